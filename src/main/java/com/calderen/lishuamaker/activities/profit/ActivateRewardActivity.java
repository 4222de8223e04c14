/*
 * Shows a paged list of activation rewards and three summed reward amounts, both filtered by a
 * reward type and a date range. initUI binds views, builds the date picker and the type options,
 * sends the first list and totals requests, and attaches the list adapter. regUIEvent wires the
 * type dropdown, pull-to-refresh and load-more, and the date label that opens the picker. The
 * requests share the fields dateRange (two "yyyy.MM.dd" dates joined by "-"), agent_policyId and
 * page, and each one rewrites the dates as "yyyy-MM-dd". Changing the type or the dates sets page
 * to 1 and reloads both the totals and the list, while load-more only raises page and appends
 * rows.
 */
package com.calderen.lishuamaker.activities.profit;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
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
 * Implements CommonPopupWindow.ViewInterface so the popup built in showDownPop can call
 * getChildView back with its inflated layout.
 */
public class ActivateRewardActivity extends GDSBaseActivity implements CommonPopupWindow.ViewInterface {
    @BindView(R.id.tv_ar_reward)
    TextView tv_ar_reward;
    @BindView(R.id.tv_mc_date)
    TextView tv_mc_date;
    @BindView(R.id.rv_ar_list)
    RecyclerView rv_ar_list;
    @BindView(R.id.srl_ar_list)
    SmartRefreshLayout srl_ar_list;
    @BindView(R.id.iv_ar_no_data)
    ImageView iv_ar_no_data;

    /**
     * These three header views show total_amount, yesterday_amount and month_amount from the
     * totals response, and they are the only views given the custom font.
     */
    @BindView(R.id.tv_team_my_merchants)
    TextView tv_team_my_merchants;
    @BindView(R.id.tv_team_added_yesterday)
    TextView tv_team_added_yesterday;
    @BindView(R.id.tv_team_added_month)
    TextView tv_team_added_month;

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;

    private CommonPopupWindow popupWindow;
    private CommonAdapter<ActivateRewardBean> adapter;
    private CommonAdapter<PolicyBean> policyAdapter;

    /**
     * Backing list of the reward adapter: activation_bonuses clears it when it requests page 1 and
     * appends to it for later pages, then notifies the adapter.
     */
    private ArrayList<ActivateRewardBean> arrayList = new ArrayList<>();
    /**
     * Filled once by policy(). The popup adapter reads its isSelected flags and the row click
     * rewrites them, so the checkmark survives when a new popup is created.
     */
    private ArrayList<PolicyBean> policyList = new ArrayList<>();

    /**
     * Parallel arrays: index i pairs a display label with the id sent as "type". policy() loops
     * over rewardType's length and indexes rewardId with it, so both arrays must be the same
     * length.
     */
    private String rewardType[] = {"全部", "首次激活", "首次达标", "再次达标"};
    private String rewardId[] = {"0", "1", "2", "3"};
    /**
     * Default window is 30 days inclusive, from 29 days back through today. The dates use dots so
     * that "-" can act as the separator, and every split("-") in this class relies on that.
     */
    private String dateRange = beforeAfterDate(-29) + "-" + beforeAfterDate(0);

    private TimePickerView pvCustomTime;

    private RadioGroup rg_pd_date;
    private RadioButton rb_pd_start;
    private RadioButton rb_pd_end;

    /**
     * Page of the last list request. It is set to 1 by refresh, by a date change and by a type
     * change, and raised by one on load-more.
     */
    private int page = 1;
    /**
     * "0" matches rewardId[0], which is the entry policy() marks as selected, so the first
     * requests agree with the checkmark.
     */
    private String agent_policyId = "0";

