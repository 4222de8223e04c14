/*
 * Shows a user's profit-sharing income as a paged list of commission records plus header totals,
 * filtered by a policy id, a date range and the text in the machine-number box. The filters live
 * in agent_policyId, dateRange (two yyyy.MM.dd dates joined by "-") and et_uc_input. Startup,
 * pull-to-refresh, load-more, search, a policy pick in the dropdown popup and the date picker's
 * finish button all turn the range into yyyy-MM-dd and call user_commissions; all of them except
 * refresh and load-more also call user_commissions_total. user_commissions clears arrayList on
 * page 1 and appends on later pages, while the totals request writes straight into the header text
 * views. initUI must bind the views and set the date label before it builds the picker, because
 * the picker reads its upper date bound from that label.
 */
package com.calderen.lishuamaker.activities.profit;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.selmenia.library.activity.GDSBaseActivity;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.bean.PolicyBean;
import com.calderen.lishuamaker.bean.UserCommissionsBean;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.StatusBarUtil;
import com.calderen.lishuamaker.view.CommonPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分润收益
 */
public class ProfitSharingIncomeActivity extends GDSBaseActivity implements CommonPopupWindow.ViewInterface {
    /**
     * Header and list views injected by ButterKnife.bind in initUI; they stay null until that
     * call, so no method here may touch them earlier.
     */
    @BindView(R.id.tv_team_my_maker) TextView tv_team_my_maker;
    @BindView(R.id.tv_team_total_machine) TextView tv_team_total_machine;
    @BindView(R.id.tv_team_my_merchants) TextView tv_team_my_merchants;
    @BindView(R.id.tv_team_standard_credit_card) TextView tv_team_standard_credit_card;
    @BindView(R.id.tv_team_mobile_POS) TextView tv_team_mobile_POS;
    @BindView(R.id.tv_team_flash_payment) TextView tv_team_flash_payment;
    @BindView(R.id.tv_mc_date) TextView tv_mc_date;
    @BindView(R.id.rv_uc_list) RecyclerView rv_uc_list;
    @BindView(R.id.srl_uc_list) SmartRefreshLayout srl_uc_list;
    @BindView(R.id.tv_project_title) TextView tv_project_title;
    @BindView(R.id.tv_mc_search) TextView tv_mc_search;
    @BindView(R.id.iv_mc_no_data) ImageView iv_mc_no_data;
    @BindView(R.id.iv_mc_search_no_data) ImageView iv_mc_search_no_data;
    /**
     * Its current text is sent as machine_number with every list and totals request, so the filter
     * applies even when search is not pressed.
     */
    @BindView(R.id.et_uc_input) EditText et_uc_input;
    @BindView(R.id.tv_uc_screen) TextView tv_uc_screen;

    /**
     * Built once in initCustomTimePicker; the radio fields below are assigned only inside the
     * picker's customLayout callback.
     */
    private TimePickerView pvCustomTime;//时间选择器
    private RadioGroup rg_pd_date;//日期选择按钮组
    private RadioButton rb_pd_start,rb_pd_end;//开始日期，结束日期

    /**
     * Wraps arrayList directly, so the network callbacks change the list and then only need
     * notifyDataSetChanged.
     */
    private CommonAdapter<UserCommissionsBean> adapter;//分润明细
    private CommonAdapter<PolicyBean> policyAdapter;//机构
    private CommonPopupWindow popupWindow;

    /**
     * Filled asynchronously by policy(); the popup adapter reads this same instance, so it shows
     * whatever has arrived by the time the popup opens.
     */
    private ArrayList<PolicyBean> policyList = new ArrayList<>();//机构
    private ArrayList<UserCommissionsBean> arrayList = new ArrayList<>();
    /**
     * Default window is 29 days ago through today, 30 calendar days inclusive. Dates use dots
     * internally, so splitting on "-" always separates start from end.
     */
    private String dateRange = beforeAfterDate(-29)+"-"+beforeAfterDate(0);//时间
    private int page = 1;//默认加载更多为第一页
    private int noDataType = 0;//无数据为0时，暂无收益，文字为1时，无搜索记录
    /**
     * "0" matches the id of the "全部" entry that policy() puts first, so the default filter is the
     * same as that entry being selected.
     */
    private String agent_policyId = "0";

