/*
 * Shows the user's own machines in three tabs: unbound, bound and activated. Each tab is backed by
 * a paged list request and a counts request. initUI builds the tabs and the adapter and loads page
 * 1 of the first tab. regUIEvent reloads on tab change, pull-to-refresh and load more. The fields
 * type_state and page are shared state: the adapter reads type_state when it binds a row, and both
 * network callbacks drop any answer whose type no longer matches type_state. The user id sent with
 * every request comes from PropertiesUtil, or an empty string if none is stored.
 */
package com.calderen.lishuamaker.activities.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.selmenia.library.activity.GDSBaseActivity;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.bean.MyselfMachineBean;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.PropertiesUtil;
import com.calderen.lishuamaker.utils.StatusBarUtil;
import com.calderen.lishuamaker.utils.TabEntity;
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

public class DirectlyMachineDetailsActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.ctl_dmd_title)
    CommonTabLayout ctl_dmd_title;
    @BindView(R.id.srl_dmd_list)
    SmartRefreshLayout srl_dmd_list;
    @BindView(R.id.iv_dmd_no_data)
    ImageView iv_dmd_no_data;
    @BindView(R.id.rv_dmd_list)
    RecyclerView rv_dmd_list;
    @BindView(R.id.tv_team_machine_num)
    TextView tv_team_machine_num;
    @BindView(R.id.rl_team_activated_yesterday)
    RelativeLayout rl_team_activated_yesterday;
    @BindView(R.id.rl_team_activated_month)
    RelativeLayout rl_team_activated_month;
    @BindView(R.id.tv_team_activated_yesterday)
    TextView tv_team_activated_yesterday;
    @BindView(R.id.tv_team_activated_month)
    TextView tv_team_activated_month;

    /**
     * Tab labels in display order. Tab positions 0, 1 and 2 correspond to request types "1", "2"
     * and "3" and to type_state values 1, 2 and 3.
     */
    private String[] title = {"未绑定", "已绑定", "已激活"};
    private ArrayList<CustomTabEntity> arrayList = new ArrayList<>(); //TabLayout
    private ArrayList<MyselfMachineBean> machineList = new ArrayList<>();
    /**
     * Wraps machineList directly, so the callbacks change that list and then call
     * notifyDataSetChanged.
     */
    private CommonAdapter<MyselfMachineBean> adapter;

    private int type_state = 1; //type 1.未绑定 2.已绑定 3.已激活
    /**
     * This is the last page requested. It goes back to 1 on a tab change or a refresh, and one
     * back when a load more fails.
     */
    private int page = 1;

    @Override
    public void initUI() {
        // Must run first, since every later step uses the bound view fields.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);

        tv_project_title.setText("自营机具明细");
        //初始化Tabs
        for (int i = 0; i < title.length; i++) {
            arrayList.add(new TabEntity(title[i]));
        }
        ctl_dmd_title.setTabData(arrayList);

        rv_dmd_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The first tab's list and counts are requested here, with page still at its initial 1.
        machine_list(PropertiesUtil.getInstance().getString("user_id", ""), "1", page); // 机具明细未绑定
        machine_total(PropertiesUtil.getInstance().getString("user_id",""), "1");
        // convert runs for each row as it is shown. It sets every view it touches because rows are
        // recycled and would otherwise keep text, colour or visibility left from another machine.
        adapter = new CommonAdapter<MyselfMachineBean>(context, R.layout.item_mm_rv, machineList) {
            @Override
            protected void convert(ViewHolder holder, MyselfMachineBean bean, int position) {
                TextView item_tv_merchant_name_phone = holder.getView(R.id.item_tv_merchant_name_phone);
                TextView item_tv_policy_name = holder.getView(R.id.item_tv_policy_name);
                TextView item_tv_machine_number = holder.getView(R.id.item_tv_machine_number);
                TextView item_tv_merchant_number = holder.getView(R.id.item_tv_merchant_number);
                TextView item_tv_act_state = holder.getView(R.id.item_tv_act_state);
                TextView item_tv_bind_state = holder.getView(R.id.item_tv_bind_state);
                TextView item_tv_merchant_type = holder.getView(R.id.item_tv_merchant_type);
                TextView item_tv_bind_time = holder.getView(R.id.item_tv_bind_time);
                item_tv_bind_time.setVisibility(View.VISIBLE);
                item_tv_merchant_name_phone.setText(bean.getMerchant_name() + "\t" + bean.getMerchant_phone());
                item_tv_policy_name.setText("型号：" + bean.getName());
                item_tv_machine_number.setText("机具号：" + bean.getMachine_number());
                item_tv_merchant_number.setText("商户号：" + bean.getMerchant_number());
                item_tv_merchant_type.setText("机具类型：" + bean.getMachine_type_name());
                // An act_state of "0" shows as not activated and "1" as activated. Any other
                // value, null included, falls to the reward-claimed label.
                if ("0".equals(bean.getAct_state())) {
                    item_tv_act_state.setText("未激活");
                    item_tv_act_state.setTextColor(getResources().getColor(R.color.gray_CE));
                } else if ("1".equals(bean.getAct_state())) {
                    item_tv_act_state.setText("已激活");
                    item_tv_act_state.setTextColor(getResources().getColor(R.color.theme_color));
                } else {
                    item_tv_act_state.setText("已领取激活奖励");
                    item_tv_act_state.setTextColor(getResources().getColor(R.color.theme_color));
                }
                // Only a bind_state of "0" counts as unbound; every other value, null included,
                // shows as bound.
                if ("0".equals(bean.getBind_state())) {
                    item_tv_bind_state.setText("未绑定");
                    item_tv_bind_state.setTextColor(getResources().getColor(R.color.gray_CE));
                } else {
                    item_tv_bind_state.setText("已绑定");
                    item_tv_bind_state.setTextColor(getResources().getColor(R.color.theme_color));
                }
                // Merchant name, phone and number are hidden on the unbound tab. Both branches set
                // visibility explicitly, so a recycled row switches correctly after the tab
                // changes.
                if (type_state == 1) {
                    item_tv_merchant_name_phone.setVisibility(View.GONE);
                    item_tv_merchant_number.setVisibility(View.GONE);
                } else {
                    item_tv_merchant_name_phone.setVisibility(View.VISIBLE);
                    item_tv_merchant_number.setVisibility(View.VISIBLE);
                    item_tv_bind_time.setVisibility(View.VISIBLE);
                }
                // The time line shows the field that matches the tab: created_at as the allocation
                // time for type 1, bind_at for 2 and act_at for 3. Any other value also takes
                // act_at.
                if (type_state == 1) {
                    item_tv_bind_time.setText("下拨时间：" + bean.getCreated_at());
                } else if (type_state == 2) {
                    item_tv_bind_time.setText("绑定时间：" + bean.getBind_at());
                } else {
                    item_tv_bind_time.setText("激活时间：" + bean.getAct_at());
                }
            }
        };

        rv_dmd_list.setAdapter(adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_directly_machines_details;
    }

    @Override
    public void regUIEvent() {
        ctl_dmd_title.setOnTabSelectListener(new OnTabSelectListener() { //点击更改分类
            @Override
            public void onTabSelect(int position) {
                // Clearing the list and notifying first empties the screen at once, so the old
                // tab's rows are not shown while the new tab loads. page is reset, and 1 is passed
                // directly to machine_list.
                machineList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                // type_state is assigned right after the list request is issued. When a response
                // arrives, the callbacks compare its type with type_state, so an answer still in
                // flight for a tab the user has left is discarded.
                if (position == 0) { //未绑定
                    machine_list(PropertiesUtil.getInstance().getString("user_id", ""), "1", 1);
                    type_state = 1;
                    machine_total(PropertiesUtil.getInstance().getString("user_id",""), "1");
                    rl_team_activated_yesterday.setVisibility(View.GONE);
                    rl_team_activated_month.setVisibility(View.GONE);
                } else if (position == 1) { //已绑定
                    machine_list(PropertiesUtil.getInstance().getString("user_id", ""), "2", 1);
                    type_state = 2;
                    machine_total(PropertiesUtil.getInstance().getString("user_id",""), "2");
                    rl_team_activated_yesterday.setVisibility(View.GONE);
                    rl_team_activated_month.setVisibility(View.GONE);

                } else { //已激活
                    machine_list(PropertiesUtil.getInstance().getString("user_id", ""), "3", 1);
                    type_state = 3;
                    machine_total(PropertiesUtil.getInstance().getString("user_id",""), "3");
                    // The yesterday and month rows are visible only on the third tab. Any position
                    // other than 0 or 1 falls into this branch.
                    rl_team_activated_yesterday.setVisibility(View.VISIBLE);
                    rl_team_activated_month.setVisibility(View.VISIBLE);

                }
            }

            // Tapping the current tab again does nothing: it neither reloads nor resets page.
            @Override
            public void onTabReselect(int position) {

            }
        });

        srl_dmd_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request, and failed steps it back. Example: on page 2,
                // load more asks for 3; a failure returns page to 2, so the next load more asks
                // for 3 again.
                page++;
                if (type_state==1){
                    machine_list(PropertiesUtil.getInstance().getString("user_id",""), "1",page);
                }else if (type_state==2){
                    machine_list(PropertiesUtil.getInstance().getString("user_id",""), "2",page);
                }else {
                    machine_list(PropertiesUtil.getInstance().getString("user_id",""), "3",page);
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reloads only the current tab's list, not its counts. Because page is 1,
                // the success handler clears the list before adding the fresh rows.
                page = 1;
                if (type_state==1){
                    machine_list(PropertiesUtil.getInstance().getString("user_id",""), "1",page);
                }else if (type_state==2){
                    machine_list(PropertiesUtil.getInstance().getString("user_id",""), "2",page);
                }else {
                    machine_list(PropertiesUtil.getInstance().getString("user_id",""), "3",page);
                }
            }
        });
    }

    /**
     * 机具明细
     *
     * @param user_id
     * @param type    1=未绑定，2=已绑定，3=已激活
     * @param page
     */
    private void machine_list(String user_id, String type, int page) {
        // Builds the query. page is sent as its decimal string, so 3 becomes "3".
        Map<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("type", type);
        map.put("page", String.valueOf(page));

        // A progress dialog is shown for each list request; machine_total shows none.
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.shop.example/api/machine_list", map, "dmd", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonData, String c_tag) {
                // The shared callback is filtered by tag. machine_list and machine_total both use
                // "dmd". An answer for a tab left meanwhile is dropped.
                if (!c_tag.equals("dmd") || !type.equals(String.valueOf(type_state))) return;

                // The rows are the array under the "data" key of the top-level "data" object.
                JSONArray jsonArray = jsonData.optJSONObject("data").optJSONArray("data");

                // page here is this call's parameter, not the field. The decision therefore
                // follows the page actually requested, even if the field has changed since.
                if (page==1){
                    machineList.clear();
                }

                // There are three cases. An empty first page shows the no-data image. Any
                // non-empty page hides the image and appends its rows. An empty later page leaves
                // the list as it is and shows a toast. Example: the list holds 20 rows and page 2
                // returns 0, so the list stays at 20 and the toast appears.
                if (page ==1 && jsonArray.length() == 0) {
                    iv_dmd_no_data.setVisibility(View.VISIBLE);
                } else if (jsonArray.length() > 0) {
                    iv_dmd_no_data.setVisibility(View.GONE);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each array element is turned back into a string and parsed by Gson into
                        // a MyselfMachineBean, with a new Gson made for each row.
                        MyselfMachineBean bean = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), MyselfMachineBean.class);
                        machineList.add(bean);
                    }
                } else {
                    ToastUtils.show("暂无商户数据!");
                }
                adapter.notifyDataSetChanged();
                // Both are finished whichever gesture started the request, so neither indicator is
                // left running.
                srl_dmd_list.finishRefresh();
                srl_dmd_list.finishLoadMore();
            }

            @Override
            public void failed(JSONObject jsonData) {
                // On failure the toast text is the response's "message", or empty if that key is
                // absent. A failed load more steps back, so the next one asks for the same page
                // again.
                ToastUtils.show(jsonData.optString("message"));
                // The qualified this reaches the field, because the parameter page shadows it; the
                // parameter tells whether this call was a load more. Unlike succeed, this path has
                // no tag or type check.
                if (page > 1) DirectlyMachineDetailsActivity.this.page--;
                adapter.notifyDataSetChanged();
                srl_dmd_list.finishRefresh();
                srl_dmd_list.finishLoadMore();
            }
        });
    }

    /**
     * Fetches the header counts for one tab type. It is not paged and is called on start and on
     * each tab change, never on refresh or load more.
     */
    private void machine_total(String user_id, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("type",type);

        NetData.HeadGet("https://api.shop.example/api/machine_total", map, "dmd", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonData, String c_tag) {
                // Uses the same filter as the list, so a count for a tab the user has left is
                // ignored and the header never shows another tab's numbers.
                if (!c_tag.equals("dmd") || !type.equals(String.valueOf(type_state))) return;

                JSONObject jsonObject = jsonData.optJSONObject("data");

                // All three counts are written on every answer, even though the yesterday and
                // month rows are visible only on the third tab. optString gives an empty string
                // for a missing key.
                tv_team_machine_num.setText(jsonObject.optString("all_count"));
                tv_team_activated_yesterday.setText(jsonObject.optString("yesterday_count"));
                tv_team_activated_month.setText(jsonObject.optString("month_count"));
            }

            @Override
            public void failed(JSONObject jsonData) {
                ToastUtils.show(jsonData.optString("message"));
            }
        });
    }

    /**
     * Closes the screen. The View parameter gives it the signature of a click handler.
     */
    public void back(View view) {
        finish();
    }
}
