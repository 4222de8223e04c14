/*
 * Shows the wallet balance and a paged list of balance records, with links to withdraw money and
 * to view withdrawal records. initUI fetches the balance through wallet_info and page 1 through
 * wallet, then puts an adapter over arrayList. regUIEvent wires the title's right text, the
 * withdraw button, and pull-to-refresh and load-more to those two loaders. The page field,
 * arrayList and adapter are shared: a successful page 1 response clears the list before adding
 * records, and any later page appends to it. The balance is fetched again in onResume, and a
 * successful withdrawal result reloads page 1.
 */
package com.calderen.lishuamaker.activities.index;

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
import com.calderen.lishuamaker.activities.mine.BankCardActivity;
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
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyWalletActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_project_right)
    TextView tv_project_right;
    @BindView(R.id.rv_mw_list)
    RecyclerView rv_mw_list;
    @BindView(R.id.tv_mw_balance_total)
    TextView tv_mw_balance_total;
    @BindView(R.id.tv_mw_balance_withdrawal)
    TextView tv_mw_balance_withdrawal;
    @BindView(R.id.srl_mw_list)
    SmartRefreshLayout srl_mw_list;

    /**
     * Backs the adapter. Only wallet's success callback changes it, and a page 1 response clears
     * it first.
     */
    private ArrayList<WalletBean> arrayList=new ArrayList<>();
    private CommonAdapter<WalletBean> adapter;
    /**
     * The last page requested, counted from 1 and sent as the "page" parameter. Load more raises
     * it before the request, and a failed load steps it back.
     */
    private int page=1;

    @Override
    public int getLayout() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void initUI() {
        // This fills the @BindView fields, so it must run before any of them is used below.
        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("余额钱包");
        tv_project_right.setText("提现记录");
        tv_project_right.setVisibility(View.VISIBLE);
        tv_project_right.setTextColor(getResources().getColor(R.color.gray_B2));
        rv_mw_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
        wallet_info();
        wallet(1);
        // The adapter wraps arrayList itself rather than a copy, so the callbacks only need
        // notifyDataSetChanged after changing the list.
        adapter=new CommonAdapter<WalletBean>(context,R.layout.item_mw_list,arrayList) {
            @Override
            protected void convert(ViewHolder holder, WalletBean walletBean, int position) {
                TextView tv_mw_policy_name=holder.getView(R.id.tv_mw_policy_name);
                TextView tv_mw_policy_count=holder.getView(R.id.tv_mw_policy_count);
                TextView item_mw_date=holder.getView(R.id.item_mw_date);
                TextView item_tv_mw_state=holder.getView(R.id.item_tv_mw_state);
                // Records on this screen have no state column, so that view is hidden for every
                // row.
                item_tv_mw_state.setVisibility(View.GONE);
                tv_mw_policy_name.setText(walletBean.getNote());
                // Type "1" is shown as a credit with "+", and any other type, including null, as a
                // debit with "-".
                if ("1".equals(walletBean.getType())){
                    // Amounts are in cents: "12345" shows as "+123.45", and "5" as "+0.05" because
                    // "#0.00" keeps the leading zero. This formatter uses the device's default
                    // locale, unlike the balance above.
                    tv_mw_policy_count.setText("+"+new DecimalFormat("#0.00").format(Double.valueOf(walletBean.getAmount())/100));
                }else {
                    tv_mw_policy_count.setText("-"+new DecimalFormat("#0.00").format(Double.valueOf(walletBean.getAmount())/100));
                }
                item_mw_date.setText(walletBean.getCreated_at());
            }
        };
        rv_mw_list.setAdapter(adapter);

    }

    @Override
    public void regUIEvent() {
        tv_project_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored "bank" flag of "0", or none yet, sends the user to bind a bank card
                // instead of opening the withdrawal records.
                if ("0".equals(PropertiesUtil.getInstance().getString("bank","0"))){
                    activity(BankCardActivity.class);
                }else {
                    activity(WithdrawalRecordActivity.class);
                }
            }
        });
        tv_mw_balance_withdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a bound card ("bank" "0" or none) the user binds one first. Request code 1
                // is matched in onActivityResult to reload the first page. The amount passed on is
                // the fetched total shown on this screen.
                if ("0".equals(PropertiesUtil.getInstance().getString("bank","0"))){
                    activity(BankCardActivity.class);
                }else {
                    startActivityForResult(new Intent(context,WithdrawalActivity.class).putExtra("commission_amount",tv_mw_balance_total.getText().toString()),1);
                }
            }
        });
        srl_mw_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request. The failed callback lowers it again so
                // the next load more asks for the same page.
                page++;
                wallet(page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the success callback clear the list, so a refresh replaces
                // the records rather than adding to them.
                page=1;
                wallet(page);
            }
        });
    }

    private void wallet_info(){
        HashMap<String,String> map = new HashMap<>();
        // The action tag "mine" comes back in succeed and is checked there, and a response under
        // another tag is ignored.
        NetData.HeadGet("https://api.example/api/new_wallet/wallet_info", map, "mine", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String action) {
                if (!action.equals("mine")) return;
                JSONObject data=jsonObject.optJSONObject("data");
                // ye_amount is in cents, so "5000" shows as "50.00", with a point in every locale, as
                // the withdrawal screen parses it. It must be numeric: optString yields an empty
                // string when it is absent, and Double.valueOf then throws.
                tv_mw_balance_total.setText(new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.valueOf(data.optString("ye_amount"))/100));
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    /**
     * Requests one page of records. The parameter, not the field, decides in the callbacks whether
     * to clear the list or step back, so they act on the page that was actually requested.
     */
    private void wallet(final int page){
        Map<String,String> map=new HashMap<>();
        map.put("page",String.valueOf(page));
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.example/api/new_wallet/ye_wallet_record_list", map, "mw", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String action) {
                if (!action.equals("mw")) return;
                if (page==1){
                    arrayList.clear();
                }
                // Records sit in the nested data.data array. An empty array shows a toast but
                // still notifies the adapter, so an empty page 1 leaves the list empty on screen.
                JSONArray array=jsonObject.optJSONObject("data").optJSONArray("data");
                if (array.length() > 0){
                    for (int i=0; i<array.length(); i++){
                        JSONObject object=array.optJSONObject(i);
                        // Each record is parsed with Gson from its JSON text. The fields it fills
                        // depend on WalletBean's field names matching the JSON keys.
                        WalletBean walletBean=new Gson().fromJson(object.toString(),WalletBean.class);
                        arrayList.add(walletBean);
                    }
                }else {
                    ToastUtils.show("暂无钱包数据!");
                }
                adapter.notifyDataSetChanged();
                // Both finish calls run whatever gesture started the request, so one callback
                // serves refresh, load more and the first load.
                srl_mw_list.finishLoadMore();
                srl_mw_list.finishRefresh();
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
                // A failed load more steps back, so the next one asks for the same page again.
                if (page > 1) MyWalletActivity.this.page--;
                srl_mw_list.finishLoadMore();
                srl_mw_list.finishRefresh();
            }
        });
    }

    /**
     * Closes the screen. It takes a View so it fits a click handler's signature.
     */
    public void back(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the balance each time the screen comes back to the foreground, for example
        // after BankCardActivity or WithdrawalActivity closes.
        wallet_info();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1 reloads the records. The balance is already
        // refreshed by onResume. Paging restarts at page 1.
        if (requestCode == 1 && resultCode == RESULT_OK){
            page = 1;
            wallet(page);
        }
    }
}
