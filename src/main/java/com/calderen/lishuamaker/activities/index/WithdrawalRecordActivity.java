/*
 * Lists the user's withdrawals, one page at a time. Each row of the "data.data" array is turned
 * into a WalletBean with Gson and added to arrayList, which the adapter shares. Pull-to-refresh
 * reloads page 1 and load-more fetches the next page. Every answer, whether success or failure,
 * ends both loading indicators.
 */
package com.calderen.lishuamaker.activities.index;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmenia.library.activity.GDSBaseActivity;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.bean.WalletBean;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提现记录: the user's withdrawals from both wallets, paged, newest first, as MyWalletActivity
 * lists its records.
 */
public class WithdrawalRecordActivity extends GDSBaseActivity {

    /**
     * These views are assigned with findViewById at the start of initUI and are null before that.
     */
    TextView tv_project_title;
    RecyclerView rv_wr_list;
    SmartRefreshLayout srl_wr_list;

    private ArrayList<WalletBean> arrayList = new ArrayList<>();
    private CommonAdapter<WalletBean> adapter;
    /**
     * The page counter the gestures change. Each request captures its own copy.
     */
    private int page = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_withdrawal_record;
    }

    @Override
    public void initUI() {
        // The lookups must come before any use of these fields below.
        tv_project_title = findViewById(R.id.tv_project_title);
        rv_wr_list = findViewById(R.id.rv_wr_list);
        srl_wr_list = findViewById(R.id.srl_wr_list);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("提现记录");
        rv_wr_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The item layout is item_mw_list, so these rows use the same views as the wallet list.
        adapter = new CommonAdapter<WalletBean>(context, R.layout.item_mw_list, arrayList) {
            @Override
            protected void convert(ViewHolder holder, WalletBean walletBean, int position) {
                TextView tv_mw_policy_name = holder.getView(R.id.tv_mw_policy_name);
                TextView tv_mw_policy_count = holder.getView(R.id.tv_mw_policy_count);
                TextView item_mw_date = holder.getView(R.id.item_mw_date);
                TextView item_tv_mw_state = holder.getView(R.id.item_tv_mw_state);
                // The record's note is used as the row's title.
                tv_mw_policy_name.setText(walletBean.getNote());
                // Amounts are in cents: "15000" shows as "-150.00".
                tv_mw_policy_count.setText("-" + new DecimalFormat("#0.00").format(Double.valueOf(walletBean.getAmount()) / 100));
                item_mw_date.setText(walletBean.getCreated_at());
                // Type "1" is paid out; any other is still under review.
                item_tv_mw_state.setText("1".equals(walletBean.getType()) ? "已到账" : "审核中");
            }
        };
        rv_wr_list.setAdapter(adapter);
        // The first page loads as soon as the screen is built.
        withdraw_list(page);
    }

    @Override
    public void regUIEvent() {
        srl_wr_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter moves forward before the request, so the next load-more asks for the
                // following page.
                page++;
                withdraw_list(page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the callback clear the old rows first.
                page = 1;
                withdraw_list(page);
            }
        });
    }

    /**
     * Requests one page of withdrawals. The final page parameter is what decides whether the
     * callback clears the list.
     */
    private void withdraw_list(final int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        NetData.showProgressDialog(this);
        // The "wr" tag is the one the callback compares against.
        NetData.HeadGet("https://api.example/api/new_wallet/withdraw_list", map, "wr", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String action) {
                // Answers carrying any other tag are ignored.
                if (!action.equals("wr")) return;
                // Page 1 replaces the list and later pages append to it.
                if (page == 1) {
                    arrayList.clear();
                }
                // The rows are nested under "data" twice: the outer object wraps the paging, the
                // inner array holds the records.
                JSONArray array = jsonObject.optJSONObject("data").optJSONArray("data");
                // An empty page shows the toast and leaves the current rows, both on the first
                // load and past the last page.
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        // Each record is turned back into JSON text and mapped onto WalletBean's
                        // fields by Gson.
                        arrayList.add(new Gson().fromJson(array.optJSONObject(i).toString(), WalletBean.class));
                    }
                } else {
                    ToastUtils.show("暂无提现记录!");
                }
                adapter.notifyDataSetChanged();
                // Both finish calls run because one callback serves both gestures.
                srl_wr_list.finishLoadMore();
                srl_wr_list.finishRefresh();
            }

            @Override
            public void failed(JSONObject jsonObject) {
                // On failure the list is left as it was and only the server message is shown.
                ToastUtils.show(jsonObject.optString("message"));
                srl_wr_list.finishLoadMore();
                srl_wr_list.finishRefresh();
            }
        });
    }

    /**
     * The signature fits an XML onClick handler.
     */
    public void back(View view) {
        finish();
    }
}
