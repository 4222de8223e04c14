/*
 * Shows a wallet screen with two totals and a paged list of wallet records, fetched from a remote
 * API through NetData callbacks. initUI first fills the totals from the starting intent's extras.
 * wallet_info then replaces them with server values divided by 100, and
 * capitals_wallet_record_list loads page 1 into arrayList, which the CommonAdapter renders. The
 * page field is shared by the refresh and load-more listeners, the failure path and
 * onActivityResult: refresh and a successful withdrawal reset it to 1, and load-more advances it.
 * onResume refetches the totals each time the screen comes back.
 */
package com.calderen.lishuamaker.activities.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmenia.library.activity.GDSBaseActivity;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.activities.index.VentureCapitalWithdrawalActivity;
import com.calderen.lishuamaker.activities.index.WithdrawalRecordActivity;
import com.calderen.lishuamaker.bean.WalletBean;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.PropertiesUtil;
import com.calderen.lishuamaker.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

// 创业金钱包
public class VentureMoneyPackageActivity extends GDSBaseActivity{
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_project_right)
    TextView tv_project_right;
    @BindView(R.id.tv_vmp_release_total)
    TextView tv_vmp_release_total;
    @BindView(R.id.tv_vmp_release_withdrawal)
    TextView tv_vmp_release_withdrawal;
    @BindView(R.id.tv_vmp_lock_total)
    TextView tv_vmp_lock_total;
    @BindView(R.id.rv_vmp_list)
    RecyclerView rv_vmp_list;
    @BindView(R.id.srl_vmp_list)
    SmartRefreshLayout srl_vmp_list;
    /**
     * Backing list for the adapter; rows are appended by capitals_wallet_record_list and cleared
     * only when a page-1 response arrives.
     */
    private CommonAdapter<WalletBean> adapter;
    private ArrayList<WalletBean> arrayList = new ArrayList<>();

    /**
     * Last page requested: load-more adds one before asking, refresh and a withdrawal result set
     * it back to 1, and a failed later page subtracts one.
     */
    private int page = 1;

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("创业金钱包");
        tv_project_right.setText("提现记录");
        tv_project_right.setVisibility(View.VISIBLE);
        tv_project_right.setTextColor(getResources().getColor(R.color.gray_B2));

        // These extras are shown unscaled, as passed; the wallet_info response overwrites them
        // with values divided by 100.
        tv_vmp_release_total.setText(getIntent().getStringExtra("capitals_amount"));
        tv_vmp_lock_total.setText(getIntent().getStringExtra("capitals_lock_amount"));

        rv_vmp_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        wallet_info();
        capitals_wallet_record_list(1);
        // Status and sign come from string flags, so any value other than "1", including null,
        // falls into the locked or minus branch.
        adapter = new CommonAdapter<WalletBean>(context, R.layout.item_mw_list, arrayList) {
            @Override
            protected void convert(ViewHolder holder, WalletBean walletBean, int position) {
                TextView policyName = holder.getView(R.id.tv_mw_policy_name);
                TextView policyCount = holder.getView(R.id.tv_mw_policy_count);
                TextView itemDate = holder.getView(R.id.item_mw_date);
                TextView itemState = holder.getView(R.id.item_tv_mw_state);
                if ("1".equals(walletBean.getIs_free())) {
                    itemState.setText("已释放");
                    itemState.setTextColor(getColor(R.color.black));
                    itemState.setBackground(getDrawable(R.drawable.fillet_3_theme));
                } else {
                    itemState.setText("锁定中");
                    itemState.setTextColor(getColor(R.color.black));
                    itemState.setBackground(getDrawable(R.drawable.fillet_3_gray_ce));
                }
                policyName.setText(walletBean.getNote());
                if ("1".equals(walletBean.getType())) {
                    // Amounts arrive in hundredths: "12345" becomes 123.45, shown as "+123.45" for
                    // type "1" or "-123.45" otherwise; "#0.00" keeps two decimals and a leading
                    // zero, so "5" shows as 0.05.
                    policyCount.setText("+" + new DecimalFormat("#0.00").format(Double.valueOf(walletBean.getAmount())/100));
                } else {
                    policyCount.setText("-" + new DecimalFormat("#0.00").format(Double.valueOf(walletBean.getAmount())/100));
                }
                itemDate.setText(walletBean.getCreated_at());
            }
        };
        rv_vmp_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        tv_project_right.setOnClickListener(view -> {
            activity(WithdrawalRecordActivity.class);
        });

        srl_vmp_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The field advances before the response arrives; a failed request moves it back.
                page +=1;
                capitals_wallet_record_list(page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                capitals_wallet_record_list(page);
            }
        });

        tv_vmp_release_withdrawal.setOnClickListener(view -> {
            // A stored "0", or no value stored yet, sends the user to BankCardActivity; any other
            // value opens withdrawal.
            if ("0".equals(PropertiesUtil.getInstance().getString("bank", "0"))) {
                activity(BankCardActivity.class);
            } else {
                // Request code 1 ties this launch to onActivityResult, which reloads page 1 only
                // on RESULT_OK; the amount passed is the extra this screen was started with, not
                // the value wallet_info later displays.
                startActivityForResult(new Intent(context, VentureCapitalWithdrawalActivity.class)
                        .putExtra("commission_amount", getIntent().getStringExtra("capitals_amount")), 1);
            }
        });
    }

    private void wallet_info() {
        HashMap<String, String> map = new HashMap<>();
        // The query map is empty; the "mine" tag given here is checked again in succeed, and a
        // response with any other tag is ignored.
        NetData.HeadGet("https://api.service.example/api/new_wallet/wallet_info", map, "mine",new NetData.CallBackJSON(){
            @Override
            public void succeed(JSONObject object, String tag) {
                if (!tag.equals("mine")) {
                    return;
                }
                JSONObject data = object.optJSONObject("data");
                // Server amounts are hundredths, so "250000" shows as 2500.00.
                tv_vmp_release_total.setText(new DecimalFormat("#0.00").format(Double.valueOf(data.optString("capitals_amount"))/100));
                tv_vmp_lock_total.setText(new DecimalFormat("#0.00").format(Double.valueOf(data.optString("capitals_lock_amount"))/100));
            }

            @Override
            public void failed(JSONObject data) {
                ToastUtils.show(data.optString("message"));
            }
        });
    }

    private void capitals_wallet_record_list(int page) {
        HashMap<String, String> map = new HashMap<>();
        // The parameter, not the field, is sent and used by the callbacks, so each response is
        // handled against the page it asked for even if the field has moved since.
        map.put("page", String.valueOf(page));
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.service.example/api/new_wallet/capitals_wallet_record_list", map, "mw",new NetData.CallBackJSON(){
            @Override
            public void succeed(JSONObject object, String tag) {
                if (!tag.equals("mw")) {
                    return;
                }

                // Page 1 replaces the list (first load, refresh, after withdrawal); later pages
                // append to it.
                if (page == 1) {
                    arrayList.clear();
                }
                // Records sit in data.data of the response, and each one is mapped to a WalletBean
                // with Gson.
                JSONArray data = object.optJSONObject("data").optJSONArray("data");
                if (data.length() > 0) {
                    for (int i = 0; i < data.length(); i++) {
                        WalletBean bean = new Gson().fromJson(data.optJSONObject(i).toString(), WalletBean.class);
                        arrayList.add(bean);
                    }
                } else {
                    // An empty page still reaches the notify and finish calls below, so a
                    // load-more past the last page stops its spinner and shows a toast while the
                    // existing rows stay.
                    ToastUtils.show("暂无钱包数据!");
                }
                adapter.notifyDataSetChanged();
                // Both finish calls run whichever gesture started the request, so both the header
                // spinner and the footer spinner are stopped.
                srl_vmp_list.finishRefresh();
                srl_vmp_list.finishLoadMore();
            }

            @Override
            public void failed(JSONObject data) {
                ToastUtils.show(data.optString("message"));
                // On failure the list keeps its current rows, and a failed later page is asked
                // for again by the next load-more.
                if (page > 1) VentureMoneyPackageActivity.this.page = page - 1;
                adapter.notifyDataSetChanged();
                srl_vmp_list.finishRefresh();
                srl_vmp_list.finishLoadMore();
            }
        });
    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the totals each time the screen returns to the foreground, for example after
        // the withdrawal or bank card screen closes.
        wallet_info();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Paging restarts at page 1, so a later load-more asks for page 2.
        if (requestCode == 1&&resultCode==RESULT_OK){
            page = 1;
            capitals_wallet_record_list(page);
        }
    }

    @Override
    public int getLayout() {
        // Supplies the layout that holds the views ButterKnife binds in initUI.
        return R.layout.activity_venture_money_package;
    }
}