    @Override
    public int getLayout() {
        return R.layout.activity_profit_sharing_income;
    }

    @Override
    public void initUI() {
        // Must run first, since every line below reads a bound view.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this,R.color.white);//改状态栏颜色
        StatusBarUtil.setLightStatusBar(this,true,false);//变黑字
        // One Typeface is loaded from assets and shared by all six header figures.
        Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/din_medium.ttf");
        tv_team_my_maker.setTypeface(typeface);//改字体
        tv_team_total_machine.setTypeface(typeface);//改字体

        tv_team_my_merchants.setTypeface(typeface);//改字体
        tv_team_standard_credit_card.setTypeface(typeface);//改字体
        tv_team_mobile_POS.setTypeface(typeface);//改字体
        tv_team_flash_payment.setTypeface(typeface);//改字体

        tv_project_title.setText("分润收益");
        // The picker built on the next line parses this label for its end bound, so the label has
        // to be set before that call.
        tv_mc_date.setText(beforeAfterDate(-29)+"-"+beforeAfterDate(0));
        initCustomTimePicker();//日期初始化

        //机构
        policy();

        //分润数据加载
        rv_uc_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
        // Each date half is turned from yyyy.MM.dd into yyyy-MM-dd by splitting on dots and
        // joining with dashes, e.g. "y.m.d-Y.M.D" becomes start "y-m-d" and end "Y-M-D"; the same
        // conversion is repeated at every request site below.
        user_commissions(
                agent_policyId,
                dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2],
                dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2],
                et_uc_input.getText().toString(),
                page);
        //分润数据合计
        user_commissions_total(
                agent_policyId,
                dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2],
                dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2],
                et_uc_input.getText().toString());
        // Assigned after the first requests are sent; the list callback calls notifyDataSetChanged
        // on this field once a response arrives.
        adapter = new CommonAdapter<UserCommissionsBean>(context,R.layout.item_uc_rv,arrayList) {
            @Override
            protected void convert(ViewHolder holder, UserCommissionsBean userCommissionsBean, int position) {
                TextView item_tv_policy_name = holder.getView(R.id.item_tv_policy_name);//型号
                TextView item_tv_total_amount = holder.getView(R.id.item_tv_total_amount);//总分润金额
                TextView item_tv_machine_number = holder.getView(R.id.item_tv_machine_number);//机具号
                TextView item_tv_trade_commission_amount = holder.getView(R.id.item_tv_trade_commission_amount);//金额分润
                TextView item_tv_count_commission_amount = holder.getView(R.id.item_tv_count_commission_amount);//笔数分润
                TextView item_tv_trade_amount = holder.getView(R.id.item_tv_trade_amount);//交易金额
                TextView item_tv_created_at = holder.getView(R.id.item_tv_created_at);//时间
                TextView item_card_type = holder.getView(R.id.item_card_type);//刷卡类型
                TextView item_tv_machine_type = holder.getView(R.id.item_tv_machine_type);//机具类型

                item_card_type.setVisibility(View.VISIBLE);//显示刷卡类型
                item_tv_machine_type.setVisibility(View.VISIBLE);//显示机具类型

                // Policy name and machine type come from nested objects in each record
                // (getAgent_policy, getMachine).
                item_tv_policy_name.setText("型号："+userCommissionsBean.getAgent_policy().getName());
                item_tv_machine_number.setText("机具号："+userCommissionsBean.getMachine_number());
                // Amounts are treated as cents: a value of "12345" is divided by 100 and formatted
                // with "#0.00", giving "¥123.45"; a value of "5" gives "¥0.05".
                item_tv_trade_commission_amount.setText("分润金额：¥"+new DecimalFormat("#0.00").format(Double.valueOf(userCommissionsBean.getTrade_commission_amount())/100));
                item_tv_count_commission_amount.setText("笔数金额：¥"+new DecimalFormat("#0.00").format(Double.valueOf(userCommissionsBean.getCount_commission_amount())/100));
                item_tv_trade_amount.setText("交易金额：¥"+new DecimalFormat("#0.00").format(Double.valueOf(userCommissionsBean.getTrade_amount())/100));
                item_tv_created_at.setText("奖励时间："+userCommissionsBean.getCreated_at());
                item_tv_total_amount.setText("¥"+new DecimalFormat("#0.00").format(Double.valueOf(userCommissionsBean.getTotal_amount())/100));
                // Type "1" is labelled as card swipe and "2" as scan; any other value, null
                // included, falls through to the third label.
                if ("1".equals(userCommissionsBean.getType())){
                    item_card_type.setText("刷卡类型：刷卡");
                }else if ("2".equals(userCommissionsBean.getType())){
                    item_card_type.setText("刷卡类型：扫码");
                }else {
                    item_card_type.setText("刷卡类型：云闪付");
                }
                item_tv_machine_type.setText("机具类型："+userCommissionsBean.getMachine().getMachine_type_name());
            }
        };
        rv_uc_list.setAdapter(adapter);
    }

    /**
     * 机构选择弹出显示
     */
    public void showDownPop(View view){
        // Stops a second popup from stacking on one that is already visible; otherwise a new
        // window is built on every tap.
        if (popupWindow != null && popupWindow.isShowing()) return;
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pop_policy)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimDown)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .create();
        popupWindow.showAsDropDown(view);
    }

    @Override
    public void regUIEvent() {
        /**
         * 机构
         */
        tv_uc_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDownPop(view);
            }
        });

        /**
         * 时间选择
         */
        tv_mc_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pvCustomTime.show();
            }
        });

        /**
         * 分润数据
         */
        srl_uc_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {//上拉和下拉
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {//上拉
                // The page number is bumped before the request, and user_commissions appends
                // because the page is not 1.
                page++;
                user_commissions(
                        agent_policyId,
                        dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2],
                        dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2],
                        et_uc_input.getText().toString(),
                        page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {//下拉
                // Resets to page 1 so the response replaces the list; only the list reloads here,
                // and the header totals are left as they are.
                page = 1;
                user_commissions(
                        agent_policyId,
                        dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2],
                        dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2],
                        et_uc_input.getText().toString(),
                        page);
            }
        });
        tv_mc_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // Marks the next empty first page as a search result, so user_commissions shows
                 // the search-empty image instead of the no-income image and then sets the flag
                 // back to 0.
                 noDataType = 1;
                page = 1;
                user_commissions(
                        agent_policyId,
                        dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2],
                        dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2],
                        et_uc_input.getText().toString(),
                        1);
                user_commissions_total(
                        agent_policyId,
                        dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2],
                        dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2],
                        et_uc_input.getText().toString());
            }
        });
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.pop_policy:
                RecyclerView rv_p_list = view.findViewById(R.id.rv_p_list);

                rv_p_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
                policyAdapter = new CommonAdapter<PolicyBean>(this,R.layout.item_pop_policy,policyList) {
                    @Override
                    protected void convert(ViewHolder holder, PolicyBean policyBean, int position) {
                        TextView item_pop_tv_policy_name = holder.getView(R.id.item_pop_tv_policy_name);//型号
                        ImageView item_pop_iv_policy_state = holder.getView(R.id.item_pop_iv_policy_state);//对勾

                        item_pop_tv_policy_name.setText(policyBean.getName());

                        // Selection is stored as the string "1" or "0" on each bean, and only "1"
                        // shows the check mark.
                        if ("1".equals(policyBean.getIsSelected())){
                            item_pop_iv_policy_state.setVisibility(View.VISIBLE);
                        }else {
                            item_pop_iv_policy_state.setVisibility(View.GONE);
                        }

                        item_pop_tv_policy_name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Clearing every entry before setting the tapped one keeps exactly
                                // one policy selected.
                                for (int i=0;i<policyList.size();i++){
                                    policyList.get(i).setIsSelected("0");
                                }
                                // position comes from the convert call that bound this row, so it
                                // indexes policyList as that row was bound.
                                policyList.get(position).setIsSelected("1");
                                policyAdapter.notifyDataSetChanged();

                                // The chosen id is stored so that later refresh, load-more, search
                                // and date changes keep filtering by it.
                                agent_policyId = policyBean.getId();
                                page = 1;
                                user_commissions(
                                        policyBean.getId(),
                                        dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2],
                                        dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2],
                                        et_uc_input.getText().toString(),
                                        1);
                                user_commissions_total(
                                        agent_policyId,
                                        dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2],
                                        dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2],
                                        et_uc_input.getText().toString());
                                // The filter label shows the chosen name, and the popup closes
                                // after both requests are sent.
                                tv_uc_screen.setText(policyBean.getName());
                                popupWindow.dismiss();
                            }
                        });
                    }
                };
                rv_p_list.setAdapter(policyAdapter);
                break;
        }
    }

    /**
     * 分润数据合计
     * @param policy_id 机构id
     * @param start_date 开始日期
     * @param end_date 结束日期
     */
    private void user_commissions_total(String policy_id,String start_date,String end_date,String machine_number){
        Map<String,String> map = new HashMap<>();
        map.put("policy_id",policy_id);
        map.put("start_date",start_date);
        map.put("end_date",end_date);
        map.put("machine_number",machine_number);
        NetData.HeadGet("https://api.example/api/user_commissions_total",map,"psi",new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String tag) {
                switch (tag){
                    case "psi":
                        // Amount fields are read as strings in cents and shown as yuan with two
                        // decimals (e.g. "250" gives "¥2.50").
                        JSONObject data = object.optJSONObject("data");
                        tv_team_my_maker.setText("¥"+new DecimalFormat("#0.00").format(Double.valueOf(data.optString("trade_amount"))/100));
                        tv_team_total_machine.setText("¥"+new DecimalFormat("#0.00").format(Double.valueOf(data.optString("total_amount"))/100));

                        tv_team_standard_credit_card.setText("¥"+new DecimalFormat("#0.00").format(Double.valueOf(data.optString("standard_card_total"))/100));
                        tv_team_mobile_POS.setText("¥"+new DecimalFormat("#0.00").format(Double.valueOf(data.optString("vip_card_total"))/100));
                        tv_team_flash_payment.setText("¥"+new DecimalFormat("#0.00").format(Double.valueOf(data.optString("code_total"))/100));

                        // count is shown as the raw string with no currency formatting.
                        tv_team_my_merchants.setText(data.optString("count"));
                        break;
                }
            }

            @Override
            public void failed(JSONObject object) {
                // On failure the header keeps its previous figures and only the server message is
                // toasted.
                ToastUtils.show(object.optString("message"));
            }
        });
    }

    /**
     *分润数据接口
     * @param id 机构id
     * @param start_date 开始时间
     * @param end_date 结束时间
     * @param machine_number 机具编号
     * @param page 第几页
     */
    private void user_commissions(String id,String start_date,String end_date,String machine_number,int page){
        Map<String,String> map = new HashMap<>();
        map.put("policy_id",id);
        map.put("start_date",start_date);
        map.put("end_date",end_date);
        map.put("machine_number",machine_number);
        map.put("page",String.valueOf(page));
        // Shows a progress dialog before the request is sent.
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.example/api/user_commissions",map, "uc",new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String tag) {
                switch (tag){
                    case "uc":
                        // Page 1 replaces the list for refresh, search, policy or date changes;
                        // later pages append.
                        if (page == 1){
                            arrayList.clear();
                        }
                        // The records sit in a nested array at data.data of the response.
                        JSONArray data = object.optJSONObject("data").optJSONArray("data");
                        // Three cases: an empty first page shows one of the two empty images over
                        // the now-empty list; an empty later page only toasts that there is no
                        // more income; any non-empty page hides both images and appends its
                        // records.
                        if (data.length() == 0 && page == 1){//暂无数据提示
                            if (noDataType == 0){//收益
                                iv_mc_no_data.setVisibility(View.VISIBLE);
                                iv_mc_search_no_data.setVisibility(View.GONE);
                            }else {//无搜索记录
                                noDataType = 0;
                                iv_mc_no_data.setVisibility(View.GONE);
                                iv_mc_search_no_data.setVisibility(View.VISIBLE);
                            }
                        }else {
                            if (data.length() > 0){
                                iv_mc_no_data.setVisibility(View.GONE);
                                iv_mc_search_no_data.setVisibility(View.GONE);
                                for (int i=0;i<data.length();i++){
                                    // Each JSON record is mapped to a UserCommissionsBean with
                                    // Gson and appended in server order.
                                    UserCommissionsBean bean = new Gson().fromJson(data.optJSONObject(i).toString(), UserCommissionsBean.class);
                                    arrayList.add(bean);
                                }
                            }else {
                                ToastUtils.show("暂无分润收益!");
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Both finish calls run whichever gesture started the request, so the
                        // refresh and load-more spinners always stop.
                        srl_uc_list.finishLoadMore();
                        srl_uc_list.finishRefresh();
                        break;
                }
            }

            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));
                // The failure path also ends both spinners and redraws the list; the list is left
                // as it was before the request.
                adapter.notifyDataSetChanged();
                srl_uc_list.finishLoadMore();
                srl_uc_list.finishRefresh();
            }
        });

    }

    /**
     * 机构
     */
    private void policy(){
        // No query parameters are sent.
        Map<String,String> map = new HashMap<>();
        // The tag "uc" only has to match the switch inside this callback; the tags are checked per
        // callback.
        NetData.HeadGet("https://api.example/api/policy",map, "uc",new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String tag) {
                switch (tag){
                    case "uc":
                        // Each policy starts unselected; here the response's data is a flat array,
                        // not nested like the commissions response.
                        JSONArray data = object.optJSONArray("data");
                        for (int i=0;i<data.length();i++){
                            PolicyBean policyBean = new PolicyBean();
                            policyBean.setName(data.optJSONObject(i).optString("name"));
                            policyBean.setId(data.optJSONObject(i).optString("id"));
                            policyBean.setIsSelected("0");
                            policyList.add(policyBean);
                        }
                        // A synthetic "全部" entry with id "0" is inserted at index 0 and marked
                        // selected, matching the default agent_policyId. For a response with 3
                        // policies the list ends up with 4 entries.
                        PolicyBean policyBean = new PolicyBean();
                        policyBean.setId("0");
                        policyBean.setName("全部");
                        policyBean.setIsSelected("1");
                        policyList.add(0,policyBean);
                        break;
                }
            }

            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));
            }
        });
    }

    /**
     * 日期选择初始化
     */
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Splits the on-screen range; ds[1] is today's date at startup, used as the upper bound.
        String[] ds = tv_mc_date.getText().toString().split("-");
        // Calendar months are zero-based, so month index 1 here is February.
        startDate.set(1970, 1, 1);
        Calendar endDate = Calendar.getInstance();
        // The month is decreased by 1 to convert the label's 1-based month into Calendar's 0-based
        // month, so a label month of 03 becomes index 2.
        endDate.set(Integer.valueOf((ds[1].split("\\."))[0]),Integer.valueOf((ds[1].split("\\."))[1])-1,Integer.valueOf((ds[1].split("\\."))[2]));

        // The selection callback is left empty because the change listener below and the finish
        // button handle the chosen dates.
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
            }
        });
        // The wheel opens on the current system date.
        timePickerBuilder.setDate(selectedDate);
        timePickerBuilder.setRangDate(startDate,endDate);
        timePickerBuilder.setLayoutRes(R.layout.pickview_date, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final TextView tv_finish = v.findViewById(R.id.tv_finish);
                TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                rg_pd_date = v.findViewById(R.id.rg_pd_date);
                rb_pd_start = v.findViewById(R.id.rb_pd_start);
                rb_pd_end = v.findViewById(R.id.rb_pd_end);
                // Both buttons start from dateRange, so the dialog shows the range that is currently
                // applied.
                rb_pd_start.setText(dateRange.split("-")[0]);
                rb_pd_end.setText(dateRange.split("-")[1]);
                // Dates are committed only here: the label and dateRange are updated, the page is
                // reset to 1, and both the list and the totals are reloaded before the picker
                // closes.
                tv_finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Joins the two button texts with "-" to rebuild dateRange. getTime() gives
                        // them the dot format, so later splits still work.
                        dateRange = rb_pd_start.getText().toString()+"-"+rb_pd_end.getText().toString();
                        tv_mc_date.setText(dateRange);
                        page = 1;
                        user_commissions(
                                agent_policyId,
                                dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2],
                                dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2],
                                et_uc_input.getText().toString(),
                                page);
                        user_commissions_total(
                                agent_policyId,
                                dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2],
                                dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2],
                                et_uc_input.getText().toString());
                        pvCustomTime.dismiss();
                    }
                });
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel closes the picker without touching dateRange, but any wheel
                        // changes already written into the button texts stay there until the next
                        // build.
                        pvCustomTime.dismiss();
                    }
                });
                rg_pd_date.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Switching between start and end moves the wheel to that button's stored
                        // date; if the text does not parse as yyyy.MM.dd, the wheel keeps its
                        // position and the stack trace is printed.
                        if (rg_pd_date.getCheckedRadioButtonId() == R.id.rb_pd_start){
                            try {
                                pvCustomTime.setDate(changeTime(rb_pd_start.getText().toString()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }else {
                            try {
                                pvCustomTime.setDate(changeTime(rb_pd_end.getText().toString()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
        timePickerBuilder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {//滚动选择时实时更新选中的日期
                // As the wheel scrolls, the checked button's text is rewritten in yyyy.MM.dd; the
                // end button receives changes whenever start is not checked.
                if (rb_pd_start.isChecked()){
                    rb_pd_start.setText(getTime(date));
                }else {
                    rb_pd_end.setText(getTime(date));
                }
            }
        });
        timePickerBuilder.setContentTextSize(18);
        // The flags are year, month, day, hour, minute, second, so only the date wheels are shown.
        timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});//设置为年月日
        timePickerBuilder.setLabel("年","月","日",null,null,null);
        timePickerBuilder.setLineSpacingMultiplier(1.2f);
        // Shifts the fourth and sixth wheels sideways; those two are hidden by the setType call
        // above.
        timePickerBuilder.setTextXOffset(0,0,0,40,0,-40);
        timePickerBuilder.isCenterLabel(false);
        timePickerBuilder.setDividerColor(0xFF24AD9D);
        // The picker must exist before tv_mc_date's click listener in regUIEvent calls show on it.
        pvCustomTime = timePickerBuilder.build();
    }
    /**
     * 把日期转换为Calendar
     */
    private Calendar changeTime(String Times) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        Date date = simpleDateFormat.parse(Times);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
    /**
     * 选择日期后返回的样式
     * @param date  参数
     * @return  yyyy.MM.dd 格式的日期
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(date);
    }

    /**
     * 获取当前时间的n天前或n天后
     */
    public static String beforeAfterDate(int n) {
        long dayMillis = 24*60*60*1000;
        long currentTime = System.currentTimeMillis()+(dayMillis*n);
        return getStrTime(String.valueOf(currentTime), "yyyy.MM.dd");
    }
    /**
     * 将时间戳转换为时间
     */
    public static String getStrTime(String cc_time,String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        long lcc_time = Long.valueOf(cc_time);
        return sdf.format(new Date(lcc_time));

    }

    /**
     * 返回
     */
    public void back(View view){
        // Closes this activity.
        finish();
    }
}
