/*
 * Shows a paged list of service-commission rewards with three summary totals, filtered by policy,
 * date range and an optional machine-number search. `initUI` sets the defaults: page 1, policy id
 * "0" and a 30-day range ending today. It then starts the policy, list and total requests. The
 * drop-down policy popup, the custom date picker and the search button each rebuild the request
 * arguments from the shared fields `agent_policyId`, `dateRange` and the search text, then reload
 * from page 1. Pull-to-refresh and load-more reuse the same fields and change only `page`.
 */
package com.calderen.lishuamaker.activities.profit;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.calderen.lishuamaker.bean.ActivateRewardBean;
import com.calderen.lishuamaker.bean.PolicyBean;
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
 * The activity also serves as the popup's ViewInterface, so `getChildView` is where the policy
 * popup's content gets built each time it is shown.
 */
public class ServiceCommissionActivity extends GDSBaseActivity implements CommonPopupWindow.ViewInterface {
    @BindView(R.id.tv_project_title)      TextView     tv_project_title;
    @BindView(R.id.tv_mc_title_1)         TextView     tv_mc_title_1;
    @BindView(R.id.tv_mc_title_2)        TextView     tv_mc_title_2;
    @BindView(R.id.tv_mc_title_3)         TextView     tv_mc_title_3;
    @BindView(R.id.tv_team_my_merchants)        TextView     tv_team_my_merchants;
    @BindView(R.id.tv_team_total_machine)       TextView     tv_team_total_machine;
    @BindView(R.id.tv_team_my_maker)        TextView     tv_team_my_maker;
    @BindView(R.id.rv_uc_list)               RecyclerView rv_uc_list;
    @BindView(R.id.tv_mc_date)            TextView tv_mc_date;
    @BindView(R.id.tv_uc_screen)    TextView   tv_uc_screen;

    @BindView(R.id.rl_mc_statistics_1)    RelativeLayout rl_mc_statistics_1;
    @BindView(R.id.rl_mc_statistics_3)    RelativeLayout rl_mc_statistics_3;

    @BindView(R.id.tv_mc_search)          TextView   tv_mc_search;
    @BindView(R.id.et_uc_input)        EditText      et_uc_input;
    @BindView(R.id.iv_mc_no_data)        ImageView iv_mc_no_data;
    @BindView(R.id.iv_mc_search_no_data)        ImageView iv_mc_search_no_data;

    @BindView(R.id.srl_uc_list)        SmartRefreshLayout srl_uc_list;

    //筛选下拉
    private CommonPopupWindow popupWindow;
    /**
     * Rebuilt on every popup creation in `getChildView`; it is kept as a field so the item click
     * handler can refresh it.
     */
    private CommonAdapter<PolicyBean> policyAdapter;
    /**
     * Filled asynchronously by `policy()`. It stays empty until that response arrives, so a popup
     * opened earlier shows no rows.
     */
    private ArrayList<PolicyBean> policyList;

    /**
     * Built once in `initUI` and shown again by each tap on the date label; the finish and cancel
     * buttons dismiss it.
     */
    private TimePickerView pvCustomTime;

    private CommonAdapter<ActivateRewardBean> adapter;
    /**
     * Backing list for `adapter`. It is cleared when page 1 returns and appended to for later
     * pages.
     */
    private ArrayList<ActivateRewardBean> arrayList;

    private String dateRange ;//筛选日期区间，格式 yyyy.MM.dd-yyyy.MM.dd

    /**
     * Looked up inside the picker's custom layout. These fields are null until
     * `timePickerBuilder.setLayoutRes`'s `customLayout` has run.
     */
    private RadioGroup rg_pd_date;
    private RadioButton rb_pd_start,rb_pd_end;

    /**
     * Current page of the list. Refresh, search, filter and date changes reset it to 1, and
     * load-more increments it before requesting.
     */
    private int page;

    //当查询没有数据时，决定显示哪种无数据提示
    private int noDataType;

