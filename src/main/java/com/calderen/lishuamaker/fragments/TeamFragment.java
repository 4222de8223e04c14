/*
 * Shows a team statistics screen: head counts, amounts converted from cents to yuan, two progress
 * bars and three ring charts, all filled from one team request filtered by a policy id and a date.
 * initUI binds the views, labels the current month and calls policy(), whose success builds
 * policyList with a selected "全部" entry at index 0 and then makes the first team("0","0") load.
 * After that, the all-data label, the month picker and a pick in the policy popup each call team
 * again and set refresh, which the pull-to-refresh listener reads to repeat either the all-data
 * load or the policy-and-month load. policy_id, policyList and refresh are shared by these
 * callbacks, and the label clicks and pull-to-refresh first check NetUtil for an offline state.
 */
package com.calderen.lishuamaker.fragments;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.selmenia.library.fragment.BaseFragment;
import com.hjq.toast.ToastUtils;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.activities.team.MyInvitationCodeActivity;
import com.calderen.lishuamaker.activities.team.MyMakerActivity;
import com.calderen.lishuamaker.activities.team.ProfitSharingPolicyActivity;
import com.calderen.lishuamaker.activities.index.BannerRankActivity;
import com.calderen.lishuamaker.base.MyApplication;
import com.calderen.lishuamaker.bean.PolicyBean;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.CalcUtils;
import com.calderen.lishuamaker.utils.NetUtil;
import com.calderen.lishuamaker.utils.PropertiesUtil;
import com.calderen.lishuamaker.view.CommonPopupWindow;
import com.calderen.lishuamaker.view.RingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own popup view callback, so the popup layout is set up in getChildView below.
 */
public class TeamFragment extends BaseFragment implements CommonPopupWindow.ViewInterface{

    /**
     * Pull-to-refresh container; its spinner is stopped by finishRefresh on both the success and
     * failure paths of team.
     */
    @BindView(R.id.srl_team_sv)
    SmartRefreshLayout srl_team_sv;

    @BindView(R.id.tv_team_my_maker)
    TextView tv_team_my_maker;
    @BindView(R.id.tv_team_my_merchants)
    TextView tv_team_my_merchants;
    @BindView(R.id.tv_team_total_machine)
    TextView tv_team_total_machine;
    @BindView(R.id.tv_team_trading)
    TextView tv_team_trading;
    @BindView(R.id.tv_team_own_trade)
    TextView tv_team_own_trade;
    /**
     * Own share of team plus own cumulative amount, halved, so the bar reads 0 to 50 out of 100.
     */
    @BindView(R.id.pb_team_trade)
    ProgressBar pb_team_trade;
    @BindView(R.id.tv_team_own_average)
    TextView tv_team_own_average;
    @BindView(R.id.tv_team_average)
    TextView tv_team_average;
    /**
     * Same halved share as pb_team_trade, but for the average amounts.
     */
    @BindView(R.id.pb_average_number)
    ProgressBar pb_average_number;
    @BindView(R.id.tv_team_maker)
    TextView tv_team_maker;
    @BindView(R.id.tv_team_rank_list)
    TextView tv_team_rank_list;
    @BindView(R.id.tv_team_psp)
    TextView tv_team_psp;
    @BindView(R.id.tv_team_invitation)
    TextView tv_team_invitation;

    /**
     * Six-slice ring: white gap, own and team bound machines, white gap, own and team activated
     * machines.
     */
    @BindView(R.id.rv_team_transaction_amount)
    RingView rv_team_transaction_amount;
    @BindView(R.id.tv_my_bind_count)
    TextView tv_my_bind_count;
    @BindView(R.id.tv_my_activation)
    TextView tv_my_activation;
    @BindView(R.id.tv_team_bind_count)
    TextView tv_team_bind_count;
    @BindView(R.id.tv_team_activation)
    TextView tv_team_activation;

    /**
     * Three-slice ring: own and team cumulative counts filling three quarters, then a white
     * quarter.
     */
    @BindView(R.id.rv_cumulative_count)
    RingView rv_cumulative_count;
    @BindView(R.id.tv_my_cumulative_count)
    TextView tv_my_cumulative_count;
    @BindView(R.id.tv_team_cumulative_count)
    TextView tv_team_cumulative_count;

