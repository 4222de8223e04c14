/*
 * Shows profit totals and per-policy, per-month performance. initUI binds the views with
 * ButterKnife, builds the two tabs, and starts profit and policy at once. team runs only after
 * policy has filled the policy list, and it runs again when the month, the policy or the
 * pull-to-refresh changes. team's answer is cached in teamData, and showRows draws its "my_" or
 * "team_" half depending on the selected tab, so switching tabs makes no request. The policy popup
 * is built again on each open, but it always reads the shared policyList.
 */
package com.calderen.lishuamaker.activities.index;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.selmenia.library.activity.GDSBaseActivity;
import com.hjq.toast.ToastUtils;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.bean.PolicyBean;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.StatusBarUtil;
import com.calderen.lishuamaker.utils.TabEntity;
import com.calderen.lishuamaker.view.CommonPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 业绩管理: the profit totals of the profit tab (/api/profit) and, for a policy and month, the
 * own or the team's figures of the team tab (/api/team), one tab each.
 */
public class PerformanceManagementActivity extends GDSBaseActivity implements CommonPopupWindow.ViewInterface {

    /**
     * These fields are filled by ButterKnife.bind in initUI and are null before that call.
     */
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_pm_profit_total)
    TextView tv_pm_profit_total;
    @BindView(R.id.tv_pm_today_profit)
    TextView tv_pm_today_profit;
    @BindView(R.id.tv_pm_yesterday_profit)
    TextView tv_pm_yesterday_profit;
    @BindView(R.id.rv_pm_list)
    RecyclerView rv_pm_list;
    @BindView(R.id.tv_em_policy_list)
    TextView tv_em_policy_list;
    @BindView(R.id.tv_pm_date)
    TextView tv_pm_date;
    @BindView(R.id.srl_index)
    SmartRefreshLayout srl_index;
    @BindView(R.id.ctl_mo_title)
    CommonTabLayout ctl_mo_title;
    @BindView(R.id.tv_pm_myself_profit)
    TextView tv_pm_myself_profit;
    @BindView(R.id.tv_pm_myself_profit_strokes)
    TextView tv_pm_myself_profit_strokes;

    /** Tab 0 shows the "my_" figures of /api/team, tab 1 the "team_" ones. */
    private String[] title = {"个人业绩", "团队业绩"};
    private ArrayList<CustomTabEntity> tabList = new ArrayList<>();
    /**
     * Filled once by policy(). The popup adapter reads it, and its isSelected flags hold the
     * current choice between popup openings.
     */
    private ArrayList<PolicyBean> policyList = new ArrayList<>();
    /**
     * Each entry is a label and value pair: row[0] is the label and row[1] the formatted value.
     */
    private ArrayList<String[]> rowList = new ArrayList<>();
    private CommonAdapter<String[]> adapter;
    private CommonAdapter<PolicyBean> policyAdapter;
    private CommonPopupWindow popupWindow;
    private TimePickerView pvCustomTime;
    /** "0" is the id of the "全部" entry at index 0. */
    private String policy_id = "0";
    /**
     * The index of the selected tab, which decides the prefix showRows uses.
     */
    private int tab = 0;
    /** The last /api/team answer; a tab switch shows its other half. */
    private JSONObject teamData;

    @Override
    public int getLayout() {
        return R.layout.activity_performance_management;
    }

    @Override
    public void initUI() {
        // Binding must come first, because every line below it uses the bound fields.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("业绩管理");
        for (String name : title) {
            tabList.add(new TabEntity(name));
        }
        ctl_mo_title.setTabData(tabList);
        // Only pull-to-refresh is used here. There is no paging.
        srl_index.setEnableLoadMore(false);
        // The label starts at the current month. team later reads this text to get its "date"
        // parameter.
        tv_pm_date.setText(new SimpleDateFormat("yyyy.MM").format(new Date()));
        rv_pm_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new CommonAdapter<String[]>(context, R.layout.item_pm_list, rowList) {
            @Override
            protected void convert(ViewHolder holder, String[] row, int position) {
                ((TextView) holder.getView(R.id.item_pm_name)).setText(row[0]);
                ((TextView) holder.getView(R.id.item_pm_value)).setText(row[1]);
            }
        };
        rv_pm_list.setAdapter(adapter);
        // profit and policy run in parallel. team is not called here, because it has to wait for
        // the policy list.
        profit();
        policy();

        // Picking a month rewrites the label first and then reloads, because team reads the month
        // from the label.
        pvCustomTime = new TimePickerBuilder(this, (date, v) -> {
            tv_pm_date.setText(new SimpleDateFormat("yyyy.MM").format(date));
            // The setType flags, in order year, month, day, hour, minute, second, show only year
            // and month.
            team();
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .build();
    }

    @Override
    public void regUIEvent() {
        tv_em_policy_list.setOnClickListener(this::showDownPop);
        tv_pm_date.setOnClickListener(view -> pvCustomTime.show());
        ctl_mo_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tab = position;
                // A tab switch redraws from the cached teamData and makes no request.
                showRows();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Policies are not reloaded here. Only team's callbacks end the refresh, so the spinner
        // stops when team answers.
        srl_index.setOnRefreshListener(refreshLayout -> {
            profit();
            team();
        });
    }

    public void showDownPop(View view) {
        // A tap while the popup is already open does nothing, so windows do not stack.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // Passing this as the ViewInterface makes getChildView fill the new window's pop_policy
        // layout.
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pop_policy)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimDown)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .create();
        popupWindow.showAsDropDown(view);
    }

    /**
     * Turns a value in cents into a two-decimal yuan string. "12345" gives "123.45" and "5" gives
     * "0.05". optString returns "" for a missing key, and Double.valueOf("") throws
     * NumberFormatException.
     */
    private static String yuan(JSONObject data, String key) {
        return new DecimalFormat("#0.00").format(Double.valueOf(data.optString(key)) / 100);
    }

    /** Fills the list with the figures of the selected tab. */
    private void showRows() {
        // The rows are cleared first. Without teamData the list is left empty.
        rowList.clear();
        if (teamData != null) {
            // For example, tab 1 reads keys such as "team_bind_count".
            String side = tab == 0 ? "my_" : "team_";
            rowList.add(new String[]{"交易金额", yuan(teamData, side + "cumulative_transaction") + "元"});
            rowList.add(new String[]{"交易笔数", teamData.optString(side + "cumulative_count") + "笔"});
            rowList.add(new String[]{"台均交易金额", yuan(teamData, side + "avg_cumulative_transaction") + "元"});
            rowList.add(new String[]{"台均交易笔数", teamData.optString(side + "avg_cumulative_count") + "笔"});
            rowList.add(new String[]{"绑定机具", teamData.optString(side + "bind_count") + "台"});
            rowList.add(new String[]{"激活机具", teamData.optString(side + "activation") + "台"});
        }
        // The adapter shares rowList, so one notify redraws the new rows.
        adapter.notifyDataSetChanged();
    }

    private void profit() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "0");
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.example/api/profit", map, "profit", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                // Answers carrying other tags are ignored.
                if (!tag.equals("profit")) return;
                // Amounts are in cents.
                JSONObject data = jsonObject.optJSONObject("data");
                // Only the total gets the "¥" prefix. Today's and yesterday's figures are bare
                // numbers.
                tv_pm_profit_total.setText("¥" + yuan(data, "profit_total"));
                tv_pm_today_profit.setText(yuan(data, "today_profit"));
                tv_pm_yesterday_profit.setText(yuan(data, "yesterday_profit"));
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    /** The figures for the chosen policy and the month of the label ("yyyy.MM" sent as "yyyy-MM"). */
    private void team() {
        Map<String, String> map = new HashMap<>();
        // The current choice from the popup. It is "0" until a policy is picked.
        map.put("policy_id", policy_id);
        // The dot in the "yyyy.MM" label becomes a hyphen, giving the "yyyy-MM" form the request
        // uses.
        map.put("date", tv_pm_date.getText().toString().replace(".", "-"));
        NetData.HeadGet("https://api.example/api/team", map, "team", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (!tag.equals("team")) return;
                // The answer is cached so that later tab switches can redraw without a request.
                teamData = jsonObject.optJSONObject("data");
                // The header always shows the "my_" figures, whichever tab is selected.
                tv_pm_myself_profit.setText("¥" + yuan(teamData, "my_cumulative_transaction"));
                tv_pm_myself_profit_strokes.setText(teamData.optString("my_cumulative_count") + "笔");
                showRows();
                // This is the call that ends a pull-to-refresh started in regUIEvent.
                srl_index.finishRefresh();
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
                srl_index.finishRefresh();
            }
        });
    }

    /** The policies with "全部" (id "0") in front; then the figures of "全部". */
    private void policy() {
        // The "em" tag is the one the callback below checks.
        NetData.HeadGet("https://api.example/api/policy", new HashMap<>(), "em", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (!tag.equals("em")) return;
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                // The "全部" entry goes first and starts selected, which matches the default
                // policy_id "0".
                PolicyBean all = new PolicyBean();
                all.setId("0");
                all.setName("全部");
                all.setIsSelected("1");
                policyList.add(all);
                // Entries are appended to policyList. Nothing clears it, so it is built once, from
                // initUI's single call.
                for (int i = 0; i < jsonArray.length(); i++) {
                    PolicyBean policyBean = new PolicyBean();
                    policyBean.setId(jsonArray.optJSONObject(i).optString("id"));
                    policyBean.setName(jsonArray.optJSONObject(i).optString("name"));
                    policyBean.setIsSelected("0");
                    policyList.add(policyBean);
                }
                // The first team request waits until here, so it runs after the popup's list
                // exists.
                team();
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Only the policy popup layout is handled.
        if (layoutResId == R.layout.pop_policy) {
            RecyclerView rv_p_list = view.findViewById(R.id.rv_p_list);
            rv_p_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            // A new adapter is made each time the popup opens. The selection survives because it
            // is stored in the shared beans.
            policyAdapter = new CommonAdapter<PolicyBean>(this, R.layout.item_pop_policy, policyList) {
                @Override
                protected void convert(ViewHolder holder, PolicyBean policyBean, int position) {
                    TextView tv_policy_name = holder.getView(R.id.item_pop_tv_policy_name);
                    ImageView iv_policy_state = holder.getView(R.id.item_pop_iv_policy_state);
                    tv_policy_name.setText(policyBean.getName());
                    iv_policy_state.setVisibility("1".equals(policyBean.getIsSelected()) ? View.VISIBLE : View.GONE);
                    tv_policy_name.setOnClickListener(v -> {
                        // All flags are cleared before one is set, so exactly one policy shows the
                        // check mark.
                        for (PolicyBean other : policyList) {
                            other.setIsSelected("0");
                        }
                        policyBean.setIsSelected("1");
                        policyAdapter.notifyDataSetChanged();
                        // policy_id has to be set before team(), because team reads the field when
                        // it builds its request.
                        policy_id = policyBean.getId();
                        team();
                        tv_em_policy_list.setText(policyBean.getName());
                        popupWindow.dismiss();
                    });
                }
            };
            rv_p_list.setAdapter(policyAdapter);
        }
    }

    /**
     * The signature fits an XML onClick handler.
     */
    public void back(View view) {
        finish();
    }
}