    /**
     * Id of the selected policy; "0" matches the catch-all entry that `policy()` inserts at the
     * top of the list.
     */
    private String agent_policyId;

    @Override
    public int getLayout() {
        return R.layout.activity_member_commission;
    }

    @Override
    public void initUI() {
        policyList = new ArrayList<>();
        arrayList = new ArrayList<>();

        page = 1;
        // The default "0" lines up with the first policy row, which is marked selected.
        agent_policyId = "0";

        noDataType = 0;//1-查询到的没有数据

        // Subtracting 29 days gives a range of 30 calendar days counting today. For example, if
        // today is 2024.03.31 the range is 2024.03.02-2024.03.31.
        dateRange = beforeAfterDate(-29)+"-"+beforeAfterDate(0);

        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this,R.color.white);
        StatusBarUtil.setLightStatusBar(this,true,false);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/din_medium.ttf");

        tv_project_title.setText("服务佣金");
        tv_mc_title_1.setText("奖金总额");
        tv_mc_title_2.setText("昨日金额");
        tv_mc_title_3.setText("本月金额");
        // This must be set before `initCustomTimePicker`, which reads this label to get the
        // picker's upper date bound.
        tv_mc_date.setText(beforeAfterDate(-29)+"-"+beforeAfterDate(0));

        tv_team_my_merchants.setTypeface(typeface);
        tv_team_total_machine.setTypeface(typeface);
        tv_team_my_maker.setTypeface(typeface);

        initCustomTimePicker();

        // The policy list only fills the popup's data. It doesn't trigger a reload, and the first
        // list and total requests go out at once with policy "0".
        policy();

