/*
 * Shows a team bonus screen with three summary amounts and a paged list of bonus records for a
 * date range, which the user can change in a two-ended date picker. The range is kept in dateRange
 * as two dotted dates joined by a hyphen. Every request rebuilds hyphenated start and end dates
 * from it, then calls team_bonuses_total for the summary and team_bonuses for one page of records.
 * Pull-to-refresh resets page to 1 and load-more raises it; team_bonuses clears the shared
 * arrayList on page 1 and appends to it otherwise. Amounts arrive in hundredths and are shown
 * divided by 100 with two decimals.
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
import com.calderen.lishuamaker.bean.TeamBonusBean;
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

public class TeamBonusActivity extends GDSBaseActivity {
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.srl_da_list)
    SmartRefreshLayout srl_da_list;
    @BindView(R.id.rv_da_list)
    RecyclerView rv_da_list;
    @BindView(R.id.iv_da_no_data)
    ImageView iv_da_no_data;
    @BindView(R.id.tv_team_my_merchants)
    TextView tv_team_my_merchants;
    @BindView(R.id.tv_team_added_yesterday)
    TextView tv_team_added_yesterday;
    @BindView(R.id.tv_team_added_month)
    TextView tv_team_added_month;
    /**
     * Bound to the view with id tv_tb_date. It shows the current range as text and opens the
     * picker when tapped.
     */
    @BindView(R.id.tv_tb_date)
    TextView tv_mc_date;

    /**
     * Built once in initCustomTimePicker; the date label shows it, and the picker's own buttons
     * dismiss it.
     */
    private TimePickerView pvCustomTime;
    /**
     * These are set inside the picker's customLayout callback, not by ButterKnife, and the submit,
     * radio and wheel listeners all read them.
     */
    private RadioGroup rg_pd_date;
    private RadioButton rb_pd_start, rb_pd_end;
    /**
     * Holds start and end in yyyy.MM.dd joined by a hyphen. The default spans the 30 days ending
     * today: beforeAfterDate(-29) is 29 days back, and both ends count.
     */
    private String dateRange = beforeAfterDate(-29)+"-"+beforeAfterDate(0);
    private CommonAdapter<TeamBonusBean> adapter;
    /**
     * Page number of the most recent list request; page 1 means the list is rebuilt from scratch.
     */
    private int page = 1;
    /**
     * Backs the adapter directly, so team_bonuses edits this list and then notifies the adapter.
     */
    private ArrayList<TeamBonusBean>arrayList=new ArrayList<>();


    @Override
    public int getLayout() {
        return R.layout.activity_team_bonus;
    }

    @Override
    public void initUI() {
        // Binding must come first, because every annotated field used below is filled by it.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this,  true, false);
        Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/din_medium.ttf");
        tv_team_my_merchants.setTypeface(fontFace);
        tv_team_added_yesterday.setTypeface(fontFace);
        tv_team_added_month.setTypeface(fontFace);

        tv_project_title.setText("团队奖金");
        // The label must be set before initCustomTimePicker runs, because that method reads the
        // label's end date to cap the picker's range.
        tv_mc_date.setText(beforeAfterDate(-29)+"-"+beforeAfterDate(0));
        rv_da_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        initCustomTimePicker();
        // Converts each end of dateRange from dots to hyphens. Splitting on the hyphen gives start
        // and end; splitting each on the escaped dot gives year, month and day. So
        // yyyy.MM.dd-yyyy.MM.dd becomes the two arguments yyyy-MM-dd and yyyy-MM-dd. The dot is
        // escaped because split takes a regular expression.
        team_bonuses_total(dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2],
                dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2]);
        team_bonuses(dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2],
                dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2],page);
        // The adapter wraps arrayList itself, so its rows are whatever team_bonuses has put in
        // that list by the time notifyDataSetChanged is called.
        adapter = new CommonAdapter<TeamBonusBean>(context, R.layout.item_tb_rv, arrayList) {
            @Override
            protected void convert(ViewHolder holder, TeamBonusBean bean, int position) {
                TextView item_tv_bonus_type = holder.getView(R.id.item_tv_bonus_type);
                TextView item_tv_bonus_source = holder.getView(R.id.item_tv_bonus_source);
                TextView item_tv_bonus_description = holder.getView(R.id.item_tv_bonus_description);
                TextView item_tv_release_time = holder.getView(R.id.item_tv_release_time);
                TextView item_tv_bonus_amount = holder.getView(R.id.item_tv_bonus_amount);
                item_tv_bonus_type.setText("奖金类型："+bean.getType_name());
                item_tv_bonus_source.setText("奖金来源："+bean.getFrom_user_name());
                item_tv_bonus_description.setText("奖金说明："+bean.getNote());
                item_tv_release_time.setText("发放时间："+bean.getCreated_at());
                // The amount is in hundredths. For example, 12345 divided by 100 is 123.45 and
                // formats with #0.00 as ¥123.45, while 5 becomes ¥0.05.
                item_tv_bonus_amount.setText("¥"+new DecimalFormat("#0.00").format(Double.valueOf(bean.getAmount()) / 100));
            }
        };
        rv_da_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {

        // Both handlers reuse the current dateRange. Refresh restarts at page 1 so the list is
        // replaced; load-more asks for the next page so its results are appended.
        srl_da_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is raised before the request, so the field names the page most
                // recently asked for.
                page++;
                team_bonuses(dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2],
                        dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2],page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                team_bonuses(dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2],
                        dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2],page);
            }
        });

        tv_mc_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only opens the picker. The chosen range is applied by the picker's submit button.
                pvCustomTime.show();
            }
        });
    }

    /**
     * Fetches the three summary sums for the range and writes them to the header views. Unlike
     * team_bonuses, it shows no progress dialog and does not touch the list.
     */
    private void team_bonuses_total(String start_date,String end_date){
        Map<String, String> map = new HashMap<>();
        map.put("start_date", start_date);
        map.put("end_date", end_date);
        NetData.HeadGet("https://api.maker.example/api/team_bonuses_total", map, "pr", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response, String tag) {
                // The tag echoes the "pr" passed to HeadGet.
                if (tag.equals("pr")){
                    JSONObject jsonObject = response.optJSONObject("data");
                    DecimalFormat decimalFormat=new DecimalFormat("#0.00");
                    // Each amount is parsed with Double.valueOf, so the server must send a numeric
                    // string; for example, a total_amount of 250000 shows as ¥2500.00.
                    tv_team_my_merchants.setText("¥"+decimalFormat.format(Double.valueOf(jsonObject.optString("total_amount")) / 100));
                    tv_team_added_yesterday.setText("¥"+decimalFormat.format(Double.valueOf(jsonObject.optString("yesterday_amount")) / 100));
                    tv_team_added_month.setText("¥"+decimalFormat.format(Double.valueOf(jsonObject.optString("month_amount")) / 100));
                }
            }
            @Override
            public void failed(JSONObject response) {
                ToastUtils.show(response.optString("message"));
            }
        });
    }

    /**
     * Requests one page of bonus records for the range. The final page parameter shadows the
     * field, so the callback acts on the page this call asked for, even if the field changes
     * before the reply.
     */
    private void team_bonuses(final String start_date, final String end_date, final int page){
        Map<String, String> map = new HashMap<>();
        map.put("start_date", start_date);
        map.put("end_date", end_date);
        map.put("page", String.valueOf(page));
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.maker.example/api/team_bonuses", map, "pr", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response, String tag) {
                if (tag.equals("pr")){
                    // Page 1 replaces the list, so rows from an earlier range or an earlier
                    // refresh are dropped before the new ones are added.
                    if (page == 1) {
                        arrayList.clear();
                    }
                    JSONArray jsonArray = response.optJSONObject("data").optJSONArray("data");
                    // Three cases follow. An empty first page shows the no-data image. A non-empty
                    // page hides the image and appends every record, parsed by Gson into a
                    // TeamBonusBean. An empty later page keeps the existing rows and shows a toast
                    // saying there are no team bonuses.
                    if (jsonArray.length() == 0 && page == 1){
                        iv_da_no_data.setVisibility(View.VISIBLE);
                    }else {
                        if (jsonArray.length() > 0) {
                            iv_da_no_data.setVisibility(View.GONE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.optJSONObject(i);
                                TeamBonusBean teamBonusBean = new Gson().fromJson(jsonObject.toString(), TeamBonusBean.class);
                                arrayList.add(teamBonusBean);
                            }
                        } else {
                            ToastUtils.show("暂无团队奖金!");
                        }
                    }
                    // These calls run whichever gesture started the request, so both the refresh
                    // and the load-more indicators stop after any successful reply.
                    adapter.notifyDataSetChanged();
                    srl_da_list.finishLoadMore();
                    srl_da_list.finishRefresh();
                }
            }

            @Override
            public void failed(JSONObject response) {
                ToastUtils.show(response.optString("message"));
                // On failure the list is left unchanged, but the indicators are still stopped so
                // the layout can accept another gesture.
                adapter.notifyDataSetChanged();
                srl_da_list.finishLoadMore();
                srl_da_list.finishRefresh();
            }
        });
    }


    /**
     * Builds the picker once, as a year-month-day wheel whose custom layout holds two radio
     * buttons with the start and end dates. The checked button decides which end the wheel edits,
     * and submit joins both buttons' text into the new dateRange.
     */
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // At this point the label still holds the default range, so its second half is today's
        // date, which becomes the latest selectable date.
        String[] split = tv_mc_date.getText().toString().split("-");
        startDate.set(1970, 1, 1);
        Calendar endDate = Calendar.getInstance();
        // Calendar months count from 0, so the dotted month is reduced by 1 before set.
        endDate.set(Integer.valueOf(split[1].split("\\.")[0]), Integer.valueOf(split[1].split("\\.")[1])-1, Integer.valueOf(split[1].split("\\.")[2]));
        //时间选择器 ，自定义布局
        TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
            }
        });
        builder.setDate(selectedDate);//初始选中时间
        builder.setRangDate(startDate, endDate);//设置范围时间
        builder.setLayoutRes(R.layout.pickview_date, new CustomListener() {
            @Override
            public void customLayout(final View v) {
                TextView tvSubmit = v.findViewById(R.id.tv_finish);
                TextView ivCancel = v.findViewById(R.id.tv_cancel);
                rg_pd_date = v.findViewById(R.id.rg_pd_date);
                rb_pd_start = v.findViewById(R.id.rb_pd_start);
                rb_pd_end = v.findViewById(R.id.rb_pd_end);

                // Both buttons start with the two ends of dateRange in yyyy.MM.dd form, the same
                // form that getTime writes and changeTime parses.
                rb_pd_start.setText(dateRange.split("-")[0]);
                rb_pd_end.setText(dateRange.split("-")[1]);

                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // Submit stores the new range, updates the label and reloads page 1
                            // and the totals for it.
                            dateRange = rb_pd_start.getText().toString()+"-"+rb_pd_end.getText().toString();
                            tv_mc_date.setText(dateRange);
                            page = 1;
                            // The same dot-to-hyphen conversion as in initUI, done once here and
                            // shared by both requests.
                            String start = dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2];
                            String end = dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2];
                            team_bonuses(start, end, page);
                            team_bonuses_total(start, end);
                            pvCustomTime.dismiss();
                    }
                });

                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomTime.dismiss();
                    }
                });

                rg_pd_date.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

                    @Override
                    public void onCheckedChanged(RadioGroup rg, int checkedId) {
                        // Switching buttons moves the wheel to that button's date, so the wheel
                        // shows the end being edited. If the text does not parse as yyyy.MM.dd,
                        // the wheel stays where it was and the stack trace is printed.
                        if (rg.getCheckedRadioButtonId() == R.id.rb_pd_start) {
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
        // Every wheel movement rewrites the checked button immediately, so the buttons hold the
        // pending range before submit. When the start button is not checked, the end button
        // receives the date.
        builder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                if (rb_pd_start.isChecked()){
                    rb_pd_start.setText(getTime(date));
                }else {
                    rb_pd_end.setText(getTime(date));
                }
            }
        });
        builder.setContentTextSize(18);
        // 只显示年月日
        builder.setType(new boolean[]{true, true, true, false, false, false});
        builder.setLabel("年", "月", "日", null, null, null);
        //间距
        builder.setLineSpacingMultiplier(1.2f);
        builder.setTextXOffset(0, 0, 0, 40, 0, -40);
        builder.isCenterLabel(false); //是否只显示中间选中项的label文字，false则每项item全部都带有label。
        // The divider colour is an ARGB value whose first byte, FF, makes it fully opaque.
        builder.setDividerColor(0xFF24AD9D);
        pvCustomTime = builder.build();

    }
    /**
     * Parses a yyyy.MM.dd string into a Calendar set to that day at midnight in the default time
     * zone; text in any other form throws ParseException.
     */
    private  Calendar changeTime(String date) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        Date parse = sdf.parse(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parse);
        return calendar;
    }
    /**
     * Formats a date as yyyy.MM.dd, the form stored in the radio buttons and in dateRange.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(date);
    }

    /**
     * Shifts the current time by count whole days and formats the result as yyyy.MM.dd. The 24L
     * keeps the product in long arithmetic: a count of -29 subtracts 2,505,600,000 ms, which would
     * overflow an int.
     */
    public static String beforeAfterDate(int count){
        long diff=System.currentTimeMillis()+count*24L*60*60*1000;
        return getStrTime(String.valueOf(diff),"yyyy.MM.dd");
    }

    /**
     * 将时间戳转换为指定格式的时间字符串
     */
    public static String getStrTime(String cc_time, String timepattern) {
        // cc_time is read as epoch milliseconds; a string that is not a whole number makes
        // Long.valueOf throw NumberFormatException.
        SimpleDateFormat sdf = new SimpleDateFormat(timepattern);
        return sdf.format(new Date(Long.valueOf(cc_time)));
    }

    /**
     * Closes the screen by finishing the activity; the view argument is not used.
     */
    public void back(View view) {
        finish();
    }

}
