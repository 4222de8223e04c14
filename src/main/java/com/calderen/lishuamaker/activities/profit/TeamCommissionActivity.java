/*
 * Shows a paged, filterable list of team commission records with summary totals, for a date range,
 * a policy and a machine-number search text. The shared state is dateRange (text as
 * yyyy.MM.dd-yyyy.MM.dd), agent_policyId, page, noDataType and the search box. initUI sets the
 * default 30-day window, builds the date picker and loads the policy list, then requests page 1
 * and the totals. Each filter change (policy popup, picker confirm, search) resets page to 1 and
 * asks for both list and totals again, while pull-to-refresh and load-more ask for the list only.
 * Both request methods turn each date half of dateRange into yyyy-MM-dd before sending it.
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
import com.calderen.lishuamaker.bean.TeamCommissionBean;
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

public class TeamCommissionActivity extends GDSBaseActivity implements CommonPopupWindow.ViewInterface {
    /**
     * Policy filter entries shown in the popup; policy() fills it and getChildView binds the
     * adapter directly to this list, so selection flags stay set between popup openings.
     */
    private ArrayList<PolicyBean> policyList = new ArrayList<>();
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    /**
     * Replaced each time showDownPop opens a new popup; getChildView dismisses it after a choice.
     */
    private CommonPopupWindow popupWindow;
    @BindView(R.id.tv_uc_screen)
    TextView tv_uc_screen;
    private CommonAdapter<PolicyBean> policyAdapter;
    @BindView(R.id.tv_team_my_maker)
    TextView tv_team_my_maker;
    @BindView(R.id.tv_team_total_machine)
    TextView tv_team_total_machine;
    @BindView(R.id.tv_team_my_merchants)
    TextView tv_team_my_merchants;
    /**
     * Rows backing the list adapter; team_commissions clears it on a first-page reply and appends
     * on later pages.
     */
    private ArrayList<TeamCommissionBean> arrayList = new ArrayList<>();
    private CommonAdapter<TeamCommissionBean> adapter;
    /**
     * The window is today minus 29 days through today, which makes 30 days counting both ends. The
     * text must match the one initUI sets on tv_mc_date, because the picker reads its upper bound
     * from the view and the queries read it from this field.
     */
    private String dateRange = beforeAfterDate(-29) + "-" + beforeAfterDate(0);
    @BindView(R.id.tv_mc_date)
    TextView tv_mc_date;
    private TimePickerView pvCustomTime;
    private RadioGroup rg_pd_date;
    private RadioButton rb_pd_start;
    private RadioButton rb_pd_end;
    @BindView(R.id.srl_uc_list)
    SmartRefreshLayout srl_uc_list;
    @BindView(R.id.et_uc_input)
    EditText et_uc_input;
    /**
     * Next page to request: 1 after any reset, incremented by load-more before it asks.
     */
    private int page = 1;
    @BindView(R.id.rv_uc_list)
    RecyclerView rv_uc_list;
    @BindView(R.id.iv_mc_no_data)
    ImageView iv_mc_no_data;
    @BindView(R.id.iv_mc_search_no_data)
    ImageView iv_mc_search_no_data;
    @BindView(R.id.tv_mc_search)
    TextView tv_mc_search;
    /**
     * 0 shows the plain empty image on an empty first page, 1 shows the search empty image; the
     * search button sets 1 and team_commissions sets it back to 0 once used.
     */
    private int noDataType = 0;
    /**
     * "0" matches the id of the leading entry that policy() inserts, so the first queries cover
     * every policy.
     */
    private String agent_policyId = "0";

    @Override
    public int getLayout() {
        return R.layout.activity_member_commission;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);

        //设置状态栏颜色深色的字体颜色
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/din_medium.ttf");
        tv_team_my_maker.setTypeface(tf);
        tv_team_total_machine.setTypeface(tf);
        tv_team_my_merchants.setTypeface(tf);
        tv_project_title.setText("团队分润");

        tv_mc_date.setText(beforeAfterDate(-29) + "-" + beforeAfterDate(0));
        // This must run after tv_mc_date is set above, because the picker takes its latest
        // selectable day from that text.
        initCustomTimePicker();
        policy();
        rv_uc_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Each half of dateRange (split on "-") is split on "." and rejoined with "-", turning
        // yyyy.MM.dd into yyyy-MM-dd; this works only because the range text uses "." inside a day
        // and "-" only between the two days.
        team_commissions(agent_policyId, dateRange.split("-")[0].split("\\.")[0]
                        + "-" + dateRange.split("-")[0].split("\\.")[1] + "-" + dateRange.split("-")[0].split("\\.")[2],
                dateRange.split("-")[1].split("\\.")[0]
                        + "-" + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page);
        // Same filters as the list request above, but no page, since the totals cover the whole
        // filtered set.
        team_commissions_total(agent_policyId, dateRange.split("-")[0].split("\\.")[0]
                        + "-" + dateRange.split("-")[0].split("\\.")[1] + "-" + dateRange.split("-")[0].split("\\.")[2],
                dateRange.split("-")[1].split("\\.")[0]
                        + "-" + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], et_uc_input.getText().toString());
        adapter = new CommonAdapter<TeamCommissionBean>(context, R.layout.item_tc_rv, arrayList) {
            @Override
            protected void convert(ViewHolder holder, TeamCommissionBean bean, int position) {
                TextView item_tv_merchant_name_phone = holder.getView(R.id.item_tv_merchant_name_phone);
                TextView item_tv_policy_name = holder.getView(R.id.item_tv_policy_name);
                TextView item_tv_total_amount = holder.getView(R.id.item_tv_total_amount);
                TextView item_tv_machine_number = holder.getView(R.id.item_tv_machine_number);
                TextView item_tv_trade_commission_amount = holder.getView(R.id.item_tv_trade_commission_amount);
                TextView item_tv_count_commission_amount = holder.getView(R.id.item_tv_count_commission_amount);
                TextView item_tv_trade_amount = holder.getView(R.id.item_tv_trade_amount);
                TextView item_tv_created_at = holder.getView(R.id.item_tv_created_at);
                TextView item_card_type = holder.getView(R.id.item_card_type);
                TextView item_tv_machine_type = holder.getView(R.id.item_tv_machine_type);

                // Name and phone share one line, separated by a tab.
                item_tv_merchant_name_phone.setText(bean.getPartner().getName() + "\t" + bean.getPartner().getPhone());
                item_tv_policy_name.setText("型号：" + bean.getAgent_policy().getName());
                item_tv_machine_number.setText("机具号：" + bean.getMachine_number());
                // Amounts arrive as integer strings in hundredths; dividing by 100 and formatting
                // with #0.00 turns "12345" into "123.45" and "5" into "0.05".
                item_tv_trade_commission_amount.setText("笔数差金额：" + new DecimalFormat("#0.00").format(Double.valueOf(bean.getMargin_count_commission_amount()) / 100));
                item_tv_count_commission_amount.setText("分润差金额：" + new DecimalFormat("#0.00").format(Double.valueOf(bean.getMargin_trade_commission_amount()) / 100));
                item_tv_trade_amount.setText("交易金额：" + new DecimalFormat("#0.00").format(Double.valueOf(bean.getTrade_amount()) / 100));
                item_tv_created_at.setText("奖励时间：" + bean.getCreated_at());
                item_tv_total_amount.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(bean.getMargin_total_amount()) / 100));

                // Type "1" and "2" get their own labels; any other value, including null, falls
                // through to the third label.
                if ("1".equals(bean.getType())) {
                    item_card_type.setText("刷卡类型：刷卡");
                } else if ("2".equals(bean.getType())) {
                    item_card_type.setText("刷卡类型：扫码");
                } else {
                    item_card_type.setText("刷卡类型：云闪付");
                }
                item_tv_machine_type.setText("机具类型：" + bean.getMachine().getMachine_type_name());
            }
        };
        rv_uc_list.setAdapter(adapter);
    }

    public void showDownPop(View anchorView) {
        // Returns early so a second tap does not stack another popup on one already showing.
        if (popupWindow != null && popupWindow.isShowing()) return;
        // Registers this activity as the popup's ViewInterface; getChildView below is the
        // implementation that fills the pop_policy layout.
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pop_policy)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimDown)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .create();
        popupWindow.showAsDropDown(anchorView);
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
            public void onClick(View v) {
                // pvCustomTime is built once in initUI and reused for every opening, so it keeps
                // the wheel position between openings.
                pvCustomTime.show();
            }
        });

        srl_uc_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request so the new number is sent; the reply
                // appends because it is not page 1.
                page = page + 1;
                team_commissions(agent_policyId, dateRange.split("-")[0].split("\\.")[0]
                                + "-" + dateRange.split("-")[0].split("\\.")[1] + "-" + dateRange.split("-")[0].split("\\.")[2],
                        dateRange.split("-")[1].split("\\.")[0]
                                + "-" + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes the reply clear the old rows before adding new ones.
                page = 1;
                team_commissions(agent_policyId, dateRange.split("-")[0].split("\\.")[0]
                                + "-" + dateRange.split("-")[0].split("\\.")[1] + "-" + dateRange.split("-")[0].split("\\.")[2],
                        dateRange.split("-")[1].split("\\.")[0]
                                + "-" + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page);
            }
        });

        tv_mc_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This marks the next empty first page as a search result. The query restarts at
                // page 1.
                noDataType = 1;
                page = 1;
                team_commissions(agent_policyId, dateRange.split("-")[0].split("\\.")[0]
                                + "-" + dateRange.split("-")[0].split("\\.")[1] + "-" + dateRange.split("-")[0].split("\\.")[2],
                        dateRange.split("-")[1].split("\\.")[0]
                                + "-" + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), 1);
                team_commissions_total(agent_policyId, dateRange.split("-")[0].split("\\.")[0]
                                + "-" + dateRange.split("-")[0].split("\\.")[1] + "-" + dateRange.split("-")[0].split("\\.")[2],
                        dateRange.split("-")[1].split("\\.")[0]
                                + "-" + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], et_uc_input.getText().toString());
            }
        });
    }

    /**
     * Fetches the totals for the current filters and writes trade_amount and margin_total_amount
     * (both in hundredths, shown as ¥ with two decimals) and the raw count into the three header
     * views.
     */
    private void team_commissions_total(String policyId, String startDate, String endDate, String machine_number) {
        Map<String, String> map = new HashMap<>();
        map.put("policy_id", policyId);
        map.put("start_date", startDate);
        map.put("end_date", endDate);
        map.put("machine_number", machine_number);
        // The "tc" tag comes back in succeed, and only that case is handled.
        NetData.HeadGet("https://api.example/api/team_commissions_total", map, "tc", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String tag) {
                switch (tag) {
                    case "tc": {
                        JSONObject jsonObject = object.optJSONObject("data");
                        tv_team_my_maker.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(jsonObject.optString("trade_amount")) / 100));
                        tv_team_total_machine.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(jsonObject.optString("margin_total_amount")) / 100));
                        tv_team_my_merchants.setText(jsonObject.optString("count"));
                    }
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
     * Requests one page of records and, in the callback, either replaces the rows (page 1) or
     * appends to them, switching the empty-state images as needed.
     */
    private void team_commissions(String policyId, String startDate, String endDate, String machine_number, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("policy_id", policyId);
        map.put("start_date", startDate);
        map.put("end_date", endDate);
        map.put("machine_number", machine_number);
        map.put("page", String.valueOf(page));
        // Shows a progress dialog before the request goes out.
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.example/api/team_commissions", map, "tc", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String tag) {
                switch (tag) {
                    case "tc": {
                        // page here is the method parameter captured by the callback, not the
                        // field, so the check uses the page this request asked for even if the
                        // field has changed since.
                        if (page == 1) {
                            arrayList.clear();
                        }
                        JSONArray jsonArray = object.optJSONObject("data").optJSONArray("data");
                        // An empty first page means no results at all, so one of the two empty
                        // images is shown depending on whether a search set noDataType.
                        if (jsonArray.length() == 0 && page == 1) {
                            if (noDataType == 0) {
                                iv_mc_no_data.setVisibility(View.VISIBLE);
                                iv_mc_search_no_data.setVisibility(View.GONE);
                            } else {
                                // Resetting here means only the first empty reply after a search
                                // shows the search image; later empty replies show the plain one.
                                noDataType = 0;
                                iv_mc_no_data.setVisibility(View.GONE);
                                iv_mc_search_no_data.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A non-empty page hides both empty images; an empty later page just
                            // shows a toast and keeps the rows already loaded.
                            if (jsonArray.length() > 0) {
                                iv_mc_no_data.setVisibility(View.GONE);
                                iv_mc_search_no_data.setVisibility(View.GONE);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each array element is converted back to JSON text and mapped
                                    // onto TeamCommissionBean by Gson.
                                    TeamCommissionBean bean = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), TeamCommissionBean.class);
                                    arrayList.add(bean);
                                }
                            } else {
                                ToastUtils.show("暂无团队分润!");
                            }
                        }
                        // Both indicators are stopped because the callback does not know whether a
                        // refresh or a load-more started this request.
                        adapter.notifyDataSetChanged();
                        srl_uc_list.finishLoadMore();
                        srl_uc_list.finishRefresh();
                    }
                    break;
                }
            }

            // On failure the server message is shown and the indicators are stopped so the list is
            // not left spinning.
            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));
                adapter.notifyDataSetChanged();
                srl_uc_list.finishLoadMore();
                srl_uc_list.finishRefresh();
            }
        });
    }

    /**
     * Loads the policy list for the filter popup; the reply is tagged "uc" and only that tag is
     * handled.
     */
    private void policy() {
        Map<String, String> map = new HashMap<>();
        NetData.HeadGet("https://api.example/api/policy", map, "uc", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String tag) {
                switch (tag) {
                    case "uc": {
                        JSONArray jsonArray = object.optJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            PolicyBean policyBean = new PolicyBean();
                            policyBean.setName(jsonArray.optJSONObject(i).optString("name"));
                            policyBean.setId(jsonArray.optJSONObject(i).optString("id"));
                            // Fetched policies start unselected; only the leading entry added
                            // below starts selected.
                            policyBean.setIsSelected("0");
                            policyList.add(policyBean);
                        }
                        PolicyBean bean = new PolicyBean();
                        bean.setId("0");
                        bean.setName("全部");
                        bean.setIsSelected("1");
                        // Inserted at index 0 after the loop, so the entry with id "0" comes first
                        // and is checked, matching the default agent_policyId.
                        policyList.add(0, bean);

                    }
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
     * Builds the date-range picker: two radio buttons hold the start and end day, wheel moves
     * write into whichever button is checked, and confirm copies both into dateRange and queries
     * again.
     */
    private void initCustomTimePicker() {
        //时间选择器，自定义布局
        //获取当前日期时间
        Calendar selectedDate = Calendar.getInstance();
        //设置可选的时间跨度
        Calendar startDate = Calendar.getInstance();
        String dateStr = tv_mc_date.getText().toString();
        String nowDate = dateStr.split("-")[1];
        startDate.set(1970, 1, 1);
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so the month part of the text is reduced by one; a
        // middle part of 03 becomes month index 2.
        endDate.set(Integer.valueOf(nowDate.split("\\.")[0]),
                Integer.valueOf(nowDate.split("\\.")[1]) - 1, Integer.valueOf(nowDate.split("\\.")[2]));
        //时间选择器
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
            }
        });
        // The wheel opens on the current moment.
        timePickerBuilder.setDate(selectedDate);
        // Days outside these bounds cannot be chosen, and the upper bound is the end day read from
        // tv_mc_date.
        timePickerBuilder.setRangDate(startDate, endDate);

        timePickerBuilder.setLayoutRes(R.layout.pickview_date, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tv_finish = v.findViewById(R.id.tv_finish);
                TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                // These views are kept in fields because the wheel-change listener below and the
                // confirm handler read them.
                rg_pd_date = v.findViewById(R.id.rg_pd_date);
                rb_pd_start = v.findViewById(R.id.rb_pd_start);
                rb_pd_end = v.findViewById(R.id.rb_pd_end);
                // Both buttons start with the two halves of the current dateRange.
                rb_pd_start.setText(dateRange.split("-")[0]);
                rb_pd_end.setText(dateRange.split("-")[1]);

                tv_finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both button texts come from getTime or dateRange, so they are in
                        // yyyy.MM.dd form and the split parsing below still works.
                        dateRange = rb_pd_start.getText().toString() + "-" + rb_pd_end.getText().toString();
                        tv_mc_date.setText(dateRange);
                        page = 1;
                        team_commissions(agent_policyId, dateRange.split("-")[0].split("\\.")[0]
                                        + "-" + dateRange.split("-")[0].split("\\.")[1] + "-" + dateRange.split("-")[0].split("\\.")[2],
                                dateRange.split("-")[1].split("\\.")[0]
                                        + "-" + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), 1);

                        team_commissions_total(agent_policyId, dateRange.split("-")[0].split("\\.")[0]
                                        + "-" + dateRange.split("-")[0].split("\\.")[1] + "-" + dateRange.split("-")[0].split("\\.")[2],
                                dateRange.split("-")[1].split("\\.")[0]
                                        + "-" + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], et_uc_input.getText().toString());
                        // The picker closes only after both requests have been sent.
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
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Switching between start and end moves the wheel to that button's day, so
                        // the wheel always edits the day shown on the checked button.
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
        timePickerBuilder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                // Every wheel move rewrites only the checked button, so start and end are edited
                // one at a time.
                if (rb_pd_start.isChecked()) {
                    rb_pd_start.setText(getTime(date));
                } else {
                    rb_pd_end.setText(getTime(date));
                }
            }
        });
        timePickerBuilder.setContentTextSize(18);
        // The six flags are year, month, day, hour, minute and second; only the date wheels are
        // shown.
        timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        timePickerBuilder.setLabel("年", "月", "日", null, null, null);
        timePickerBuilder.setLineSpacingMultiplier(1.2f);
        timePickerBuilder.setTextXOffset(0, 0, 0, 40, 0, -40);
        timePickerBuilder.isCenterLabel(false);
        timePickerBuilder.setDividerColor(0xFF24AD9D);
        // The listeners above refer to pvCustomTime, which is safe only because they run after
        // this assignment.
        pvCustomTime = timePickerBuilder.build();
    }

    /**
     * Parses yyyy.MM.dd text into a Calendar for the picker; other text makes parse throw
     * ParseException to the caller.
     */
    private Calendar changeTime(String time) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        Date date = sdf.parse(time);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    /**
     * Formats a day as yyyy.MM.dd, the same form changeTime reads and dateRange is built from.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(date);
    }

    /**
     * Returns the day beforeAfter days from now as yyyy.MM.dd; negative values go back in time.
     */
    public static String beforeAfterDate(int beforeAfter) {
        long nowTimeMillis = System.currentTimeMillis();
        // 24L makes the multiplication long, so large offsets do not overflow int; -29 shifts the
        // time by 2,505,600,000 ms.
        nowTimeMillis += beforeAfter * 24L*60*60*1000;
        String nowTime = String.valueOf(nowTimeMillis);
        return getStrTime(nowTime, "yyyy.MM.dd");
    }

    /**
     * Formats a millisecond timestamp given as decimal text with the pattern; text that is not a
     * whole number makes Long.valueOf throw NumberFormatException.
     */
    public static String getStrTime(String timeStamp, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        long time = Long.valueOf(timeStamp);
        return sdf.format(new Date(time));
    }

    /**
     * Closes the screen; the public View-parameter signature is the one android:onClick in a
     * layout needs.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Fills the popup view for pop_policy with the policy list; picking an entry makes it the only
     * selected one, stores its id and reloads list and totals with it.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.pop_policy: {
                RecyclerView rv_p_list = view.findViewById(R.id.rv_p_list);
                rv_p_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                // The adapter is bound to policyList itself, so flags set here are what the next
                // popup shows.
                policyAdapter = new CommonAdapter<PolicyBean>(TeamCommissionActivity.this, R.layout.item_pop_policy, policyList) {
                    @Override
                    protected void convert(final ViewHolder holder, final PolicyBean policyBean, final int position) {
                        final TextView item_pop_tv_policy_name = holder.getView(R.id.item_pop_tv_policy_name);
                        ImageView item_pop_iv_policy_state = holder.getView(R.id.item_pop_iv_policy_state);
                        item_pop_tv_policy_name.setText(policyBean.getName());
                        if ("1".equals(policyBean.getIsSelected())) {
                            item_pop_iv_policy_state.setVisibility(View.VISIBLE);
                        } else {
                            item_pop_iv_policy_state.setVisibility(View.GONE);
                        }
                        item_pop_tv_policy_name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // All flags are cleared first so exactly one entry is marked after
                                // the click.
                                for (int i = 0; i < policyList.size(); i++) {
                                    policyList.get(i).setIsSelected("0");
                                }
                                // position is captured when the row is bound, so it indexes the
                                // same entry as policyBean while the list is unchanged.
                                policyList.get(position).setIsSelected("1");
                                policyAdapter.notifyDataSetChanged();
                                // agent_policyId must be stored before the total query below,
                                // which reads it. Later refresh, load-more and date changes reuse
                                // it.
                                agent_policyId = policyBean.getId();
                                page = 1;
                                team_commissions(policyBean.getId(), dateRange.split("-")[0].split("\\.")[0]
                                                + "-" + dateRange.split("-")[0].split("\\.")[1] + "-" + dateRange.split("-")[0].split("\\.")[2],
                                        dateRange.split("-")[1].split("\\.")[0]
                                                + "-" + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), 1);
                                team_commissions_total(agent_policyId, dateRange.split("-")[0].split("\\.")[0]
                                                + "-" + dateRange.split("-")[0].split("\\.")[1] + "-" + dateRange.split("-")[0].split("\\.")[2],
                                        dateRange.split("-")[1].split("\\.")[0]
                                                + "-" + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], et_uc_input.getText().toString());
                                // The filter button then shows the chosen policy name, and the
                                // popup closes.
                                tv_uc_screen.setText(policyBean.getName());
                                popupWindow.dismiss();
                            }
                        });
                    }
                };
                rv_p_list.setAdapter(policyAdapter);
            }
            break;
        }
    }
}