        rv_uc_list.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL, false));

        // Requests take "yyyy-MM-dd" dates, while dateRange holds "yyyy.MM.dd-yyyy.MM.dd". Splitting
        // on "-" gives the start and the end, and each half is split on "." and rejoined with "-".
        // Every call site repeats this, so both halves must keep the dotted format.
        deposit_bonuses_list(agent_policyId,dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2],
                dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2],et_uc_input.getText().toString(),page);

        deposit_bonuses_total(agent_policyId,dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2],
                dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2],et_uc_input.getText().toString());


        // Each row shows the model name, machine number, reward type, time and amount. The two
        // extra amount fields of the shared row layout are hidden below.
        adapter = new CommonAdapter<ActivateRewardBean>(context,R.layout.item_uc_rv,arrayList) {
            @Override
            protected void convert(ViewHolder holder, ActivateRewardBean activateRewardBean, int position) {
                TextView item_tv_policy_name =holder.getView(R.id.item_tv_policy_name);
                TextView item_tv_total_amount =holder.getView(R.id.item_tv_total_amount);
                TextView item_tv_machine_number =holder.getView(R.id.item_tv_machine_number);
                TextView item_tv_trade_commission_amount =holder.getView(R.id.item_tv_trade_commission_amount);
                TextView item_tv_count_commission_amount =holder.getView(R.id.item_tv_count_commission_amount);
                TextView item_tv_trade_amount =holder.getView(R.id.item_tv_trade_amount);
                TextView item_tv_created_at =holder.getView(R.id.item_tv_created_at);

                // The row layout is shared with other screens, so fields this screen doesn't use
                // are hidden on every bind.
                item_tv_trade_amount.setVisibility(View.GONE);
                item_tv_count_commission_amount.setVisibility(View.GONE);

                item_tv_policy_name.setText("型号："+activateRewardBean.getAgent_policy().getName());
                item_tv_machine_number.setText("机具号："+activateRewardBean.getMachine_number());
                item_tv_trade_commission_amount.setText("奖励类型：服务佣金");
                item_tv_created_at.setText("奖励时间："+activateRewardBean.getCreated_at());

                DecimalFormat df = new DecimalFormat("#0.00");
                // Amounts arrive as integer strings divided by 100 for display. For example,
                // "12345" gives 123.45, shown as "¥123.45". A non-numeric value would throw
                // `NumberFormatException` from `Double.valueOf`.
                double total_amountD = Double.valueOf(activateRewardBean.getAmount())/100;
                item_tv_total_amount.setText("¥"+df.format(total_amountD));
            }
        };

        rv_uc_list.setAdapter(adapter);

    }

    /**
     * Opens the policy filter below the tapped view. A new `CommonPopupWindow` is built on each
     * call, so `getChildView` recreates its adapter every time.
     */
    public void showDownPop(View view) {
        // A second tap while the popup is open does nothing, so stacked popups are never created.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // Registering this activity as the view listener is what routes the inflated `pop_policy`
        // layout to `getChildView` below.
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pop_policy)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimDown)
                .setViewOnclickListener(ServiceCommissionActivity.this)
                .setOutsideTouchable(true)
                .create();

        //弹出的位置
        popupWindow.showAsDropDown(view);
    }

    @Override
    public void regUIEvent() {
        tv_uc_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDownPop(view);
            }
        });

        tv_mc_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker keeps whatever dates its radio buttons last held, since they are only
                // reset when the picker is built.
                pvCustomTime.show();
            }
        });

        srl_uc_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // The page is advanced first, so the request asks for the next page. The callback
                // then sees a page above 1 and appends instead of clearing.
                page ++;
                deposit_bonuses_list(agent_policyId,dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2],
                        dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2],et_uc_input.getText().toString(),page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Returning to page 1 makes the success callback clear the list before adding
                // rows. The totals are not requested again on refresh.
                page = 1;

                deposit_bonuses_list(agent_policyId,dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2],
                        dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2],et_uc_input.getText().toString(),page);
            }

        });

        tv_mc_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This flag makes an empty first page show the search no-data image instead of the
                // general one.
                noDataType = 1;
                page = 1;
                // Page 1 is passed directly here, matching the field just reset. The search text
                // goes to both requests as `machine_number`.
                deposit_bonuses_list(agent_policyId,dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2],
                        dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2],et_uc_input.getText().toString(),1);

                deposit_bonuses_total(agent_policyId,dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2],
                        dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2],et_uc_input.getText().toString());


            }
        });


    }

    //统计服务佣金总额、昨日金额、本月金额
    private void deposit_bonuses_total(String policy_id,String start_date,String end_date,String machine_number){
        // The three totals come back in one response and cover the same policy, date range and
        // machine filter as the list.
        Map<String,String> map = new HashMap<String,String>();
        map.put("policy_id", policy_id);
        map.put("start_date", start_date);//开始日期
        map.put("end_date", end_date);//结束日期
        map.put("machine_number", machine_number);
        NetData.HeadGet("https://api.commission.example/api/deposit_bonuses_total",map,"uc",new NetData.CallBackJSON() {

            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                // Responses are matched by tag; every request in this activity uses "uc", so the
                // check filters only responses sent with a different tag.
                if (!tag.equals("uc")) {return;}

                JSONObject data = jsonObject.optJSONObject("data");

                DecimalFormat df = new DecimalFormat("#0.00");
                // Each total is an integer string divided by 100 and formatted with two decimals;
                // "500" becomes "¥5.00".
                double total_amountD = Double.valueOf(data.optString("total_amount"))/100;
                // The view names don't match their content. The overall total goes to
                // `tv_team_my_maker`, yesterday's to `tv_team_my_merchants` and this month's to
                // `tv_team_total_machine`, in line with the three titles set in `initUI`.
                tv_team_my_maker.setText("¥"+df.format(total_amountD));

                double yesterday_amountD = Double.valueOf(data.optString("yesterday_amount"))/100;
                tv_team_my_merchants.setText("¥"+df.format(yesterday_amountD));

                double month_amountD = Double.valueOf(data.optString("month_amount"))/100;
                tv_team_total_machine.setText("¥"+df.format(month_amountD));
            }

            @Override
            public void failed(JSONObject jsonObject) {

            }
        });
    }

    /**
     * The `page` parameter hides the field of the same name. The callback reads this captured
     * value, so it decides whether to clear based on the page this request asked for.
     */
    private void deposit_bonuses_list(String policy_id,String start_date,String end_date,String machine_number,int page){
        Map<String,String> map = new HashMap<String,String>();
        map.put("policy_id",policy_id);
        map.put("start_date",start_date);
        map.put("end_date",end_date);
        map.put("machine_number",machine_number);
        map.put("page", String.valueOf(page));

        NetData.showProgressDialog(ServiceCommissionActivity.this);
        NetData.HeadGet("https://api.commission.example/api/deposit_bonuses_list",map,"uc",new NetData.CallBackJSON() {

            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (!tag.equals("uc")) {return;}

                // Clearing only when page 1 arrives keeps the old rows on screen until the
                // replacement data is ready.
                if (page == 1) {
                    arrayList.clear();
                }

                // The rows sit in a nested `data` array inside the top-level `data` object.
                JSONArray data =jsonObject.optJSONObject("data").optJSONArray("data");

                // An empty first page shows one of two placeholder images. An empty later page
                // only shows a toast, since earlier rows are still listed.
                if (data.length() == 0 && page == 1) {
                    if (noDataType == 0) {
                        iv_mc_no_data.setVisibility(View.VISIBLE);
                        iv_mc_search_no_data.setVisibility(View.GONE);
                    } else {
                        // The search flag is used up by the first empty page it affects. A search
                        // that does return rows leaves it at 1 until a later empty first page.
                        noDataType = 0;
                        iv_mc_no_data.setVisibility(View.GONE);
                        iv_mc_search_no_data.setVisibility(View.VISIBLE);
                    }
                } else if (data.length() > 0){
                    iv_mc_no_data.setVisibility(View.GONE);
                    iv_mc_search_no_data.setVisibility(View.GONE);

                    for (int i = 0;i < data.length();i++) {
                        // Each JSON row is converted to an `ActivateRewardBean` through its string
                        // form. A new Gson instance is made per row.
                        ActivateRewardBean bean = new Gson().fromJson(data.optJSONObject(i).toString(),ActivateRewardBean.class);
                        arrayList.add(bean);
                    }

                } else {
                    // This is reached only when a page after the first comes back empty, which
                    // means load-more has run past the last page.
                    ToastUtils.show("暂无服务佣金!");
                }
                // Both the load-more and the refresh indicators are finished whichever one started
                // the request, so neither spinner is left running.
                adapter.notifyDataSetChanged();
                srl_uc_list.finishLoadMore();
                srl_uc_list.finishRefresh();
            }

            @Override
            public void failed(JSONObject jsonObject) {
                // On failure the list keeps its previous rows. The toast shows the response's
                // `message` field.
                ToastUtils.show(jsonObject.optString("message"));

                adapter.notifyDataSetChanged();
                srl_uc_list.finishLoadMore();
                srl_uc_list.finishRefresh();
            }
        });
    }

    /**
     * Fetches the policies for the filter popup and appends them to `policyList`. It then puts a
     * selected catch-all entry with id "0" at index 0.
     */
    private void policy(){
        Map<String,String> map = new HashMap<>();
        NetData.HeadGet("https://api.commission.example/api/policy", map, "uc", new NetData.CallBackJSON() {

            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (!tag.equals("uc")) {return;}

                // Each remote policy starts unselected ("0"). Only the inserted first entry starts
                // selected, matching the initial `agent_policyId`.
                JSONArray jsonArray = jsonObject.optJSONArray("data");

                for (int i = 0;i < jsonArray.length();i++) {
                    PolicyBean bean = new PolicyBean();
                    bean.setName(jsonArray.optJSONObject(i).optString("name"));
                    bean.setId(jsonArray.optJSONObject(i).optString("id"));
                    bean.setIsSelected("0");

                    policyList.add(bean);
                }

                PolicyBean bean = new PolicyBean();
                bean.setId("0");
                bean.setName("全部");
                bean.setIsSelected("1");

                // Adding at index 0 after the loop puts the catch-all entry first, ahead of the
                // server's order.
                policyList.add(0,bean);
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });

    }

    /**
     * Builds the year-month-day picker with a custom layout. Two radio buttons hold the range's
     * start and end, and the wheels edit whichever button is checked. Results are only applied
     * when the finish button is tapped.
     */
    private void initCustomTimePicker() {
        /*
         * 时间选择器初始化，自定义布局
         */
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();

        // Splitting the label on "-" gives the start and end halves. `date[1]` is the end date and
        // becomes the latest selectable day.
        String[] date = tv_mc_date.getText().toString().split("-");

        startDate.set(1970, 1, 1);
        Calendar endDate = Calendar.getInstance();
        // `Calendar` months are zero-based, so the parsed month is lowered by one. "2024.03.31"
        // sets year 2024, month index 2, day 31.
        endDate.set(Integer.valueOf(date[1].split("\\.")[0]), Integer.valueOf(date[1].split("\\.")[1])-1, Integer.valueOf(date[1].split("\\.")[2]));

        // The picker's own select callback is left empty. Dates are read from the radio button
        // texts in the finish handler instead.
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
            }
        });
        // The wheels start on the current system date, not on either end of the range.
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

                // The buttons start with the two halves of the current dateRange, which is the
                // default 30-day range at build time.
                rb_pd_start.setText(dateRange.split("-")[0]);
                rb_pd_end.setText(dateRange.split("-")[1]);

                // Rebuilds `dateRange` from the two button texts in "start-end" order, updates the
                // label, then reloads the list from page 1 along with the totals.
                tv_finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The texts come from `getTime`, so each half is in "yyyy.MM.dd" form, as
                        // the request-argument splitting needs. No check is made that start
                        // precedes end.
                        dateRange = rb_pd_start.getText().toString()+"-"+rb_pd_end.getText().toString();
                        tv_mc_date.setText(dateRange);

                        page = 1;
                        deposit_bonuses_list(agent_policyId,dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2],
                                dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2],et_uc_input.getText().toString(),page);

                        deposit_bonuses_total(agent_policyId,dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2],
                                dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2],et_uc_input.getText().toString());

                        pvCustomTime.dismiss();
                    }
                });
                // Cancelling only closes the picker. `dateRange` and the loaded data stay
                // unchanged, though the button texts keep any edits.
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomTime.dismiss();
                    }
                });

                // Switching buttons moves the wheels to that button's date. If its text won't
                // parse, the exception is printed and the wheels stay where they were.
                rg_pd_date.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                        if (radioGroup.getCheckedRadioButtonId() == R.id.rb_pd_start) {
                            try {
                                pvCustomTime.setDate(changeTime(rb_pd_start.getText().toString()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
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

        // Each wheel change is written straight into the checked button as "yyyy.MM.dd". When the
        // start button isn't checked, the end button receives the date.
        timePickerBuilder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                if (rb_pd_start.isChecked()) {
                    rb_pd_start.setText(getTime(date));
                } else {
                    rb_pd_end.setText(getTime(date));
                }

            }
        });

        timePickerBuilder.setContentTextSize(18);
        // Only the year, month and day wheels are shown. The hour, minute and second flags are
        // false.
        timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        timePickerBuilder.setLabel("年","月","日",null,null,null);
        timePickerBuilder.setLineSpacingMultiplier(1.2f);
        timePickerBuilder.setTextXOffset(0, 0, 0, 40, 0, -40);
        timePickerBuilder.isCenterLabel(false);
        timePickerBuilder.setDividerColor(0xFF24AD9D);

        // The custom layout callback runs as part of building, which fills the radio button fields
        // used by the listeners above.
        pvCustomTime = timePickerBuilder.build();
    }

    /**
     * Parses a "yyyy.MM.dd" text into a `Calendar` for the picker's `setDate`. Text in any other
     * form throws `ParseException` to the caller.
     */
    private Calendar changeTime(String date) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        Date date1 = simpleDateFormat.parse(date);
        Calendar calendar = Calendar.getInstance();//系统当前时间
        calendar.setTime(date1);

        return calendar;
    }

    /**
     * Formats a picker date back to "yyyy.MM.dd", the form `dateRange` and `changeTime` expect.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(date);
    }

    /**
     * Returns today's date moved by the given number of days, in "yyyy.MM.dd" format. Negative
     * values go back in time.
     */
    public static String beforeAfterDate(int days) {
        // The cast to long comes before the multiplication, so large day counts don't overflow
        // int. For example, -29 days is -2,505,600,000 ms.
        long datetime = System.currentTimeMillis() + (long)days * 24 * 60 * 60 * 1000;

        return getStrTime(""+datetime,"yyyy.MM.dd");
    }

    /**
     * Takes epoch milliseconds as a decimal string, parses it back to a long and formats it with
     * the given pattern in the device's default time zone.
     */
    public static String getStrTime(String cc_time, String formatType) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatType);
        long lcc_time = Long.valueOf(cc_time);
        return sdf.format(new Date(lcc_time));
    }

    /**
     * Closes the screen without returning a result.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Called with the inflated popup view. Only the policy layout is handled: its list is bound to
     * the shared `policyList`, so selection marks persist between popups.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        if (layoutResId == R.layout.pop_policy) {
            RecyclerView rv_p_list = view.findViewById(R.id.rv_p_list);
            rv_p_list.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL, false));

            // Each row shows the policy name, plus a check image when `isSelected` is "1". Tapping
            // the name makes that policy the filter.
            policyAdapter = new CommonAdapter<PolicyBean>(this,R.layout.item_pop_policy,policyList) {
                @Override
                protected void convert(ViewHolder holder, PolicyBean policyBean, int position) {

                    TextView item_pop_tv_policy_name =holder.getView(R.id.item_pop_tv_policy_name);
                    ImageView item_pop_iv_policy_state =holder.getView(R.id.item_pop_iv_policy_state);

                        item_pop_tv_policy_name.setText(policyBean.getName());
                        // The selected flag is a string, so the comparison is against the literal
                        // "1", and a null flag counts as unselected.
                        if ("1".equals(policyBean.getIsSelected())) {
                            item_pop_iv_policy_state.setVisibility(View.VISIBLE);
                        } else {
                            item_pop_iv_policy_state.setVisibility(View.GONE);
                        }


                        item_pop_tv_policy_name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // All flags are cleared before the tapped row is marked, so
                                // exactly one policy stays selected.
                                for (int i = 0;i < policyList.size();i++) {
                                    policyList.get(i).setIsSelected("0");
                                }
                                // The position captured when the row was bound picks the entry.
                                // This matches the list because the adapter is refreshed right
                                // after each change.
                                policyList.get(position).setIsSelected("1");

                                policyAdapter.notifyDataSetChanged();

                                // Storing the id before the requests means later refresh,
                                // load-more, search and date changes keep using this policy.
                                agent_policyId = policyBean.getId();

                                page = 1;
                                // The list uses `policyBean.getId()` directly and the totals use
                                // `agent_policyId`. Both hold the same value, since it was just
                                // assigned.
                                deposit_bonuses_list(policyBean.getId(),dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2],
                                        dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2],et_uc_input.getText().toString(),1);

                                deposit_bonuses_total(agent_policyId,dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2],
                                        dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2],et_uc_input.getText().toString());

                                // The filter button then shows the chosen policy's name, and the
                                // popup closes after the requests are sent.
                                tv_uc_screen.setText(policyBean.getName());
                                popupWindow.dismiss();
                            }
                        });
                }
            };

            rv_p_list.setAdapter(policyAdapter);
        }
    }
}
