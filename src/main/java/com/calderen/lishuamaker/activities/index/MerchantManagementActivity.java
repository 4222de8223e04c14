/*
 * Shows a paged, searchable list of merchants above three summary counts. initUI binds the views,
 * requests the counts once and the first page with an empty search, and builds the adapter over
 * the shared arrayList. regUIEvent wires pull-to-refresh, load-more and the search button; each
 * reads the search box and calls merchants with the page counter. merchants empties the list on
 * page 1, appends the parsed rows, refreshes the adapter and ends both refresh states. Tapping a
 * row opens MerchantTransactionActivity with that row's machine number.
 */
package com.calderen.lishuamaker.activities.index;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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
import com.calderen.lishuamaker.bean.MerchantManagementBean;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MerchantManagementActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;  //标题

    @BindView(R.id.srl_mm_list)
    SmartRefreshLayout srl_mm_list; //列表布局

    @BindView(R.id.et_mm_input)
    EditText et_mm_input;   //搜索输入

    @BindView(R.id.tv_mm_search)
    TextView tv_mm_search;  //搜索

    @BindView(R.id.rv_mm_list)
    RecyclerView rv_mm_list;    //列表

    @BindView(R.id.iv_mm_no_data)
    ImageView iv_mm_no_data;    //无数据

    @BindView(R.id.ll_mm_)
    LinearLayout ll_mm_;

    @BindView(R.id.tv_mm_merchant_num)
    TextView tv_mm_merchant_num;    //商户数量

    @BindView(R.id.tv_mm_added_yesterday)
    TextView tv_mm_added_yesterday; //商户昨日新增

    @BindView(R.id.tv_mm_added_month)
    TextView tv_mm_added_month; //商户本月新增

    /**
     * The adapter is built over this same list, so merchants changes it in place and then calls
     * notifyDataSetChanged instead of handing over a new list.
     */
    private ArrayList<MerchantManagementBean> arrayList = new ArrayList<>();
    private CommonAdapter<MerchantManagementBean> adapter;
    /**
     * Next page to request, starting at 1. Refresh and search reset it to 1, load-more adds one,
     * and a failed later page steps it back.
     */
    private int page = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_merchant_management;
    }

    @Override
    public void initUI() {
        // Must run before any @BindView field is used; it fills them from the layout returned by
        // getLayout.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("商户管理");
        ll_mm_.setVisibility(View.VISIBLE);

        rv_mm_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        merchant_total();
        // The first load always searches with an empty string, whatever the input box holds.
        merchants("",page);
        adapter = new CommonAdapter<MerchantManagementBean>(context, R.layout.item_mm_rv, arrayList) {
            @Override
            protected void convert(ViewHolder holder, final MerchantManagementBean merchantManagementBean, int i) {
                TextView item_tv_merchant_name_phone = holder.getView(R.id.item_tv_merchant_name_phone);
                TextView item_tv_policy_name = holder.getView(R.id.item_tv_policy_name);
                TextView item_tv_machine_number = holder.getView(R.id.item_tv_machine_number);
                TextView item_tv_merchant_number = holder.getView(R.id.item_tv_merchant_number);
                TextView item_tv_act_state = holder.getView(R.id.item_tv_act_state);
                TextView item_tv_bind_state = holder.getView(R.id.item_tv_bind_state);
                TextView item_tv_merchant_type = holder.getView(R.id.item_tv_merchant_type);
                LinearLayout ll_mm_contain = holder.getView(R.id.ll_mm_contain);

                // Name and phone share one line, separated by a tab.
                item_tv_merchant_name_phone.setText(merchantManagementBean.getMerchant_name()+"\t"+merchantManagementBean.getMerchant_phone());
                item_tv_policy_name.setText("型号："+merchantManagementBean.getAgent_policy().getName());
                item_tv_machine_number.setText("机具号："+merchantManagementBean.getMachine_number());
                item_tv_merchant_number.setText("商户号："+merchantManagementBean.getMerchant_number());
                item_tv_merchant_type.setText("机具类型："+merchantManagementBean.getMachine_type_name());

                // Using "0".equals keeps a null state from throwing. "0" shows gray as not
                // activated, "1" shows as activated, and any other value, null included, falls to
                // the reward-claimed text.
                if ("0".equals(merchantManagementBean.getAct_state())){
                    item_tv_act_state.setText("未激活");
                    item_tv_act_state.setTextColor(getResources().getColor(R.color.gray_CE));
                }else if ("1".equals(merchantManagementBean.getAct_state())){
                    item_tv_act_state.setText("已激活");
                    item_tv_act_state.setTextColor(getResources().getColor(R.color.theme_color));
                }else {
                    item_tv_act_state.setText("已领取激活奖励");
                    item_tv_act_state.setTextColor(getResources().getColor(R.color.theme_color));
                }

                // Only "0" counts as unbound; any other value, null included, shows as bound.
                if ("0".equals(merchantManagementBean.getBind_state())) {
                    item_tv_bind_state.setText("未绑定");
                    item_tv_bind_state.setTextColor(getResources().getColor(R.color.gray_CE));
                }else {
                    item_tv_bind_state.setText("已绑定");
                    item_tv_bind_state.setTextColor(getResources().getColor(R.color.theme_color));
                }

                // The listener is set again on every bind, so a recycled row opens the merchant it
                // currently shows rather than an earlier one.
                ll_mm_contain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(context,MerchantTransactionActivity.class)
                        .putExtra("machine_number",merchantManagementBean.getMachine_number()));
                    }
                });
            }
        };
        rv_mm_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        srl_mm_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, after page 2 has loaded this asks for page 3 with the current
                // search text; if that request fails, failed() puts the counter back to 2.
                page += 1;
                merchants(et_mm_input.getText().toString(),page);
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh and search both restart at page 1, so the success callback clears the
                // old rows before adding new ones.
                page = 1;
                merchants(et_mm_input.getText().toString(),page);
            }
        });

        tv_mm_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                merchants(et_mm_input.getText().toString(),page);
            }
        });
    }

    /**
     * 获取商户列表数据
     */
    private void merchants(String inputString, final int page) {

        // The page parameter hides the field of the same name, so the callbacks test the page this
        // request asked for, even if the field changes before the reply arrives.
        Map<String, String> params = new HashMap<>();
        params.put("search", inputString);
        params.put("page", String.valueOf(page));
        NetData.showProgressDialog(MerchantManagementActivity.this);
        NetData.HeadGet("https://api.merchant-service.example/api/merchants", params, "mm", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response,String tag) {
                // Replies carrying another tag are dropped without touching the list or the
                // refresh states.
                if(!tag.equals("mm")){return;}
                JSONObject dataObject = response.optJSONObject("data");
                // The rows sit in the array data.data of the response.
                JSONArray dataArray = dataObject.optJSONArray("data");

                // Page 1 replaces the rows, and any later page appends to them.
                if(page==1){arrayList.clear();}

                // An empty first page shows the no-data image, and rows hide it again. An empty
                // later page leaves the list as it is and shows a toast instead.
                if(dataArray.length()==0&&page==1){
                    iv_mm_no_data.setVisibility(View.VISIBLE);
                }else{
                    if (dataArray.length()>0){
                        iv_mm_no_data.setVisibility(View.GONE);
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject o = dataArray.optJSONObject(i);
                            // Each row is turned back into text and read by Gson into a bean.
                            MerchantManagementBean merchantManagementBean = new Gson().fromJson(o.toString(), MerchantManagementBean.class);
                            arrayList.add(merchantManagementBean);
                        }
                    }else{ ToastUtils.show("暂无商户数据!"); }
                }

                // Both finish calls run, so whichever gesture started the request stops its
                // indicator.
                adapter.notifyDataSetChanged();
                srl_mm_list.finishLoadMore();
                srl_mm_list.finishRefresh();
            }

            @Override
            public void failed(JSONObject response) {
                // Shows the server's message.
                ToastUtils.show(response.optString("message"));
                // A failed later page is asked for again by the next load-more.
                if(page>1){MerchantManagementActivity.this.page--;}
                adapter.notifyDataSetChanged();
                srl_mm_list.finishLoadMore();
                srl_mm_list.finishRefresh();
            }
        });
    }


    /**
     * 获取商户统计数据
     */
    private void merchant_total() {

        Map<String, String> params = new HashMap<>();
        // This uses the same "mm" tag as the list request. It runs only once, from initUI, so
        // refresh and search do not update the counts.
        NetData.HeadGet("https://api.merchant-service.example/api/merchant_total", params, "mm", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response, String tag) {
                if(!tag.equals("mm")){return;}
                JSONObject dataObject = response.optJSONObject("data");
                // optString gives an empty string for a missing key, so an absent count shows as
                // blank.
                tv_mm_merchant_num.setText(dataObject.optString("all_count"));
                tv_mm_added_yesterday.setText(dataObject.optString("yesterday_count"));
                tv_mm_added_month.setText(dataObject.optString("month_count"));
            }

            @Override
            public void failed(JSONObject response) {
                ToastUtils.show(response.optString("message"));
            }
        });
    }

    /**
     * Closes the screen. It takes a View so it can serve as a click handler.
     */
    public void back(View view) {
        finish();
    }
}
