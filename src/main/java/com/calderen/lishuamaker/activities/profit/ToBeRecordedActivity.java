/*
 * Loads wallet entries from a remote endpoint and lists them under a total balance, one expandable
 * card per entry. initUI binds the views, sets the title, starts the request, and then attaches a
 * vertical RecyclerView whose adapter reads arrayList. The request callback refills arrayList from
 * data.list and notifies the adapter, so arrayList is the state that the network path and the rows
 * share. Every amount shown is divided by 100 and printed with two decimals.
 */
package com.calderen.lishuamaker.activities.profit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmenia.library.activity.GDSBaseActivity;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.bean.ToBeRecordedBean;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.StatusBarUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ToBeRecordedActivity extends GDSBaseActivity {
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_tbr_balance_total)
    TextView tv_tbr_balance_total;
    @BindView(R.id.rv_tbr_list)
    RecyclerView rv_tbr_list;
    private CommonAdapter<ToBeRecordedBean> adapter;
    /**
     * The adapter keeps this exact list, so it is changed in place and never reassigned.
     */
    private ArrayList<ToBeRecordedBean> arrayList = new ArrayList<>();

    @Override
    public void regUIEvent() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_to_be_recorded;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("待入账钱包");
        wallet();
        rv_tbr_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Each row fills its policy name and five amounts from its bean, and it gets a header that
        // expands or collapses the amount breakdown.
        adapter = new CommonAdapter<ToBeRecordedBean>(context, R.layout.item_tbr_list, arrayList) {
            @Override
            protected void convert(ViewHolder holder, ToBeRecordedBean bean, int position) {
                LinearLayout containView = holder.getView(R.id.ll_mw_contain);
                TextView policyNameView = holder.getView(R.id.tv_mw_policy_name);
                TextView balanceView = holder.getView(R.id.item_mw_balance);
                TextView commissionAmountView = holder.getView(R.id.item_tv_mw_commission_amount);
                TextView bonusAmountView = holder.getView(R.id.item_tv_mw_bonus_amount);
                TextView freeCapitalsAmountView = holder.getView(R.id.item_tv_em_free_capitals_amount);
                TextView lockCapitalsAmountView = holder.getView(R.id.item_tv_em_lock_capitals_amount);
                ImageView item_iv_img = holder.getView(R.id.item_iv_img);
                LinearLayout ll_mw_amount = holder.getView(R.id.ll_mw_amount);

                policyNameView.setText(bean.getName());
                // Example: a balance of "12345" becomes 123.45 and shows as ¥123.45, and 5 shows
                // as ¥0.05 because "#0.00" keeps a leading zero. Text that Double.valueOf cannot
                // parse throws NumberFormatException.
                balanceView.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(bean.getBalance()) / 100));
                commissionAmountView.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(bean.getCommission_amount()) / 100));
                bonusAmountView.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(bean.getBonus_amount()) / 100));
                freeCapitalsAmountView.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(bean.getFree_capitals_amount()) / 100));
                lockCapitalsAmountView.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(bean.getLock_capitals_amount()) / 100));

                // The listener is set again on every bind, so a recycled row always toggles its
                // own current views.
                containView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A GONE breakdown is shown and its icon becomes R.mipmap.sahng, otherwise
                        // the breakdown is hidden and the icon becomes R.mipmap.xia.
                        if (ll_mw_amount.getVisibility() == View.GONE) {
                            ll_mw_amount.setVisibility(View.VISIBLE);
                            item_iv_img.setImageResource(R.mipmap.sahng);
                        } else {
                            ll_mw_amount.setVisibility(View.GONE);
                            item_iv_img.setImageResource(R.mipmap.xia);
                        }
                    }
                });
            }
        };
        rv_tbr_list.setAdapter(adapter);
    }

    private void wallet() {
        HashMap<String, String> map = new HashMap<>();
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://wallet-api.example/api/wallet",map,"mw", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response, String tag) {
                // Responses that do not carry the "mw" tag given to HeadGet are ignored.
                if (!tag.equals("mw")){
                    return;
                }
                // Clearing first keeps a repeated request from adding duplicate rows.
                arrayList.clear();
                JSONObject jsonData = response.optJSONObject("data");
                JSONArray jsonArray = jsonData.optJSONArray("list");
                // The total uses the same divide-by-100, two-decimal format as the row amounts.
                tv_tbr_balance_total.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(jsonData.optString("balance_total")) / 100));
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Gson maps each element through its JSON text, so its keys must match the
                        // field names of ToBeRecordedBean.
                        ToBeRecordedBean bean = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), ToBeRecordedBean.class);
                        arrayList.add(bean);
                    }
                }else {
                    // An empty list still reaches notifyDataSetChanged below, so the screen shows
                    // no rows together with this toast.
                    ToastUtils.show("暂无钱包数据!");
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(JSONObject errorData) {
                // On failure only the error's message is toasted, and arrayList keeps whatever it
                // already held.
                ToastUtils.show(errorData.optString("message"));
            }
        });
    }

    public void back(View view) {
        finish();
    }
}
