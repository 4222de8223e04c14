/*
 * Shows team and personal statistics for three scopes chosen by a radio group: all time, one month
 * or one day. The statistics are member counts, trade totals and device counts. initUI loads the
 * all-time figures first. The radio listener in regUIEvent switches scope, requests the current
 * month or day at once and rebuilds the shared date picker, and a picker selection triggers a new
 * request for the picked period. The three request methods differ only in endpoint and query
 * parameter. Each success handler writes the same thirteen text views, so the response that
 * arrives last decides what is shown.
 */
package com.calderen.lishuamaker.activities.mine;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.selmenia.library.activity.GDSBaseActivity;
import com.hjq.toast.ToastUtils;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.StatusBarUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DataStatisticsActivity extends GDSBaseActivity {

    @BindView(R.id.tv_ds_username)
    TextView tv_ds_username;
    @BindView(R.id.tv_ds_team_user_count)
    TextView tv_ds_team_user_count;
    @BindView(R.id.tv_ds_direct_user_count)
    TextView tv_ds_direct_user_count;
    @BindView(R.id.tv_ds_team_trade_amount)
    TextView tv_ds_team_trade_amount;
    @BindView(R.id.tv_ds_team_trade_count)
    TextView tv_ds_team_trade_count;
    @BindView(R.id.tv_ds_team_machine_count)
    TextView tv_ds_team_machine_count;
    @BindView(R.id.tv_ds_team_bind_count)
    TextView tv_ds_team_bind_count;
    @BindView(R.id.tv_ds_team_act_count)
    TextView tv_ds_team_act_count;
    @BindView(R.id.tv_ds_user_trade_amount)
    TextView tv_ds_user_trade_amount;
    @BindView(R.id.tv_ds_user_trade_count)
    TextView tv_ds_user_trade_count;
    @BindView(R.id.tv_ds_user_machine_count)
    TextView tv_ds_user_machine_count;
    @BindView(R.id.tv_ds_user_bind_count)
    TextView tv_ds_user_bind_count;
    @BindView(R.id.tv_ds_user_act_count)
    TextView tv_ds_user_act_count;
    @BindView(R.id.rg_ds_data_type)
    RadioGroup rg_ds_data_type;
    @BindView(R.id.rb_ds_total_data)
    RadioButton rb_ds_total_data;
    @BindView(R.id.rb_ds_month_data)
    RadioButton rb_ds_month_data;
    @BindView(R.id.tv_ds_date)
    TextView tv_ds_date;
    /**
     * Picker opened from the date label. It is assigned only when month or day scope is chosen and
     * is replaced on each such choice, so its columns and callback match the scope that built it.
     */
    private TimePickerView pvCustomTime;


    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.black_11);
        StatusBarUtil.setLightStatusBar(this, false, false);
        // The screen opens in all-time scope, with no period parameter.
        all_data();
    }

    @Override
    public void regUIEvent() {
        rg_ds_data_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // All-time scope hides the date label, which is what opens the picker, and
                // requests totals without a period.
                if (checkedId == R.id.rb_ds_total_data) {
                    tv_ds_date.setVisibility(View.GONE);
                    all_data();
                } else if (checkedId == R.id.rb_ds_month_data) {
                    // Month scope shows the current month and fetches it at once. The label uses
                    // dots and the request uses hyphens, so one month appears as yyyy.MM on screen
                    // and as yyyy-MM in the query.
                    tv_ds_date.setVisibility(View.VISIBLE);
                    tv_ds_date.setText(getTime(new Date(System.currentTimeMillis()), "yyyy.MM"));
                    month_data(getTime(new Date(System.currentTimeMillis()), "yyyy-MM"));

                    // A new picker is built on every switch into month scope. The flag array
                    // enables only the year and month columns, and a selection repeats the
                    // label-then-request steps for the chosen month.
                    pvCustomTime = new TimePickerBuilder(DataStatisticsActivity.this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {//选中事件回调
                            tv_ds_date.setText(getTime(date, "yyyy.MM"));
                            month_data(getTime(date, "yyyy-MM"));
                        }
                    }).setType(new boolean[]{true, true, false, false, false, false})
                            .setCancelText("取消")//取消按钮文字
                            .setSubmitText("确定")//确认按钮文字
                            .build();
                } else {
                    // Any other checked id is handled as day scope. It follows the same steps as
                    // month scope, but with a yyyy.MM.dd label, a yyyy-MM-dd query and a picker
                    // showing year, month and day columns.
                    tv_ds_date.setVisibility(View.VISIBLE);
                    tv_ds_date.setText(getTime(new Date(System.currentTimeMillis()), "yyyy.MM.dd"));
                    day_data(getTime(new Date(System.currentTimeMillis()), "yyyy-MM-dd"));

                    pvCustomTime = new TimePickerBuilder(DataStatisticsActivity.this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {//选中事件回调
                            tv_ds_date.setText(getTime(date, "yyyy.MM.dd"));
                            day_data(getTime(date, "yyyy-MM-dd"));
                        }
                    }).setType(new boolean[]{true, true, true, false, false, false})
                            .setCancelText("取消")//取消按钮文字
                            .setSubmitText("确定")//确认按钮文字
                            .build();
                }
            }
        });
        // Tapping the date label opens whichever picker the last month or day choice built. The
        // label is made visible only by those choices and is hidden by the all-time choice.
        tv_ds_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvCustomTime.show();
            }
        });
    }


    @Override
    public int getLayout() {
        return R.layout.activity_data_statistics;
    }

    /**
     * 全部统计
     */
    private void all_data() {
        // Totals take no query parameters.
        HashMap<String, String> params = new HashMap<>();
        NetData.showProgressDialog(DataStatisticsActivity.this);
        // All three requests share the tag "ds", and each callback drops responses carrying any
        // other tag.
        NetData.HeadGet("https://api.statsapp.example/api/userdata/all_data", params, "ds", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (!tag.equals("ds")) {
                    return;
                }
                // The payload sits under data. Counts are shown as returned, with a unit suffix
                // for people, transactions or devices.
                JSONObject data = jsonObject.optJSONObject("data");
                tv_ds_username.setText(data.optString("user_name"));
                tv_ds_team_user_count.setText(data.optString("team_user_count") + "人");
                tv_ds_direct_user_count.setText(data.optString("direct_user_count") + "人");
                // Trade amounts arrive in hundredths of the currency unit. The string is parsed,
                // divided by 100 and formatted with two decimals, so 12345 becomes 123.45 and 5
                // becomes 0.05 before the currency suffix is added.
                tv_ds_team_trade_amount.setText(new DecimalFormat("#0.00").format(Double.valueOf(data.optString("team_trade_amount")) / 100) + "元");
                tv_ds_team_trade_count.setText(data.optString("team_trade_count") + "笔");
                tv_ds_team_machine_count.setText(data.optString("team_machine_count") + "台");
                tv_ds_team_bind_count.setText(data.optString("team_bind_count") + "台");
                tv_ds_team_act_count.setText(data.optString("team_act_count") + "台");
                tv_ds_user_trade_amount.setText(new DecimalFormat("#0.00").format(Double.valueOf(data.optString("user_trade_amount")) / 100) + "元");
                tv_ds_user_trade_count.setText(data.optString("user_trade_count") + "笔");
                tv_ds_user_machine_count.setText(data.optString("user_machine_count") + "台");
                tv_ds_user_bind_count.setText(data.optString("user_bind_count") + "台");
                tv_ds_user_act_count.setText(data.optString("user_act_count") + "台");
            }

            @Override
            public void failed(JSONObject jsonObject) {
                // On failure, the server's message field is shown as a toast and nothing on screen
                // is cleared, so the previous figures stay.
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    /**
     * 月统计
     */
    private void month_data(String date) {
        Map<String, String> map = new HashMap<>();
        // The month is sent as yyyy-MM under the key month. The response has the same shape as the
        // all-time one and fills the same views.
        map.put("month", date);
        NetData.showProgressDialog(DataStatisticsActivity.this);
        NetData.HeadGet("https://api.statsapp.example/api/userdata/month_data", map, "ds", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (!tag.equals("ds")) {
                    return;
                }
                // Same field layout and amount scaling as the all-time handler.
                JSONObject data = jsonObject.optJSONObject("data");
                tv_ds_username.setText(data.optString("user_name"));
                tv_ds_team_user_count.setText(data.optString("team_user_count") + "人");
                tv_ds_direct_user_count.setText(data.optString("direct_user_count") + "人");
                tv_ds_team_trade_amount.setText(new DecimalFormat("#0.00").format(Double.valueOf(data.optString("team_trade_amount")) / 100) + "元");
                tv_ds_team_trade_count.setText(data.optString("team_trade_count") + "笔");
                tv_ds_team_machine_count.setText(data.optString("team_machine_count") + "台");
                tv_ds_team_bind_count.setText(data.optString("team_bind_count") + "台");
                tv_ds_team_act_count.setText(data.optString("team_act_count") + "台");
                tv_ds_user_trade_amount.setText(new DecimalFormat("#0.00").format(Double.valueOf(data.optString("user_trade_amount")) / 100) + "元");
                tv_ds_user_trade_count.setText(data.optString("user_trade_count") + "笔");
                tv_ds_user_machine_count.setText(data.optString("user_machine_count") + "台");
                tv_ds_user_bind_count.setText(data.optString("user_bind_count") + "台");
                tv_ds_user_act_count.setText(data.optString("user_act_count") + "台");
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    /**
     * 日统计
     */
    private void day_data(String date) {
        Map<String, String> map = new HashMap<>();
        // The day is sent as yyyy-MM-dd under the key date.
        map.put("date", date);
        NetData.showProgressDialog(DataStatisticsActivity.this);
        NetData.HeadGet("https://api.statsapp.example/api/userdata/day_data", map, "ds", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (!tag.equals("ds")) {
                    return;
                }
                // Same field layout and amount scaling as the all-time handler, including the
                // division by 100 for the two trade amounts.
                JSONObject data = jsonObject.optJSONObject("data");
                tv_ds_username.setText(data.optString("user_name"));
                tv_ds_team_user_count.setText(data.optString("team_user_count") + "人");
                tv_ds_direct_user_count.setText(data.optString("direct_user_count") + "人");
                tv_ds_team_trade_amount.setText(new DecimalFormat("#0.00").format(Double.valueOf(data.optString("team_trade_amount")) / 100) + "元");
                tv_ds_team_trade_count.setText(data.optString("team_trade_count") + "笔");
                tv_ds_team_machine_count.setText(data.optString("team_machine_count") + "台");
                tv_ds_team_bind_count.setText(data.optString("team_bind_count") + "台");
                tv_ds_team_act_count.setText(data.optString("team_act_count") + "台");
                tv_ds_user_trade_amount.setText(new DecimalFormat("#0.00").format(Double.valueOf(data.optString("user_trade_amount")) / 100) + "元");
                tv_ds_user_trade_count.setText(data.optString("user_trade_count") + "笔");
                tv_ds_user_machine_count.setText(data.optString("user_machine_count") + "台");
                tv_ds_user_bind_count.setText(data.optString("user_bind_count") + "台");
                tv_ds_user_act_count.setText(data.optString("user_act_count") + "台");
            }

            @Override
            public void failed(JSONObject jsonObject) {
                // As with the other requests, a failure leaves the figures shown before it in
                // place.
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    /**
     * Uses a new SimpleDateFormat on each call, in the device's default locale and time zone. The
     * pattern decides both the on-screen label and the query value for the same date.
     */
    private String getTime(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    /**
     * Takes a View so it can serve as a click handler, and closes the screen.
     */
    public void back(View view) {
        finish();
    }
}