    /**
     * Same three-quarter layout as rv_cumulative_count, for the average counts.
     */
    @BindView(R.id.rv_avg_cumulative_count)
    RingView rv_avg_cumulative_count;
    @BindView(R.id.tv_my_avg_cumulative_count)
    TextView tv_my_avg_cumulative_count;
    @BindView(R.id.tv_team_avg_cumulative_count)
    TextView tv_team_avg_cumulative_count;

    /**
     * Opens the policy popup; after a pick it shows the chosen policy name.
     */
    @BindView(R.id.tv_team_policy_list)
    TextView tv_team_policy_list;
    /**
     * Switches back to all-data mode; its colour is swapped with tv_team_date to mark the active
     * filter.
     */
    @BindView(R.id.tv_team_all_data)
    TextView tv_team_all_data;
    /**
     * Shows the month as yyyy.MM; its text is turned into the yyyy-MM request date by replacing
     * dots with dashes.
     */
    @BindView(R.id.tv_team_date)
    TextView tv_team_date;

    /**
     * Built once in initUI and only shown on a date click.
     */
    private TimePickerView pvCustomTime;
    /**
     * Rebuilt on each showDownPop call; getChildView and the item click handler use it.
     */
    private CommonPopupWindow popupWindow;

    /**
     * 0 means all-data mode and 1 means policy-and-month mode; only the refresh listener reads it
     * to choose which request to repeat.
     */
    private int refresh = 0;

    @Override
    public int setContentView() {
        // Layout inflated for this fragment.
        return R.layout.fragment_team;
    }

    @Override
    public void initUI() {
        // This overload finds views through the host activity rather than a fragment root, so
        // every @BindView id must be reachable from the activity's window when this runs.
        ButterKnife.bind(this,getActivity());
        // Only pull-to-refresh is used here; load-more stays off.
        srl_team_sv.setEnableLoadMore(false);

        // Starts the label at the current month, so a policy pick or refresh in month mode always
        // has a date to send.
        tv_team_date.setText(getTime(new Date(System.currentTimeMillis()),"yyyy.MM"));
        // The first team load happens in policy's callback, after policyList is filled.
        policy();


        // Picker shows only year and month (the first two flags of setType); a confirmed pick
        // reloads with the current policy_id and that month.
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv_team_date.setText(getTime(date,"yyyy.MM"));
                team(policy_id,getTime(date,"yyyy-MM"));
                tv_team_date.setTextColor(getResources().getColor(R.color.theme_color));
                tv_team_all_data.setTextColor(getResources().getColor(R.color.gray_98));

                // A later pull-to-refresh then repeats this month with the current policy.
                refresh = 1;
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .build();



    }

    /**
     * Created in getChildView for each new popup; the item click handler refreshes it after
     * changing the selection flags.
     */
    private CommonAdapter<PolicyBean> policyAdapter;
    /**
     * Filled only by policy(); index 0 is the "全部" entry, and popup positions are indexes into
     * this list.
     */
    private ArrayList<PolicyBean> policyList= new ArrayList<PolicyBean>();
    /**
     * Starts as "0", the id of the "全部" entry; changed by a popup pick and sent by the picker and
     * by refresh in mode 1.
     */
    private String policy_id = "0";