    /**
     * The cast to long before multiplying avoids int overflow: 29 days is 29 * 86,400,000 =
     * 2,505,600,000 ms, above int's maximum of 2,147,483,647. A negative argument moves back, 0
     * gives today, and the result is formatted in the device's default time zone.
     */
    public static String beforeAfterDate(int beforeAfter) {
        //获取当前时间的时间戳---（*1000加上时间变为毫秒，beforeAfter天前为负,beforeAfter天后为正数）
        long currentDate = System.currentTimeMillis() + (long) beforeAfter * 24 * 60 * 60 * 1000;
        return getStrTime(String.valueOf(currentDate), "yyyy.MM.dd");
    }

    /**
     * Long.valueOf throws NumberFormatException when cc_time is not a whole number. A new
     * SimpleDateFormat is made on each call, so no formatter is shared between calls.
     */
    public static String getStrTime(String cc_time, String pattern) {
        //传入字符串类型的时间戳，转换为字符串时间
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        long lcc_time = Long.valueOf(cc_time);
        return sdf.format(new Date(lcc_time));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_activate_reward;
    }

    @Override
    public void initUI() {
        // Must run first, because every @BindView field is still null until it does.
        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/din_medium.ttf");

        tv_team_my_merchants.setTypeface(typeface);
        tv_team_added_yesterday.setTypeface(typeface);
        tv_team_added_month.setTypeface(typeface);

        tv_project_title.setText("激活奖励");
        // initCustomTimePicker reads this text back to set the picker's upper date bound, so this
        // setText must come before the call below.
        tv_mc_date.setText(beforeAfterDate(-29) + "-" + beforeAfterDate(0));

        initCustomTimePicker();

        // Builds the type options that the popup adapter later wraps.
        policy();

        // Each date in dateRange is rebuilt from "yyyy.MM.dd" into "yyyy-MM-dd" for the request.
        // Every call site repeats this conversion, so the dateRange format must not change.
        activation_bonuses(agent_policyId, dateRange.split("-")[0].split("\\.")[0] + "-" + dateRange.split("-")[0].split("\\.")[1] + "-" + dateRange.split("-")[0].split("\\.")[2]
                , dateRange.split("-")[1].split("\\.")[0] + "-" + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], page);
        activation_bonuses_total(agent_policyId, dateRange.split("-")[0].split("\\.")[0] + "-" + dateRange.split("-")[0].split("\\.")[1] + "-" + dateRange.split("-")[0].split("\\.")[2]
                , dateRange.split("-")[1].split("\\.")[0] + "-" + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2]);

        rv_ar_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The row layout is shared with other lists. convert hides the trade fields and shows the
        // reward type for this screen.
        rv_ar_list.setAdapter(adapter = new CommonAdapter<ActivateRewardBean>(context, R.layout.item_uc_rv, arrayList) {
            @Override
            protected void convert(ViewHolder holder, ActivateRewardBean activateRewardBean, int position) {
                TextView item_tv_policy_name = holder.getView(R.id.item_tv_policy_name);
                TextView item_tv_total_amount = holder.getView(R.id.item_tv_total_amount);
                TextView item_tv_machine_number = holder.getView(R.id.item_tv_machine_number);
                TextView item_tv_trade_commission_amount = holder.getView(R.id.item_tv_trade_commission_amount);
                TextView item_tv_count_commission_amount = holder.getView(R.id.item_tv_count_commission_amount);
                TextView item_tv_trade_amount = holder.getView(R.id.item_tv_trade_amount);
                TextView item_tv_created_at = holder.getView(R.id.item_tv_created_at);
                TextView item_tv_reward_type = holder.getView(R.id.item_tv_reward_type);

                item_tv_trade_commission_amount.setVisibility(View.GONE);
                item_tv_count_commission_amount.setVisibility(View.GONE);
                item_tv_trade_amount.setVisibility(View.GONE);

                item_tv_reward_type.setVisibility(View.VISIBLE);
                item_tv_policy_name.setText("型号：" + activateRewardBean.getAgent_policy().getName());
                item_tv_machine_number.setText("机具号：" + activateRewardBean.getMachine_number());
                item_tv_created_at.setText("奖励时间：" + activateRewardBean.getCreated_at());

                // Type "1" and type "2" get their own labels. Any other value, null included,
                // falls through to the third label.
                if ("1".equals(activateRewardBean.getType())) {
                    item_tv_reward_type.setText("奖励类型：首次激活");
                } else {
                    if ("2".equals(activateRewardBean.getType())) {
                        item_tv_reward_type.setText("奖励类型：首次达标");
                    } else {
                        item_tv_reward_type.setText("奖励类型：再次达标");
                    }
                }

                // Amounts arrive in hundredths: "12345" becomes 123.45 and is shown as "¥123.45",
                // and "5" is shown as "¥0.05". Double.valueOf throws on null or on non-numeric
                // text.
                item_tv_total_amount.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(activateRewardBean.getAmount()) / 100));
            }
        });
    }

    @Override
    public void regUIEvent() {
        tv_ar_reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showDownPop ignores the tap while a popup is already showing.
                showDownPop(v);
            }
        });
        // Both paths reuse the current filter and dateRange. Only page decides whether the list is
        // replaced or extended.
        srl_ar_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request so the next page is asked for; because page is then
                // above 1, the callback appends instead of clearing.
                page++;
                activation_bonuses(agent_policyId, dateRange.split("-")[0].split("\\.")[0] + "-" + dateRange.split("-")[0].split("\\.")[1] + "-" + dateRange.split("-")[0].split("\\.")[2]
                        , dateRange.split("-")[1].split("\\.")[0] + "-" + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to 1 makes the callback clear the list before filling it. The totals
                // are not requested again here.
                page = 1;
                activation_bonuses(agent_policyId, dateRange.split("-")[0].split("\\.")[0] + "-" + dateRange.split("-")[0].split("\\.")[1] + "-" + dateRange.split("-")[0].split("\\.")[2]
                        , dateRange.split("-")[1].split("\\.")[0] + "-" + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], page);
            }
        });

        tv_mc_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the picker built by initCustomTimePicker. The range is only applied when
                // its finish button is tapped.
                pvCustomTime.show();
            }
        });
    }

    /**
     * Builds a new popup on every call instead of reusing the old one. Its contents are filled in
     * getChildView.
     */
    public void showDownPop(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // Passing this activity as the ViewInterface is how getChildView receives the inflated
        // pop_policy view.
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
     * Sends no page and shows no progress dialog. The "type" key carries the selected option id,
     * just as in the list request.
     */
    private void activation_bonuses_total(String agent_policyId, String startDate, String endDate) {
        Map<String, String> map = new HashMap<>();
        map.put("type", agent_policyId);
        map.put("start_date", startDate);
        map.put("end_date", endDate);
        NetData.HeadGet("https://api.rewards.example/api/activation_bonuses_total", map, "ar", new NetData.CallBackJSON() {

            @Override
            public void succeed(JSONObject response, String tag) {
                // Responses with any tag other than "ar" are dropped.
                if (!tag.equals("ar")) {
                    return;
                }
                JSONObject jsonData = response.optJSONObject("data");

                // Same hundredths conversion as the rows: a total_amount of "250000" is shown as
                // "¥2500.00".
                tv_team_my_merchants.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(jsonData.optString("total_amount")) / 100));
                tv_team_added_yesterday.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(jsonData.optString("yesterday_amount")) / 100));
                tv_team_added_month.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(jsonData.optString("month_amount")) / 100));
            }

            @Override
            public void failed(JSONObject result) {
                ToastUtils.show(result.optString("message"));
            }
        });
    }

    /**
     * The page parameter shadows the field. The callback tests the value passed at request time,
     * so later changes to the field do not change how this response is merged.
     */
    private void activation_bonuses(String type, String startDate, String endDate, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("start_date", startDate);
        map.put("end_date", endDate);
        map.put("page", String.valueOf(page));
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.rewards.example/api/activation_bonuses", map, "ar", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response, String tag) {
                if (!tag.equals("ar")) {
                    return;
                }
                // The list is cleared only for the first page, so refresh and filter changes
                // replace it and load-more extends it.
                if (page == 1) {
                    arrayList.clear();
                }
                // The rows sit one level deeper, under data.data.
                JSONArray json = response.optJSONObject("data").optJSONArray("data");
                Gson gson = new Gson();
                // An empty first page shows the no-data image. A non-empty page hides it and
                // appends its rows. An empty later page only shows a toast and keeps the rows
                // already loaded.
                if (json.length() == 0 && page == 1) {
                    iv_ar_no_data.setVisibility(View.VISIBLE);
                } else {
                    if (json.length() > 0) {
                        iv_ar_no_data.setVisibility(View.GONE);
                        for (int i = 0; i < json.length(); i++) {
                            ActivateRewardBean activateRewardBean = gson.fromJson(json.optJSONObject(i).toString(), ActivateRewardBean.class);
                            arrayList.add(activateRewardBean);
                        }
                    } else {
                        ToastUtils.show("暂无激活奖励!");
                    }
                }

                // Both finish calls are made because either a refresh or a load-more may have
                // started this request, and the response does not say which.
                adapter.notifyDataSetChanged();
                srl_ar_list.finishRefresh();
                srl_ar_list.finishLoadMore();
            }

            @Override
            public void failed(JSONObject result) {
                ToastUtils.show(result.optString("message"));
                // On failure the list keeps its current rows, but both indicators are still
                // stopped.
                adapter.notifyDataSetChanged();
                srl_ar_list.finishRefresh();
                srl_ar_list.finishLoadMore();
            }
        });
    }

    /**
     * Appends to policyList without clearing it, so calling it a second time would add the four
     * options again. Only the first entry starts out selected.
     */
    private void policy() {
        for (int i = 0; i < rewardType.length; i++) {
            PolicyBean policyBean = new PolicyBean();
            policyBean.setId(rewardId[i]);
            policyBean.setName(rewardType[i]);
            if (i == 0) {
                policyBean.setIsSelected("1");
            } else {
                policyBean.setIsSelected("0");
            }
            policyList.add(policyBean);
        }
    }

    private void initCustomTimePicker() {
        // The picker opens on today's date.
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        // Splits the label into its start and end dates. Index 1, the end date, becomes the
        // picker's upper bound.
        String[] date = tv_mc_date.getText().toString().split("-");

        startDate.set(1970, 1, 1);
        Calendar endDate = Calendar.getInstance();
        // The month is lowered by 1 because Calendar months count from 0, so month "07" becomes 6.
        endDate.set(Integer.valueOf(date[1].split("\\.")[0]), Integer.valueOf(date[1].split("\\.")[1]) - 1, Integer.valueOf(date[1].split("\\.")[2]));

        //时间选择器
        TimePickerBuilder pvCustomTimeBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

            }
        });
        pvCustomTimeBuilder.setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickview_date, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tv_finish = v.findViewById(R.id.tv_finish);
                        final TextView tv_cancel = v.findViewById(R.id.tv_cancel);

                        rg_pd_date = v.findViewById(R.id.rg_pd_date);

                        rb_pd_start = v.findViewById(R.id.rb_pd_start);
                        rb_pd_end = v.findViewById(R.id.rb_pd_end);

                        // The two radio buttons show the start and end dates of the current
                        // dateRange.
                        rb_pd_start.setText(dateRange.split("-")[0]);
                        rb_pd_end.setText(dateRange.split("-")[1]);

                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The labels hold dates written by getTime in "yyyy.MM.dd", so the
                                // rebuilt dateRange keeps the format that every split relies on.
                                dateRange = rb_pd_start.getText().toString() + "-" + rb_pd_end.getText().toString();
                                tv_mc_date.setText(dateRange);

                                // Going back to page 1 makes the list response replace the current
                                // rows instead of extending them.
                                page = 1;
                                activation_bonuses(agent_policyId, dateRange.split("-")[0].split("\\.")[0] + "-" + dateRange.split("-")[0].split("\\.")[1] + "-" + dateRange.split("-")[0].split("\\.")[2]
                                        , dateRange.split("-")[1].split("\\.")[0] + "-" + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], page);

                                activation_bonuses_total(agent_policyId, dateRange.split("-")[0].split("\\.")[0] + "-" + dateRange.split("-")[0].split("\\.")[1] + "-" + dateRange.split("-")[0].split("\\.")[2]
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

                        rg_pd_date.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup rg, int checkedId) {
                                // Moves the built picker to the date of whichever end is now
                                // checked. changeTime throws ParseException if the label isn't
                                // "yyyy.MM.dd".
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
                })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        // As the wheels scroll, the date is written into the checked end. When the
                        // start button is not checked, the end label is updated.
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
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D);
        // Builds the picker. The finish, cancel and radio handlers all use pvCustomTime.
        pvCustomTime = pvCustomTimeBuilder.build();

    }

    /**
     * The reverse of getTime, using the same pattern, so a label the picker wrote can be parsed
     * back into a Calendar for setDate.
     */
    private Calendar changeTime(String time) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        Date date = simpleDateFormat.parse(time);

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        return cal;
    }

    /**
     * The dot pattern keeps these labels free of "-", which dateRange uses as its separator.
     */
    private String getTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        return sdf.format(date);
    }

    /**
     * Closes this screen. The View parameter is not used.
     */
    public void back(View view) {
        finish();
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Only the pop_policy layout is filled here, and any other layout id is ignored.
        if (layoutResId == R.layout.pop_policy) {
            RecyclerView rv_p_list = view.findViewById(R.id.rv_p_list);
            rv_p_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            rv_p_list.setAdapter(policyAdapter = new CommonAdapter<PolicyBean>(this, R.layout.item_pop_policy, policyList) {
                @Override
                protected void convert(ViewHolder holder, PolicyBean policyBean, int position) {
                    TextView item_pop_tv_policy_name = holder.getView(R.id.item_pop_tv_policy_name);
                    ImageView item_pop_iv_policy_state = holder.getView(R.id.item_pop_iv_policy_state);

                    item_pop_tv_policy_name.setText(policyBean.getName());

                    // Only an entry whose flag is "1" shows the checkmark.
                    if ("1".equals(policyBean.getIsSelected())) {
                        item_pop_iv_policy_state.setVisibility(View.VISIBLE);
                    } else {
                        item_pop_iv_policy_state.setVisibility(View.GONE);
                    }

                    item_pop_tv_policy_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clears every flag, then sets the tapped one, so exactly one option
                            // is selected afterwards.
                            for (int i = 0; i < policyList.size(); i++) {
                                policyList.get(i).setIsSelected("0");
                            }
                            policyList.get(position).setIsSelected("1");
                            policyAdapter.notifyDataSetChanged();

                            // The chosen id becomes the "type" filter. Totals and list are both
                            // reloaded for the current dateRange, and the header label shows the
                            // chosen name.
                            agent_policyId = policyBean.getId();
                            activation_bonuses_total(agent_policyId, dateRange.split("-")[0].split("\\.")[0] + "-" + dateRange.split("-")[0].split("\\.")[1] + "-" + dateRange.split("-")[0].split("\\.")[2]
                                    , dateRange.split("-")[1].split("\\.")[0] + "-" + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2]);
                            page = 1;
                            activation_bonuses(agent_policyId, dateRange.split("-")[0].split("\\.")[0] + "-" + dateRange.split("-")[0].split("\\.")[1] + "-" + dateRange.split("-")[0].split("\\.")[2]
                                    , dateRange.split("-")[1].split("\\.")[0] + "-" + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], page);

                            // The header label shows the chosen name, and the popup is closed once
                            // both requests have been sent.
                            tv_ar_reward.setText(policyBean.getName());
                            popupWindow.dismiss();
                        }
                    });
                }
            });
        }
    }
}
