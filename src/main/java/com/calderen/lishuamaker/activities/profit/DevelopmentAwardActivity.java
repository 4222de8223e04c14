/*
 * Shows a paged list of development-award records with three summary amounts, filtered by policy,
 * a date range and a machine-number search box. State lives in fields shared by all handlers:
 * dateRange (two dot-separated dates joined by "-"), agent_policyId, page and noDataType. Every
 * trigger (first load, pull to refresh, load more, search, date picker confirm, policy pick)
 * rebuilds yyyy-MM-dd dates from dateRange and calls expand_bonuses; all of them except refresh
 * and load more also call expand_bonuses_total. policy() fills the shared policy list once, and
 * the drop-down popup renders that list through getChildView.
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

import androidx.annotation.NonNull;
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
import com.calderen.lishuamaker.bean.DevelopmentAwardBean;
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
 * Implements CommonPopupWindow.ViewInterface so the popup built in showDownPop hands its inflated
 * layout back to getChildView.
 */
public class DevelopmentAwardActivity extends GDSBaseActivity implements CommonPopupWindow.ViewInterface{
    private CommonPopupWindow popupWindow;
    private CommonAdapter<PolicyBean> policyAdapter;
    /**
     * Shared between policy(), which fills it, and every popup adapter created in getChildView;
     * the isSelected flags on its entries carry the current choice across popup openings.
     */
    private ArrayList<PolicyBean> policyList = new ArrayList<>();
    /**
     * Backs the award list adapter; expand_bonuses clears it for page 1 and appends to it for
     * later pages.
     */
    private ArrayList<DevelopmentAwardBean> arrayList = new ArrayList<>();
    private CommonAdapter<DevelopmentAwardBean> adapter;
    @BindView(R.id.tv_uc_screen)
    TextView tv_uc_screen;

    @Override
    public int getLayout() {
        return R.layout.activity_member_commission;
    }