    /**
     * Drops the call while a popup is already showing, so popups never stack; otherwise a fresh
     * one is built and anchored under the clicked view.
     */
    public void showDownPop(View view ) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        popupWindow = new CommonPopupWindow.Builder(getActivity())
                .setView(R.layout.pop_policy)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimDown)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .create();
        popupWindow.showAsDropDown(view);
    }

    /**
     *获取政策列表
     * */
    private void policy(){

        Map<String,String> param = new HashMap<String,String>();
        // The "em" tag is passed back to succeed, where only that tag is handled.
        NetData.HeadGet("https://api.example/api/policy",param,"em", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                switch (tag){
                    case "em":
                        // Each server entry is appended unselected; the list is not cleared first,
                        // so it relies on policy() being called once.
                        JSONArray jsonArray =jsonObject.optJSONArray("data");
                        for(int i = 0 ; i < jsonArray.length();i++){
                            PolicyBean policyBean = new PolicyBean();
                            policyBean.setName(jsonArray.optJSONObject(i).optString("name"));
                            policyBean.setId(jsonArray.optJSONObject(i).optString("id"));
                            policyBean.setIsSelected("0");
                            policyList.add(policyBean);
                        }
                        PolicyBean policyBean = new PolicyBean();
                        policyBean.setId("0");
                        policyBean.setName("全部");
                        policyBean.setIsSelected("1");
                        // Inserted after the loop at index 0, so "全部" is first and the only
                        // selected entry.
                        policyList.add(0,policyBean);

                        // Index 0 always has id "0" here, so the first load asks for all policies
                        // with date "0".
                        team(policyList.get(0).getId(), "0");
                        break;

                }

            }
            @Override
            public void failed(JSONObject jsonObject) {
                // Shows the server's message field as a toast.
                ToastUtils.show(jsonObject.optString("message"));

            }
        });
    }

    /**
     * Sends policy_id and date as query parameters; date is either "0" for all data or a yyyy-MM
     * month, and the reply fills every stat view on this screen.
     */
    private void team(String id,String date){

        Map<String,String> param = new HashMap<String,String>();
        param.put("policy_id",id);
        param.put("date",date);

        NetData.HeadGet("https://api.example/api/team",param,"team", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                switch (tag){
                    case "team":
                        // Amounts arrive in cents: each is divided by 100 and formatted with two
                        // decimals plus 元, so 123456 shows as 1234.56元; a missing field gives
                        // optString's empty string, which Double.valueOf rejects with
                        // NumberFormatException.
                        JSONObject jsonObjectTeam =jsonObject.optJSONObject("data");


                        //团队人数
                        tv_team_my_maker.setText(jsonObjectTeam.optString("my_team"));
                        //绑定商户
                        tv_team_my_merchants.setText(jsonObjectTeam.optString("my_bind"));
                        //机具总数
                        tv_team_total_machine.setText(jsonObjectTeam.optString("machine_total"));
                        //团队累计交易额
                        tv_team_trading.setText(new DecimalFormat("#0.00").format(Double.valueOf(jsonObjectTeam.optString("team_cumulative_transaction")) / 100) + "元");
                        //个人累计交易额
                        tv_team_own_trade.setText(new DecimalFormat("#0.00").format(Double.valueOf(jsonObjectTeam.optString("my_cumulative_transaction")) / 100) + "元");
                        //个人平均交易额
                        tv_team_own_average.setText(new DecimalFormat("#0.00").format(Double.valueOf(jsonObjectTeam.optString("my_avg_cumulative_transaction")) / 100) + "元");
                        //团队平均交易额
                        tv_team_average.setText(new DecimalFormat("#0.00").format(Double.valueOf(jsonObjectTeam.optString("team_avg_cumulative_transaction")) / 100) + "元");

                        // Sum of own and team cumulative amounts in yuan, used as the divisor
                        // below.
                        double tradeTotal = CalcUtils.add(Double.valueOf(jsonObjectTeam.optString("my_cumulative_transaction")) / 100,Double.valueOf(jsonObjectTeam.optString("team_cumulative_transaction")) / 100);
                        // Guards the division; with both amounts zero the bar is set to 0.
                        if(tradeTotal != 0){
                            // Progress is own / total / 2 * 100; for own 300.00 and team 700.00
                            // that is 0.3 / 2 * 100 = 15, and "#0" formats it as a whole number
                            // before Integer.valueOf parses it.
                            pb_team_trade.setProgress(Integer.valueOf(new DecimalFormat("#0").format(CalcUtils.multiply(CalcUtils.divide(CalcUtils.divide(Double.valueOf(jsonObjectTeam.optString("my_cumulative_transaction")) / 100,tradeTotal),2.0),100.0))));
                        }else{
                            pb_team_trade.setProgress(0);
                        }


                        // Same pattern for the averages: own 50 and team 150 give 50 / 200 / 2 *
                        // 100 = 12.5, which "#0" with DecimalFormat's default half-even rounding
                        // turns into 12.
                        double averageTotal = CalcUtils.add(Double.valueOf(jsonObjectTeam.optString("my_avg_cumulative_transaction")) / 100,Double.valueOf(jsonObjectTeam.optString("team_avg_cumulative_transaction")) / 100);
                        if(averageTotal != 0){
                            pb_average_number.setProgress(Integer.valueOf(new DecimalFormat("#0").format(CalcUtils.multiply(CalcUtils.divide(CalcUtils.divide(Double.valueOf(jsonObjectTeam.optString("my_avg_cumulative_transaction")) / 100,averageTotal),2.0),100.0))));
                        }else{
                            pb_average_number.setProgress(0);
                        }


                        // Machine counts get the 台 suffix.
                        tv_my_bind_count.setText(jsonObjectTeam.optString("my_bind_count")+"台");
                        tv_team_bind_count.setText(jsonObjectTeam.optString("team_bind_count")+"台");
                        tv_my_activation.setText(jsonObjectTeam.optString("my_activation")+"台");
                        tv_team_activation.setText(jsonObjectTeam.optString("team_activation")+"台");

                        //激活台数，扣除2%作为环形图的分隔
                        double activation_count = CalcUtils.add(Double.valueOf(jsonObjectTeam.optString("my_activation")),Double.valueOf(jsonObjectTeam.optString("team_activation")));
                        // The activation total is raised by 2% (rounded to two decimals) before
                        // it is used as a divisor. For 20 own and 30 team activations the total is
                        // 50, the divisor is 50 + 1.00 = 51, and the slices become 20/51/2 ≈ 0.196
                        // and 30/51/2 ≈ 0.294.
                        double activation_divisor = CalcUtils.add(activation_count,CalcUtils.multiply(activation_count,0.02,2, RoundingMode.HALF_UP));
                        //绑定台数
                        double bind_count = CalcUtils.add(Double.valueOf(jsonObjectTeam.optString("my_bind_count")),Double.valueOf(jsonObjectTeam.optString("team_bind_count")));

                        //按激活、绑定是否为0决定环形图数据
                        if(activation_divisor == 0 && bind_count == 0 ) {
                            // With no binds and no activations the ring shows gray placeholders;
                            // the six slices still add up to 1.0.
                            rv_team_transaction_amount.setAnglesData(new double[]{0.01, 0.24, 0.24, 0.01, 0.25, 0.25});
                            // Colour order matches slice order: white gaps at positions 0 and 3.
                            rv_team_transaction_amount.initPaint(new int[]{R.color.white, R.color.gray_E0, R.color.gray_E0, R.color.white,R.color.gray_E0,R.color.gray_E0});
                        }else if(activation_divisor == 0){
                            // Bind slices are each share of bind_count halved, so together they
                            // fill 0.5: own 10 and team 30 give 0.125 and 0.375, while the
                            // activation half stays gray.
                            rv_team_transaction_amount.setAnglesData(new double[]{0.01, CalcUtils.divide(CalcUtils.divide(Double.valueOf(jsonObjectTeam.optString("my_bind_count")), bind_count), 2.0), CalcUtils.divide(CalcUtils.divide(Double.valueOf(jsonObjectTeam.optString("team_bind_count")), bind_count), 2.0), 0.01, 0.25, 0.25});
                            rv_team_transaction_amount.initPaint(new int[]{R.color.white, R.color.yellow_fc, R.color.green_89, R.color.white, R.color.gray_E0, R.color.gray_E0});
                        }else if(bind_count == 0){
                            // Binds are zero, so their half stays gray at 0.24 each and only the
                            // activation slices are colored.
                            rv_team_transaction_amount.setAnglesData(new double[]{0.01, 0.24, 0.24, 0.01, CalcUtils.divide(CalcUtils.divide(Double.valueOf(jsonObjectTeam.optString("my_activation")), activation_divisor), 2.0), CalcUtils.divide(CalcUtils.divide(Double.valueOf(jsonObjectTeam.optString("team_activation")), activation_divisor), 2.0)});
                            rv_team_transaction_amount.initPaint(new int[]{R.color.white, R.color.gray_E0, R.color.gray_E0, R.color.white, R.color.blue_87, R.color.gray_a1});

                        }else{
                            // Both halves colored: bind slices total 0.5, and activation slices
                            // total a little under 0.5 because of the raised divisor.
                            rv_team_transaction_amount.setAnglesData(new double[]{0.01, CalcUtils.divide(CalcUtils.divide(Double.valueOf(jsonObjectTeam.optString("my_bind_count")), bind_count), 2.0), CalcUtils.divide(CalcUtils.divide(Double.valueOf(jsonObjectTeam.optString("team_bind_count")), bind_count), 2.0), 0.01, CalcUtils.divide(CalcUtils.divide(Double.valueOf(jsonObjectTeam.optString("my_activation")), activation_divisor), 2.0), CalcUtils.divide(CalcUtils.divide(Double.valueOf(jsonObjectTeam.optString("team_activation")), activation_divisor), 2.0)});
                            rv_team_transaction_amount.initPaint(new int[]{R.color.white, R.color.yellow_fc, R.color.green_89, R.color.white, R.color.blue_87, R.color.gray_a1});
                        }
                        // Each ring gets its data and paints first, then the start angle, then the
                        // animation.
                        rv_team_transaction_amount.setRingStartAngle(-90);
                        rv_team_transaction_amount.showViewWithAnimation();

                        //累计笔数
                        tv_my_cumulative_count.setText(jsonObjectTeam.optString("my_cumulative_count")+"笔");
                        // Transaction counts get the 笔 suffix.
                        tv_team_cumulative_count.setText(jsonObjectTeam.optString("team_cumulative_count")+"笔");
                        tv_my_avg_cumulative_count.setText(jsonObjectTeam.optString("my_avg_cumulative_count")+"笔");
                        tv_team_avg_cumulative_count.setText(jsonObjectTeam.optString("team_avg_cumulative_count")+"笔");
                        // Dividing the sum by 0.75 makes the two slices add up to 0.75: own 30 and
                        // team 60 give 120, so the slices are 0.25 and 0.5, plus the fixed 0.25
                        // white.
                        double count = CalcUtils.divide(CalcUtils.add(Double.valueOf(jsonObjectTeam.optString("my_cumulative_count")),Double.valueOf(jsonObjectTeam.optString("team_cumulative_count"))), 0.75);
                        // A zero total would divide by zero, so an empty three-quarter gray arc is
                        // drawn instead, keeping the same shape.
                        if(count == 0){
                            rv_cumulative_count.setAnglesData(new double[]{0.75,0.25});
                            rv_cumulative_count.initPaint(new int[]{R.color.gray_E0,R.color.white});
                        }else{
                            rv_cumulative_count.setAnglesData(new double[]{CalcUtils.divide(Double.valueOf(jsonObjectTeam.optString("my_cumulative_count")), count),CalcUtils.divide(Double.valueOf(jsonObjectTeam.optString("team_cumulative_count")), count),0.25});
                            // Own count yellow, team count green, then the white quarter.
                            rv_cumulative_count.initPaint(new int[]{R.color.yellow_fc,R.color.green_89,R.color.white});
                        }
                        rv_cumulative_count.setRingStartAngle(-90);
                        rv_cumulative_count.showViewWithAnimation();

                        //平均累计笔数
                        double avgCount = CalcUtils.divide(CalcUtils.add(Double.valueOf(jsonObjectTeam.optString("my_avg_cumulative_count")),Double.valueOf(jsonObjectTeam.optString("team_avg_cumulative_count"))), 0.75);
                        // Same zero guard and three-quarter layout as the cumulative ring.
                        if(avgCount == 0){
                            rv_avg_cumulative_count.setAnglesData(new double[]{0.75,0.25});
                            rv_avg_cumulative_count.initPaint(new int[]{R.color.gray_E0,R.color.white});
                        }else{
                            // Own 10 and team 30 give avgCount 40 / 0.75 ≈ 53.33, so the slices
                            // are about 0.1875 and 0.5625.
                            rv_avg_cumulative_count.setAnglesData(new double[]{CalcUtils.divide(Double.valueOf(jsonObjectTeam.optString("my_avg_cumulative_count")),avgCount),CalcUtils.divide(Double.valueOf(jsonObjectTeam.optString("team_avg_cumulative_count")),avgCount),0.25});
                            rv_avg_cumulative_count.initPaint(new int[]{R.color.blue_87,R.color.gray_a1,R.color.white});
                        }
                        rv_avg_cumulative_count.setRingStartAngle(-90);
                        rv_avg_cumulative_count.showViewWithAnimation();

                        // Ends the refresh spinner only after every view has been filled.
                        srl_team_sv.finishRefresh();
                        break;
                }

            }
            @Override
            public void failed(JSONObject jsonObject) {
                // Also ends the spinner on failure so a pull-to-refresh does not stay open.
                srl_team_sv.finishRefresh();
                ToastUtils.show(jsonObject.optString("message"));

            }
        });
    }

    /**
     * Builds a new SimpleDateFormat per call with the default locale; used with yyyy.MM for the
     * label and yyyy-MM for requests.
     */
    private String getTime(Date date,String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    /**
     * cc_time must be a millisecond count as a decimal string; Long.valueOf throws
     * NumberFormatException for anything else, null included.
     */
    public static String getStrTime(String cc_time,String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        long lcc_time = Long.valueOf(cc_time).longValue();
        return sdf.format(new Date(lcc_time));
    }


    /**
     * Each handler here first treats a NetUtil state of -1 as offline and only toasts in that
     * case.
     */
    @Override
    public void regUIEvent() {

        //全部数据
        tv_team_all_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline check shared with the other handlers.
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    // Before the policies arrive the list is empty; "0" is the id of its "全部" entry.
                    team(policyList.isEmpty() ? "0" : policyList.get(0).getId(), "0");

                    // Marks all-data as the active filter and greys the month label, whose text
                    // keeps the last month.
                    tv_team_all_data.setTextColor(getResources().getColor(R.color.theme_color));
                    tv_team_date.setTextColor(getResources().getColor(R.color.gray_98));
                    // Refresh in mode 0 repeats the all-data request.
                    refresh = 0;
                }
            }
        });

        //政策列表
        tv_team_policy_list.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    // The clicked label is passed as the popup's anchor.
                    showDownPop(view);
                }
            }
        });

        //日期
        tv_team_date.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    // The picker's callback does the reload; showing it does not.
                    pvCustomTime.show();
                }
            }
        });

        srl_team_sv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                    // Without this the spinner would keep running when offline, because no request
                    // is made.
                    srl_team_sv.finishRefresh();
                } else {
                    if(refresh == 0){
                        // Mode 0 always sends policy "0" and date "0", whatever policy_id holds.
                        team("0","0");
                    }else{
                        // Mode 1 turns the yyyy.MM label into yyyy-MM and sends it with the
                        // current policy_id.
                        team(policy_id,tv_team_date.getText().toString().replace(".","-"));
                    }
                }
            }
        });

        //我的创客
        tv_team_maker.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    // This and the next three handlers only open another screen when online.
                    startActivity(new Intent(getActivity(),MyMakerActivity.class));
                }
            }
        });

        //排行榜
        tv_team_rank_list.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getActivity(),BannerRankActivity.class));
                }
            }
        });

        //分润政策
        tv_team_psp.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getActivity(),ProfitSharingPolicyActivity.class));
                }
            }
        });

        //我的邀请码
        tv_team_invitation.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (NetUtil.getNetWorkState(MyApplication.context) == -1) {
                    ToastUtils.show("网络异常!");
                } else {
                    startActivity(new Intent(getActivity(),MyInvitationCodeActivity.class));
                }
            }
        });


    }

    /**
     * Only the pop_policy layout is configured; other ids fall through to default.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.pop_policy:
                RecyclerView rv_p_list = view.findViewById(R.id.rv_p_list);
                //配置适配器
                rv_p_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                // Uses the same policyList instance, so selection flags set here stay when the
                // popup is rebuilt.
                policyAdapter = new CommonAdapter<PolicyBean>(getActivity(), R.layout.item_pop_policy, policyList) {
                    @Override
                    protected void convert(ViewHolder holder, PolicyBean item, int position) {
                        TextView tv_policy_name = holder.getView(R.id.item_pop_tv_policy_name);
                        ImageView iv_policy_state = holder.getView(R.id.item_pop_iv_policy_state);

                        tv_policy_name.setText(item.getName());
                        // The check icon shows only for the entry whose flag is "1".
                        if ("1".equals(item.getIsSelected())) {
                            iv_policy_state.setVisibility(View.VISIBLE);
                        } else {
                            iv_policy_state.setVisibility(View.GONE);
                        }



                        //选择政策
                        tv_policy_name.setOnClickListener(new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                // Clears every flag first so just one entry is selected after the
                                // click.
                                for(int i = 0 ; i < policyList.size() ; i ++){
                                    policyList.get(i).setIsSelected("0");
                                }
                                // position is the index in policyList, so index 0 selects "全部".
                                policyList.get(position).setIsSelected("1");
                                policyAdapter.notifyDataSetChanged();

                                // Stores the picked position as a string under the "policy" key.
                                PropertiesUtil.getInstance().setString("policy",String.valueOf(position));

                                // Set before the request and kept for later picker and refresh
                                // calls.
                                policy_id = item.getId();

                                // Always sends the month shown in tv_team_date, which is set at
                                // start and on every pick, and switches to month mode so that
                                // pull-to-refresh reloads this policy and month.
                                team(policy_id,tv_team_date.getText().toString().replace(".","-"));
                                // A later pull-to-refresh repeats this policy and month.
                                refresh = 1;

                                // Label shows the chosen policy name until another pick.
                                tv_team_policy_list.setText(item.getName());
                                // Closes the popup after the request is sent.
                                popupWindow.dismiss();
                            }
                        });


                    }

                };
                //绑定适配器
                rv_p_list.setAdapter(policyAdapter);
                break;
            default:
                break;
        }
    }
}
