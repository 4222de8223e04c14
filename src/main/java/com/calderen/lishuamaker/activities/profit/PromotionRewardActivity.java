/*
 * Shows a paged list of promotion rewards plus three amount totals for a chosen date range, all
 * fetched through NetData. initUI binds the views, builds the date picker, sends the first list
 * and totals requests, then attaches the adapter. regUIEvent wires pull-to-refresh, load-more and
 * the date label tap. The fields dateRange, page and arrayList carry state between these paths:
 * refresh and a confirmed picker reset page to 1, load-more increments it, and the list callback
 * clears arrayList only for page 1. Every amount from the server is divided by 100 and shown with
 * two decimals.
 */
package com.calderen.lishuamaker.activities.profit;

import android.graphics.Typeface;
import android.view.View;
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
import com.calderen.lishuamaker.bean.PromotionRewardBean;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.StatusBarUtil;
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
 * Screen listing promotion rewards for a date range, with totals for that range, yesterday and the
 * month. The range is held in dateRange as "yyyy.MM.dd-yyyy.MM.dd" and sent to the server as two
 * "yyyy-MM-dd" values. The default range covers 30 days: today minus 29 through today.
 */
public class PromotionRewardActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.srl_da_list)
    SmartRefreshLayout srl_da_list;
    @BindView(R.id.rv_da_list)
    RecyclerView rv_da_list;
    @BindView(R.id.iv_da_no_data)
    ImageView iv_da_no_data;
    /**
     * These three views show total_amount, yesterday_amount and month_amount from the totals
     * request, and initUI gives them the bundled DIN font.
     */
    @BindView(R.id.tv_team_my_merchants)
    TextView tv_team_my_merchants;
    @BindView(R.id.tv_team_added_yesterday)
    TextView tv_team_added_yesterday;
    @BindView(R.id.tv_team_added_month)
    TextView tv_team_added_month;
    /**
     * Shows the current range. initCustomTimePicker parses its end half as the picker's upper
     * limit, so initUI sets this text before building the picker.
     */
    @BindView(R.id.tv_mc_date)
    TextView tv_mc_date;

    /**
     * Holds arrayList by reference, so the list updates by clearing or adding to arrayList and
     * then calling notifyDataSetChanged.
     */
    private CommonAdapter<PromotionRewardBean> adapter;

    //最早日期-最晚日期
    private String dateRange = beforeAfterDate(-29) + "-" + beforeAfterDate(0);
    /**
     * Page number sent with the list request. It starts at 1, load-more increments it, and refresh
     * or a confirmed new range sets it back to 1.
     */
    private int page = 1;
    /**
     * Collects rows across pages and is emptied only when a page-1 response arrives.
     */
    private ArrayList<PromotionRewardBean> arrayList = new ArrayList<>();

    @Override
    public void initUI() {
        // Must run before any @BindView field is used, because those fields stay null until bound.
        ButterKnife.bind(this);
        //将状态栏设置成白色，状态栏字体成为浅色模式
        StatusBarUtil.setStatusBarColor(PromotionRewardActivity.this, R.color.white);
        StatusBarUtil.setLightStatusBar(PromotionRewardActivity.this, true, false);

        //获取指定的字体设为数字的样式
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/din_medium.ttf");
        tv_team_my_merchants.setTypeface(tf);
        tv_team_added_yesterday.setTypeface(tf);
        tv_team_added_month.setTypeface(tf);

        //设置导航标题
        tv_project_title.setText("推广奖励");
        //初始化列表最早时间和最晚时间
        tv_mc_date.setText(beforeAfterDate(-29) + "-" + beforeAfterDate(0));

        //初始化时间选择器
        initCustomTimePicker();

        //初始化RecyclerView相关
        rv_da_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));


        //初始加载推广奖励列表
        promotion_bonuses(dateRange.split("-")[0].split("\\.")[0] + "-" + dateRange.split("-")[0].split("\\.")[1] + "-" + dateRange.split("-")[0].split("\\.")[2]
                , dateRange.split("-")[1].split("\\.")[0] + "-" + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], page);

        // Each half of dateRange becomes "yyyy-MM-dd" by joining its dot-separated parts with
        // dashes. Splitting on "-" works only because the stored dates use dots internally.
        promotion_bonuses_total(dateRange.split("-")[0].split("\\.")[0] + "-" + dateRange.split("-")[0].split("\\.")[1] + "-" + dateRange.split("-")[0].split("\\.")[2]
                , dateRange.split("-")[1].split("\\.")[0] + "-" + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2]);


        //设置适配器
        adapter = new CommonAdapter<PromotionRewardBean>(context, R.layout.item_mm_rv, arrayList) {
            // Runs once per row. The row layout has more views than this screen fills: four are
            // hidden, and the bind-state view shows the reward amount in orange. Worked example:
            // an amount of "12345" becomes 12345 / 100 = 123.45, which prints as "¥123.45"; "5"
            // becomes 0.05, printed as "¥0.05" by the #0.00 pattern.
            @Override
            protected void convert(ViewHolder holder, PromotionRewardBean bean, int position) {

                TextView item_tv_merchant_name_phone = holder.getView(R.id.item_tv_merchant_name_phone);


                TextView item_tv_policy_name = holder.getView(R.id.item_tv_policy_name);
                TextView item_tv_machine_number = holder.getView(R.id.item_tv_machine_number);
                TextView item_tv_merchant_number = holder.getView(R.id.item_tv_merchant_number);
                TextView item_tv_act_state = holder.getView(R.id.item_tv_act_state);
                TextView item_tv_bind_state = holder.getView(R.id.item_tv_bind_state);
                TextView item_tv_merchant_type = holder.getView(R.id.item_tv_merchant_type);

                //推广奖励页面中隐藏激活状态、政策名称、机器编号和商户类型
                item_tv_act_state.setVisibility(View.GONE);
                item_tv_policy_name.setVisibility(View.GONE);
                item_tv_machine_number.setVisibility(View.GONE);
                item_tv_merchant_type.setVisibility(View.GONE);

                //设置推广奖励页面中绑定金额字体颜色
                item_tv_bind_state.setTextColor(getResources().getColor(R.color.orange));

                //商户姓名、手机号
                item_tv_merchant_name_phone.setText(bean.getPartner().getName() + "\t" + bean.getPartner().getPhone());

                //奖励时间
                item_tv_merchant_number.setText("奖励时间：" + bean.getCreated_at());

                //奖励金额
                item_tv_bind_state.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(bean.getAmount()) / 100));
            }
        };
        rv_da_list.setAdapter(adapter);
    }

    //获取推广奖励中的记录总和
    private void promotion_bonuses_total(String start_date, String end_date) {
        // Sends the range as start_date and end_date, then fills the three summary views from the
        // response's data object.
        Map<String, String> map = new HashMap<>();
        map.put("start_date", start_date);
        map.put("end_date", end_date);
        // The tag "pr" comes back as requestCodeFlag and is checked in succeed. The list request
        // uses the same tag.
        NetData.HeadGet("https://api.service.example/api/promotion_bonuses_total", map, "pr", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String requestCodeFlag) {
                if (requestCodeFlag.equals("pr")) {
                    // Each amount string is parsed as a double and divided by 100. A total_amount
                    // of "250" becomes 2.5 and is shown as "¥2.50".
                    JSONObject jsonObject = object.optJSONObject("data");
                    //总额
                    tv_team_my_merchants.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(jsonObject.optString("total_amount")) / 100));
                    //昨日
                    tv_team_added_yesterday.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(jsonObject.optString("yesterday_amount")) / 100));
                    //月
                    tv_team_added_month.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(jsonObject.optString("month_amount")) / 100));
                }
            }

            @Override
            public void failed(JSONObject object) {
                // A failure only shows the server message, so the summary views keep whatever they
                // showed before.
                ToastUtils.show(object.optString("message"));
            }
        });
    }

    //推广奖励
    private void promotion_bonuses(String start_date, String end_date, int page) {
        // Requests one page of rewards for the range. The callback reads this page parameter, not
        // the field, so each response is handled by the page it was requested for.
        Map<String, String> map = new HashMap<>();
        map.put("start_date", start_date);
        map.put("end_date", end_date);
        map.put("page", String.valueOf(page));
        // The progress dialog is shown for the list request only; the totals request runs without
        // one.
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.service.example/api/promotion_bonuses", map, "pr", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String requestCodeFlag) {
                if (requestCodeFlag.equals("pr")) {
                    // Page 1 replaces the list; later pages append to it.
                    if (page == 1) {
                        arrayList.clear();
                    }
                    // The rows sit in the data.data array of the response.
                    JSONArray jsonArray = object.optJSONObject("data").optJSONArray("data");
                    // There are three outcomes. An empty first page shows the no-data image over
                    // an emptied list. A non-empty page hides the image and appends its rows. An
                    // empty later page means the end was reached: it only shows a toast and leaves
                    // the rows as they are.
                    if (jsonArray.length() == 0 && page == 1) {
                        iv_da_no_data.setVisibility(View.VISIBLE);
                    } else if (jsonArray.length() > 0) {
                        iv_da_no_data.setVisibility(View.GONE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each row is turned back into JSON text and parsed into a
                            // PromotionRewardBean with Gson.
                            PromotionRewardBean bean = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), PromotionRewardBean.class);
                            arrayList.add(bean);
                        }
                    } else {
                        ToastUtils.show("暂无推广奖励!");
                    }
                    // Both finish calls run on every tagged response, so whichever gesture started
                    // the request stops its spinner.
                    adapter.notifyDataSetChanged();
                    //结束下拉刷新和加载更多
                    srl_da_list.finishLoadMore();
                    srl_da_list.finishRefresh();
                }
            }

            @Override
            public void failed(JSONObject object) {
                // A failure keeps the rows already loaded and still ends the refresh and load-more
                // animations.
                ToastUtils.show(object.optString("message"));
                adapter.notifyDataSetChanged();
                //结束下拉刷新和加载更多
                srl_da_list.finishLoadMore();
                srl_da_list.finishRefresh();
            }
        });
    }

    @Override
    public void regUIEvent() {
        //置添加上、下拉加载的监听事件
        srl_da_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Load-more asks for the next page with the current dateRange. Refresh goes back to
            // page 1, whose response clears the old rows.
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多
                page++;
                promotion_bonuses(dateRange.split("-")[0].split("\\.")[0] + "-" + dateRange.split("-")[0].split("\\.")[1] + "-" + dateRange.split("-")[0].split("\\.")[2]
                        , dateRange.split("-")[1].split("\\.")[0] + "-" + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                //获取数据操作
                promotion_bonuses(dateRange.split("-")[0].split("\\.")[0] + "-" + dateRange.split("-")[0].split("\\.")[1] + "-" + dateRange.split("-")[0].split("\\.")[2]
                        , dateRange.split("-")[1].split("\\.")[0] + "-" + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], page);

            }
        });

        //时间筛选
        tv_mc_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is built once in initCustomTimePicker, and every tap shows that same
                // instance.
                pvCustomTime.show();
            }
        });
    }

    //起始时间选择器
    private TimePickerView pvCustomTime;
    /**
     * These views live in the picker's custom layout and are assigned in customLayout. The two
     * buttons hold the start and end halves as "yyyy.MM.dd" text, and whichever is checked decides
     * which half the wheels edit.
     */
    private RadioGroup rg_pd_date;
    private RadioButton rb_pd_start;
    private RadioButton rb_pd_end;

    /**
     * Builds a year-month-day wheel picker with a custom layout. In that layout, two radio buttons
     * choose which end of the range is being edited, and a finish button applies both. The upper
     * limit comes from the label's end date at build time, which is today for the default range,
     * and is not recomputed when the range changes.
     */
    private void initCustomTimePicker() {

        //Calendar的月份是从0-11的，所以设置时月份需要减1
        //系统当前时间
        Calendar selectedDate = Calendar.getInstance();
        //最小限制时间
        Calendar startDate = Calendar.getInstance();
        // This text is read once here. initUI has already set it to the default range.
        String date = tv_mc_date.getText().toString();
        startDate.set(1970, 1, 1);
        //包括现在
        Calendar endDate = Calendar.getInstance();
        // The end limit comes from the label's second half split on dots into year, month and day.
        // The month has 1 subtracted because Calendar months are zero-based: a month part "05"
        // becomes 4.
        endDate.set(Integer.valueOf(date.split("-")[1].split("\\.")[0]), Integer.valueOf(date.split("-")[1].split("\\.")[1]) - 1, Integer.valueOf(date.split("-")[1].split("\\.")[2]));
        //时间选择器 ，自定义布局
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(PromotionRewardActivity.this, new OnTimeSelectListener() {
            // This select callback does nothing. Chosen dates reach the range through the change
            // listener and the finish button instead.
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
            }
        });
        // The wheels open on the current date, not on either half of the range.
        timePickerBuilder.setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickview_date, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tv_finish = v.findViewById(R.id.tv_finish);
                        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                        // Kept in fields so that the change listener and the group listener can
                        // see which button is checked and rewrite its text.
                        rg_pd_date = v.findViewById(R.id.rg_pd_date);
                        rb_pd_start = v.findViewById(R.id.rb_pd_start);
                        rb_pd_end = v.findViewById(R.id.rb_pd_end);

                        // Each time the layout is built, the buttons start with the two halves of
                        // the current dateRange.
                        rb_pd_start.setText(dateRange.split("-")[0]);
                        rb_pd_end.setText(dateRange.split("-")[1]);

                        // Confirm rebuilds dateRange from the two button texts, updates the label,
                        // reloads page 1 and the totals for the new range, then closes the picker.
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The button texts come from getTime, so dateRange keeps the
                                // "yyyy.MM.dd-yyyy.MM.dd" form that the splits depend on.
                                dateRange = rb_pd_start.getText().toString() + "-" + rb_pd_end.getText().toString();
                                tv_mc_date.setText(dateRange);
                                //新的时间范围从第一页开始加载
                                page = 1;
                                promotion_bonuses(dateRange.split("-")[0].split("\\.")[0] + "-" + dateRange.split("-")[0].split("\\.")[1] + "-" + dateRange.split("-")[0].split("\\.")[2]
                                        , dateRange.split("-")[1].split("\\.")[0] + "-" + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], page);
                                promotion_bonuses_total(dateRange.split("-")[0].split("\\.")[0] + "-" + dateRange.split("-")[0].split("\\.")[1] + "-" + dateRange.split("-")[0].split("\\.")[2]
                                        , dateRange.split("-")[1].split("\\.")[0] + "-" + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2]);
                                pvCustomTime.dismiss();
                            }
                        });

                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                        // Switching buttons moves the wheels to that button's date, so the wheels
                        // always show the half being edited. If the text does not parse as
                        // yyyy.MM.dd, the exception is only logged and the wheels stay where they
                        // are.
                        rg_pd_date.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                int checkedRadioButtonId = group.getCheckedRadioButtonId();
                                if (checkedRadioButtonId == R.id.rb_pd_start) {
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
                })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        // Every wheel movement rewrites the checked half immediately. Cancel
                        // leaves the edited text on the buttons, while dateRange keeps the old
                        // range.
                        if (rb_pd_start.isChecked()) {
                            rb_pd_start.setText(getTime(date));
                        } else {
                            rb_pd_end.setText(getTime(date));
                        }
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", null, null, null)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(0xFF24AD9D);
        // The built picker is kept in pvCustomTime, which the date label's click handler and the
        // finish and cancel buttons all use.
        pvCustomTime = timePickerBuilder.build();

    }

    /**
     * Turns "yyyy.MM.dd" text into a Calendar for the wheels. It uses the same pattern as getTime,
     * so button text converts back and forth unchanged. Text that cannot be parsed throws
     * ParseException, which the caller catches.
     */
    private Calendar changeTime(String oldTime) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");//注意这个格式需要和你的字符串的格式一致
        Date date = format.parse(oldTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Formats a wheel date as "yyyy.MM.dd", the form that the dateRange splits and changeTime
     * expect.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(date);
    }

    //获取几天前的时间   “0”：当天
    public static String beforeAfterDate(int beforeAfter) {
        // Shifts the current time by whole days in milliseconds. The cast to long before
        // multiplying matters: for -29 the offset is 29 × 86,400,000 = 2,505,600,000 ms, which is
        // more than Integer.MAX_VALUE, so int arithmetic would overflow.
        long currentTime = System.currentTimeMillis() + (long) beforeAfter * 24 * 60 * 60 * 1000;
        return getStrTime(String.valueOf(currentTime), "yyyy.MM.dd");
    }

    //获取指定格式的时间
    public static String getStrTime(String timeStamp, String pattern) {
        // The timestamp arrives as decimal text of epoch milliseconds; Long.valueOf throws
        // NumberFormatException for non-numeric text. The result uses the device's default time
        // zone.
        SimpleDateFormat mFormatter = new SimpleDateFormat(pattern);
        long timestamp = Long.valueOf(timeStamp);
        return mFormatter.format(new Date(timestamp));
    }


    //返回
    public void back(View view) {
        finish();
    }

    @Override
    public int getLayout() {
        // 设置布局 内容展示
        return R.layout.activity_promotion_reward;
    }
}