    @BindView(R.id.tv_mc_title_1)
    TextView tv_mc_title_1;
    @BindView(R.id.tv_mc_title_2)
    TextView tv_mc_title_2;
    @BindView(R.id.tv_mc_title_3)
    TextView tv_mc_title_3;
    @BindView(R.id.tv_team_my_merchants)
    TextView tv_team_my_merchants;
    @BindView(R.id.tv_team_my_maker)
    TextView tv_team_my_maker;
    @BindView(R.id.tv_team_total_machine)
    TextView tv_team_total_machine;
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_mc_search)
    TextView tv_mc_search;
    @BindView(R.id.rv_uc_list)
    RecyclerView rv_uc_list;
    @BindView(R.id.srl_uc_list)
    SmartRefreshLayout srl_uc_list;
    @BindView(R.id.et_uc_input)
    EditText et_uc_input;
    @BindView(R.id.tv_mc_date)
    TextView tv_mc_date;
    @BindView(R.id.rl_mc_statistics_1)
    RelativeLayout rl_mc_statistics_1;
    @BindView(R.id.rl_mc_statistics_3)
    RelativeLayout rl_mc_statistics_3;
    @BindView(R.id.iv_mc_no_data)
    ImageView iv_mc_no_data;
    @BindView(R.id.iv_mc_search_no_data)
    ImageView iv_mc_search_no_data;

    /**
     * Built once by initCustomTimePicker; the date label shows it, and the finish and cancel
     * buttons dismiss it.
     */
    private TimePickerView pvCustomTime;
    /**
     * These three views are looked up inside the picker's custom layout in initCustomTimePicker.
     */
    private RadioGroup rg_pd_date;
    private RadioButton rb_pd_start;
    private RadioButton rb_pd_end;
    /**
     * The default range covers today and the 29 days before it, a 30-day window, each date in
     * yyyy.MM.dd. The dates use dots so that "-" appears only once, between start and end, which
     * every split("-") in this class depends on.
     */
    private String dateRange = beforeAfterDate(-29) + "-" + beforeAfterDate(0);
    /**
     * Page number last requested; load more increments it and every other trigger resets it to 1.
     */
    private int page = 1;
    /**
     * 0 means an empty first page shows the general no-data image. The search button sets 1 so the
     * next empty first page shows the search no-data image, after which expand_bonuses resets it
     * to 0.
     */
    private int noDataType = 0;
    /**
     * Sent as policy_id; "0" matches the id of the "全部" entry that policy() puts first and marks
     * selected.
     */
    private String agent_policyId = "0";

    @Override
    public void initUI() {
        // Binding must happen before any use of the @BindView fields below.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/din_medium.ttf");
        tv_mc_title_1.setText("奖金总额");
        tv_mc_title_2.setText("昨日金额");
        tv_mc_title_3.setText("本月金额");
        tv_team_my_merchants.setTypeface(typeFace);
        tv_team_my_maker.setTypeface(typeFace);
        tv_team_total_machine.setTypeface(typeFace);
        tv_project_title.setText("拓展奖励");
        // initCustomTimePicker reads this label to find its end date, so the text must be set
        // before that call.
        tv_mc_date.setText(beforeAfterDate(-29) + "-" + beforeAfterDate(0));
        //初始化日期
        initCustomTimePicker();
        //政策
        policy();
        rv_uc_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Each date is rebuilt for the API: dateRange split on "-" gives start and end, and each
        // of those split on "\\." (escaped because split takes a regex) gives year, month and day,
        // rejoined with "-". For example, a start part in yyyy.MM.dd becomes yyyy-MM-dd.
        expand_bonuses(agent_policyId, dateRange.split("-")[0].split("\\.")[0] + "-" + dateRange.split("-")[0].split("\\.")[1]
                + "-" + dateRange.split("-")[0].split("\\.")[2], dateRange.split("-")[1].split("\\.")[0] + "-"
                + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page);
        // Fills the three summary labels for the same policy, dates and search text.
        expand_bonuses_total(agent_policyId, dateRange.split("-")[0].split("\\.")[0] + "-" + dateRange.split("-")[0].split("\\.")[1]
                + "-" + dateRange.split("-")[0].split("\\.")[2], dateRange.split("-")[1].split("\\.")[0] + "-"
                + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], et_uc_input.getText().toString());
        adapter = new CommonAdapter<DevelopmentAwardBean>(context, R.layout.item_mm_rv, arrayList) {
            // Binds one award row: the activation-state view is hidden and the bind-state view is
            // reused, in orange, to show the amount.
            @Override
            protected void convert(ViewHolder holder, DevelopmentAwardBean developmentAwardBean, int position) {
                TextView item_tv_merchant_name_phone = holder.getView(R.id.item_tv_merchant_name_phone);
                TextView item_tv_policy_name = holder.getView(R.id.item_tv_policy_name);
                TextView item_tv_machine_number = holder.getView(R.id.item_tv_machine_number);
                TextView item_tv_merchant_number = holder.getView(R.id.item_tv_merchant_number);
                TextView item_tv_act_state = holder.getView(R.id.item_tv_act_state);
                TextView item_tv_bind_state = holder.getView(R.id.item_tv_bind_state);
                item_tv_act_state.setVisibility(View.GONE);
                item_tv_bind_state.setTextColor(getResources().getColor(R.color.orange));
                item_tv_merchant_name_phone.setText(developmentAwardBean.getPartner().getName() + "\t" + developmentAwardBean.getPartner().getPhone());
                item_tv_policy_name.setText("型号：" + developmentAwardBean.getAgent_policy().getName());
                item_tv_machine_number.setText("机具号：" + developmentAwardBean.getMachine_number());
                item_tv_merchant_number.setText("奖励时间：" + developmentAwardBean.getCreated_at());
                // The amount is divided by 100 and printed with two decimals, so "12345" shows as
                // ¥123.45; a non-numeric amount makes Double.valueOf throw.
                item_tv_bind_state.setText("¥" + new DecimalFormat("#0.00").
                        format(Double.valueOf(developmentAwardBean.getAmount()) / 100));
            }

        };
        rv_uc_list.setAdapter(adapter);
    }

    /**
     * Opens the policy drop-down under the given view; each opening builds a new popup and,
     * through getChildView, a new adapter over policyList.
     */
    public void showDownPop(View v) {
        // Returning early while the popup is showing keeps a second one from being stacked over
        // it.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pop_policy)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimDown)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .create();
        popupWindow.showAsDropDown(v);
    }

    @Override
    public void regUIEvent() {
        //筛选
        tv_uc_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDownPop(v);
            }
        });
        //日期筛选
        tv_mc_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvCustomTime.show();
            }
        });
        // Refresh reloads page 1 and load more fetches the next page, both with the current
        // policy, dates and search text; neither reloads the totals.
        srl_uc_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request so the new page number is the one sent.
                page = page + 1;
                expand_bonuses(agent_policyId, dateRange.split("-")[0].split("\\.")[0] + "-" + dateRange.split("-")[0].split("\\.")[1]
                        + "-" + dateRange.split("-")[0].split("\\.")[2], dateRange.split("-")[1].split("\\.")[0] + "-"
                        + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                expand_bonuses(agent_policyId, dateRange.split("-")[0].split("\\.")[0] + "-" + dateRange.split("-")[0].split("\\.")[1]
                        + "-" + dateRange.split("-")[0].split("\\.")[2], dateRange.split("-")[1].split("\\.")[0] + "-"
                        + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page);
            }
        });
        //搜索
        tv_mc_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the search so an empty result shows the search-specific empty image.
                noDataType = 1;
                // Resets paging so a later load more continues from page 2 of the new results; the
                // request itself passes 1 directly.
                page = 1;
                expand_bonuses(agent_policyId, dateRange.split("-")[0].split("\\.")[0] + "-" + dateRange.split("-")[0].split("\\.")[1]
                        + "-" + dateRange.split("-")[0].split("\\.")[2], dateRange.split("-")[1].split("\\.")[0] + "-"
                        + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), 1);
                expand_bonuses_total(agent_policyId, dateRange.split("-")[0].split("\\.")[0] + "-" + dateRange.split("-")[0].split("\\.")[1]
                        + "-" + dateRange.split("-")[0].split("\\.")[2], dateRange.split("-")[1].split("\\.")[0] + "-"
                        + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], et_uc_input.getText().toString());
            }
        });
    }

    /*
     *名字：查询金额
     *方法名：expand_bonuses_total（）
     **/
    private void expand_bonuses_total(String policy_id, String start_date, String end_date, String machine_number) {
        // Requests the summary amounts for the given policy, date range and machine number,
        // without paging.
        Map<String, String> param = new HashMap<>();
        param.put("policy_id", policy_id);
        param.put("start_date", start_date);
        param.put("end_date", end_date);
        param.put("machine_number", machine_number);
        NetData.HeadGet("https://shop-api.example/api/expand_bonuses_total", param, "uc", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                // Every request in this class uses tag "uc", and responses with any other tag are
                // ignored.
                if (!tag.equals("uc")) {
                    return;
                }
                JSONObject jsonObject = json.optJSONObject("data");
                // Amounts come in hundredths and are shown divided by 100 with two decimals. The
                // label fields do not follow the titles: total_amount goes to tv_team_my_maker,
                // yesterday_amount to tv_team_my_merchants and month_amount to
                // tv_team_total_machine.
                tv_team_my_maker.setText("¥" + new DecimalFormat("#0.00").
                        format(Double.valueOf(jsonObject.optString("total_amount")) / 100));
                tv_team_my_merchants.setText("¥" + new DecimalFormat("#0.00").
                        format(Double.valueOf(jsonObject.optString("yesterday_amount")) / 100));
                tv_team_total_machine.setText("¥" + new DecimalFormat("#0.00").
                        format(Double.valueOf(jsonObject.optString("month_amount")) / 100));
            }

            // On failure the labels keep whatever they showed before.
            @Override
            public void failed(JSONObject json) {
            }
        });
    }


    /*
     *名字：拓展奖励
     *方法名：expand_bonuses（）
     **/
    private void expand_bonuses(String policy_id, String start_date, String end_date, String machine_number, int page) {
        Map<String, String> param = new HashMap<>();
        param.put("policy_id", policy_id);
        param.put("start_date", start_date);
        param.put("end_date", end_date);
        param.put("machine_number", machine_number);
        // The page is sent as a string, like every other parameter.
        param.put("page", String.valueOf(page));
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://shop-api.example/api/expand_bonuses", param, "uc", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                if (!tag.equals("uc")) {
                    return;
                }
                // Inside the callback, page is this method's parameter, not the field, so it is
                // the page this request asked for. Page 1 replaces the list and other pages append
                // to it.
                if (page == 1) {
                    arrayList.clear();
                }
                JSONArray data = json.optJSONObject("data").optJSONArray("data");
                // There are three cases. An empty first page shows one of two empty images, chosen
                // by noDataType. A non-empty page hides both images and appends its rows. An empty
                // later page keeps the list and shows a toast that there are no more awards.
                if (data.length() == 0 && page == 1) {
                    if (noDataType == 0) {
                        iv_mc_no_data.setVisibility(View.VISIBLE);
                        iv_mc_search_no_data.setVisibility(View.GONE);
                    } else {
                        noDataType = 0;
                        iv_mc_no_data.setVisibility(View.GONE);
                        iv_mc_search_no_data.setVisibility(View.VISIBLE);
                    }
                } else if (data.length() > 0) {
                    iv_mc_no_data.setVisibility(View.GONE);
                    iv_mc_search_no_data.setVisibility(View.GONE);
                    for (int i = 0; i < data.length(); i++) {
                        // Each array element is turned back into JSON text and parsed by Gson into
                        // a DevelopmentAwardBean.
                        Gson gson = new Gson();
                        DevelopmentAwardBean bean = gson.fromJson(data.optJSONObject(i).toString(), DevelopmentAwardBean.class);
                        arrayList.add(bean);
                    }
                } else {
                    ToastUtils.show("暂无拓展奖励!");
                }
                adapter.notifyDataSetChanged();
                // Both finish calls run whichever gesture started the load, so the refresh header
                // and the load-more footer are both released.
                srl_uc_list.finishLoadMore();
                srl_uc_list.finishRefresh();
            }

            @Override
            public void failed(JSONObject json) {
                // On failure the server message is shown, and both indicators are still stopped so
                // the list can be pulled again.
                ToastUtils.show(json.optString("message"));
                adapter.notifyDataSetChanged();
                srl_uc_list.finishLoadMore();
                srl_uc_list.finishRefresh();
            }
        });
    }

    /*
     *名字：政策
     *方法名：policy（）
     **/
    private void policy() {
        // Fetches the policy list with no parameters and appends it to policyList. It then inserts
        // a selected "全部" entry with id "0" at position 0, matching agent_policyId's default.
        Map<String, String> param = new HashMap<>();
        NetData.HeadGet("https://shop-api.example/api/policy", param, "uc", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                if (!tag.equals("uc")) {
                    return;
                }
                JSONArray jsonArray = json.optJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    PolicyBean bean = new PolicyBean();
                    bean.setName(jsonArray.optJSONObject(i).optString("name"));
                    bean.setId(jsonArray.optJSONObject(i).optString("id"));
                    // Every server policy starts unselected; only the inserted "全部" entry is
                    // marked "1".
                    bean.setIsSelected("0");
                    policyList.add(bean);
                }
                PolicyBean bean = new PolicyBean();
                bean.setId("0");
                bean.setName("全部");
                bean.setIsSelected("1");
                policyList.add(0, bean);
            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }

    /**
     * Builds the date-range picker once. Its custom layout holds two radio buttons, one for the
     * start date and one for the end. Turning the wheel writes into whichever button is checked,
     * checking a button moves the wheel to its date, and the finish button commits both dates into
     * dateRange and reloads.
     */
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        String[] split = tv_mc_date.getText().toString().split("-");
        startDate.set(1970, 1, 1);
        Calendar endDate = Calendar.getInstance();
        // The upper bound is the end date shown in tv_mc_date, which at this point is today.
        // Calendar months are zero-based, hence the -1 on the month.
        endDate.set(Integer.valueOf(split[1].split("\\.")[0]), Integer.valueOf(split[1].split("\\.")[1])-1,Integer.valueOf(split[1].split("\\.")[2]));
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

            }
        });
        timePickerBuilder.setDate(selectedDate);
        // The wheel only offers dates between startDate and endDate.
        timePickerBuilder.setRangDate(startDate, endDate);
        timePickerBuilder.setLayoutRes(R.layout.pickview_date, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvFinish = v.findViewById(R.id.tv_finish);
                TextView tvCancel = v.findViewById(R.id.tv_cancel);
                rg_pd_date = v.findViewById(R.id.rg_pd_date);
                rb_pd_start = v.findViewById(R.id.rb_pd_start);
                rb_pd_end = v.findViewById(R.id.rb_pd_end);
                // The buttons start with the two halves of dateRange in yyyy.MM.dd form, the same
                // form that getTime writes and changeTime parses.
                rb_pd_start.setText(dateRange.split("-")[0]);
                rb_pd_end.setText(dateRange.split("-")[1]);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Commits the two button texts as the new range, shows it on the label,
                        // and reloads page 1 and the totals with it.
                        dateRange = rb_pd_start.getText().toString() + "-" + rb_pd_end.getText().toString();
                        tv_mc_date.setText(dateRange);
                        page = 1;
                        expand_bonuses(agent_policyId, dateRange.split("-")[0].split("\\.")[0] + "-" + dateRange.split("-")[0].split("\\.")[1]
                                + "-" + dateRange.split("-")[0].split("\\.")[2], dateRange.split("-")[1].split("\\.")[0] + "-"
                                + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page);
                        expand_bonuses_total(agent_policyId, dateRange.split("-")[0].split("\\.")[0] + "-" + dateRange.split("-")[0].split("\\.")[1]
                                + "-" + dateRange.split("-")[0].split("\\.")[2], dateRange.split("-")[1].split("\\.")[0] + "-"
                                + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], et_uc_input.getText().toString());
                        pvCustomTime.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomTime.dismiss();
                    }
                });
                rg_pd_date.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Checking a button moves the wheel to that button's date. If the text
                        // does not parse as yyyy.MM.dd, the exception is printed and the wheel
                        // stays put.
                        if (group.getCheckedRadioButtonId() == R.id.rb_pd_start) {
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
        // Each wheel change is written, as yyyy.MM.dd, into the checked button; when the start
        // button is not checked, the end button receives it.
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
        // Only the year, month and day wheels are shown; the three time-of-day wheels are off.
        timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        timePickerBuilder.setLabel("年", "月", "日", null, null, null);
        timePickerBuilder.setLineSpacingMultiplier(1.2f);
        timePickerBuilder.setTextXOffset(0, 0, 0, 40, 0, -40);
        timePickerBuilder.isCenterLabel(false);
        timePickerBuilder.setDividerColor(0xFF24AD9D);

        pvCustomTime = timePickerBuilder.build();
    }

    /**
     * Parses a yyyy.MM.dd button text into a Calendar for the picker's setDate, and throws
     * ParseException on any other form.
     */
    private Calendar changeTime(String time) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        Date date1 = dateFormat.parse(time);
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date1);
        return selectedDate;
    }

    /**
     * Formats the date in the same "yyyy.MM.dd" pattern that dateRange and the split logic expect.
     */
    private String getTime(Date date) {
        // Formats in the device's default time zone, as changeTime and getStrTime also do.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(date);
    }

    //过去或未来任意天的日期
    public static String beforeAfterDate(int dayNum) {
        // Shifts the current time by dayNum whole days of 86,400,000 ms. The long literals make
        // the product long, so dayNum is promoted before multiplying and no int overflow occurs;
        // for example, -29 gives the date 29 days ago in yyyy.MM.dd.
        long currentTime = System.currentTimeMillis();//当前时间戳
        long time = currentTime + (dayNum * 24L * 60L * 60L * 1000L);
        return getStrTime(time + "", "yyyy.MM.dd");
    }

    //时间戳（String类型的）转换为日期的方法，自定义输出的格式
    public static String getStrTime(String timeStamp, String pattern) {
        // Parses the millisecond timestamp text with Long.valueOf, which throws
        // NumberFormatException on non-numeric input, then formats it with the given pattern.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        long l = Long.valueOf(timeStamp);
        return sdf.format(new Date(l));
    }

    /**
     * Closes the screen; its signature matches a layout onClick handler.
     */
    public void back(View v) {
        finish();
    }

    /**
     * Receives the popup's inflated layout. Only pop_policy is handled: it binds policyList into a
     * list where a tick image marks the selected entry.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.pop_policy:
                RecyclerView rv_p_list = view.findViewById(R.id.rv_p_list);
                rv_p_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                policyAdapter = new CommonAdapter<PolicyBean>(this, R.layout.item_pop_policy, policyList) {
                    @Override
                    protected void convert(ViewHolder holder, PolicyBean policyBean, int position) {
                        TextView item_pop_tv_policy_name = holder.getView(R.id.item_pop_tv_policy_name);
                        ImageView item_pop_iv_policy_state = holder.getView(R.id.item_pop_iv_policy_state);
                        item_pop_tv_policy_name.setText(policyBean.getName());
                        if ("1".equals(policyBean.getIsSelected())) {
                            item_pop_iv_policy_state.setVisibility(View.VISIBLE);
                        } else {
                            item_pop_iv_policy_state.setVisibility(View.GONE);
                        }
                        // Tapping a name clears every selection flag, marks this row and stores
                        // its id. It then reloads page 1 of the list and the totals, shows the
                        // name on the filter label and closes the popup.
                        item_pop_tv_policy_name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                for (int i = 0; i < policyList.size(); i++) {
                                    policyList.get(i).setIsSelected("0");
                                }
                                // position indexes policyList directly, because the adapter is
                                // built over that same list.
                                policyList.get(position).setIsSelected("1");
                                policyAdapter.notifyDataSetChanged();
                                agent_policyId = policyBean.getId();
                                page = 1;
                                expand_bonuses(policyBean.getId(), dateRange.split("-")[0].split("\\.")[0] + "-" + dateRange.split("-")[0].split("\\.")[1]
                                        + "-" + dateRange.split("-")[0].split("\\.")[2], dateRange.split("-")[1].split("\\.")[0] + "-"
                                        + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), 1);
                                expand_bonuses_total(agent_policyId, dateRange.split("-")[0].split("\\.")[0] + "-" + dateRange.split("-")[0].split("\\.")[1]
                                        + "-" + dateRange.split("-")[0].split("\\.")[2], dateRange.split("-")[1].split("\\.")[0] + "-"
                                        + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], et_uc_input.getText().toString());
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

}
