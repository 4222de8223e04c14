/*
 * Shows one machine's transactions for a chosen date range and trade type. md_total fills the
 * summary (total amount and count), and md_list fills a paged list inside a pull-to-refresh
 * RecyclerView. The machine comes from the "machine_number" intent extra. dateRange, tradeType and
 * page are the shared state every request reads. Each filter change, whether the date picker's
 * finish button or a choice in the type popup, resets page to 1 and reloads both summary and list.
 * dateRange is kept as "yyyy.MM.dd-yyyy.MM.dd", and each request rewrites both ends as
 * "yyyy-MM-dd" before sending.
 */
package com.calderen.lishuamaker.activities.index;

import android.annotation.SuppressLint;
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
import com.calderen.lishuamaker.bean.MerchantTransactionBean;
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
 * @类名 机具详情
 */
public class MerchantTransactionActivity extends GDSBaseActivity implements CommonPopupWindow.ViewInterface {


    /**
     * Made visible only when page 1 of md_list comes back empty; any non-empty page hides it
     * again.
     */
    @BindView(R.id.iv_ar_no_data)
    ImageView iv_ar_no_data;
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_mc_date)
    TextView tv_mc_date;
    /**
     * Tapping it opens the trade-type popup; after a choice it shows the chosen type's name.
     */
    @BindView(R.id.tv_ar_reward)
    TextView tv_ar_reward;


    /**
     * Shows the summary amount from md_total, divided by 100 and prefixed with "¥".
     */
    @BindView(R.id.tv_team_my_merchants)
    TextView tv_team_my_merchants;//交易金额
    @BindView(R.id.tv_team_added_month)
    TextView tv_team_added_month;//交易笔数

    @BindView(R.id.rv_mt_list)
    RecyclerView rv_mt_list;//交易列表

    @BindView(R.id.srl_ar_list)
    SmartRefreshLayout srl_ar_list;

    /**
     * Assigned only inside the picker's customLayout callback, so they stay null until
     * initCustomTimePicker has built the picker.
     */
    private RadioGroup rg_pd_date;
    private RadioButton rb_pd_start, rb_pd_end;
    private TimePickerView pvCustomTime;
    /**
     * Bound to arrayList itself; md_list clears and appends to that same list and then notifies,
     * so arrayList must never be replaced by a new instance.
     */
    private CommonAdapter<MerchantTransactionBean> adapter;
    private CommonPopupWindow popupWindow;
    /**
     * Rebuilt each time a new popup is created, but always over the same policyList, so the
     * selected mark survives between popups.
     */
    private CommonAdapter<PolicyBean> policyAdapter;


    /**
     * typeNames and typeIds are parallel arrays, so index i of one pairs with index i of the
     * other. Id "0" means all types and is sent as the "type" parameter.
     */
    private String[] typeNames = {"全部", "刷卡", "扫码", "闪付"};
    private String[] typeIds = {"0", "1", "2", "3"};
    private ArrayList<PolicyBean> policyList = new ArrayList<>();
    private ArrayList<MerchantTransactionBean> arrayList = new ArrayList<>();

    /**
     * Holds start and end joined by one "-" with dot-separated parts, e.g. "Y.M.D-Y.M.D"; every
     * request splits on "-" and then on "." to rebuild "Y-M-D", so neither half may contain a "-".
     * -29 through 0 covers 30 days counting today.
     */
    private String dateRange = beforeAfterDate(-29) + "-" + beforeAfterDate(0);
    /**
     * 1-based page of md_list. Load-more raises it before the request, refresh and filter changes
     * reset it to 1, and a failed later page lowers it back.
     */
    private int page = 1;
    /**
     * Id from typeIds sent as the "type" parameter; it starts at "0" to match the preselected
     * first popup entry.
     */
    private String tradeType = "0";

    @SuppressLint("SetTextI18n")
    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/din_medium.ttf");
        tv_team_my_merchants.setTypeface(typeface);
        tv_team_added_month.setTypeface(typeface);

        tv_project_title.setText(getIntent().getStringExtra("machine_number"));
        // Must be set before initCustomTimePicker runs, because the picker reads this text to fix
        // its latest selectable day.
        tv_mc_date.setText(beforeAfterDate(-29) + "-" + beforeAfterDate(0));
        policy();
        initCustomTimePicker();

        // Start and end are converted from dot form to dash form, e.g. "Y.M.D" becomes "Y-M-D",
        // before being passed as start_date and end_date.
        md_total(getIntent().getStringExtra("machine_number"), tradeType, dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2], dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2]);

        md_list(getIntent().getStringExtra("machine_number"), tradeType, dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2], dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2], page);


        // md_list's success and failure callbacks call adapter.notifyDataSetChanged, so adapter
        // has to be assigned by the time either callback runs.
        rv_mt_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new CommonAdapter<MerchantTransactionBean>(context, R.layout.item_mt_rv, arrayList) {
            @Override
            protected void convert(ViewHolder holder, MerchantTransactionBean merchantTransactionBean, int position) {
                TextView item_tv_policy_name = holder.getView(R.id.item_tv_policy_name);
                TextView item_tv_created_at = holder.getView(R.id.item_tv_created_at);
                TextView item_tv_total_amount = holder.getView(R.id.item_tv_total_amount);

                // Type "1" is card, "2" is scan, and any other value, null included, is labelled
                // as the third kind.
                if ("1".equals(merchantTransactionBean.getType())) {
                    item_tv_policy_name.setText("交易类型：刷卡");
                } else if ("2".equals(merchantTransactionBean.getType())) {
                    item_tv_policy_name.setText("交易类型：扫码");
                } else {
                    item_tv_policy_name.setText("交易类型：闪付");
                }

                item_tv_created_at.setText("交易时间："+merchantTransactionBean.getCreated_at());
                DecimalFormat df = new DecimalFormat("#0.00");
                // The raw amount is divided by 100 and shown with two decimals, e.g. "12345"
                // becomes ¥123.45 and "5" becomes ¥0.05; a null or non-numeric value makes
                // Double.valueOf throw.
                double trade_amount = Double.valueOf(merchantTransactionBean.getTrade_amount()) / 100;
                item_tv_total_amount.setText("¥" + df.format(trade_amount));

            }
        };
        rv_mt_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        tv_ar_reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup drops down anchored under the tapped label.
                showDownPop(v);
            }
        });

        srl_ar_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The field is raised first so md_list asks for the next page and appends its rows
                // to the list.
                page = page + 1;
                md_list(getIntent().getStringExtra("machine_number"), tradeType, dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2], dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2], page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // With page back at 1, the success callback clears arrayList before adding rows,
                // so refresh replaces the list instead of extending it.
                page = 1;
                md_list(getIntent().getStringExtra("machine_number"), tradeType, dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2], dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2], page);
            }
        });

        tv_mc_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvCustomTime.show();
            }
        });
    }

    /**
     * pop窗口逻辑
     */
    public void showDownPop(View view) {
        // An open popup is left as it is instead of stacking a second one on top.
        if (popupWindow != null && popupWindow.isShowing()) return;
        // Passing this as the ViewInterface lets getChildView wire up the type list inside the
        // popup's layout.
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pop_policy)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimDown)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .create();
        popupWindow.showAsDropDown(view);
    }

    private void md_total(String machine_number, String type, String start_date, String end_date) {
        Map<String, String> map = new HashMap<>();
        map.put("machine_number", machine_number);
        map.put("type", type);
        map.put("start_date", start_date);
        map.put("end_date", end_date);
        // The "mt" tag is checked in the callback, which ignores any response carrying a different
        // tag.
        NetData.HeadGet("https://api.merchant-app.example/api/md_total", map, "mt", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                if(!tag.equals("mt")){
                    return;
                }

                JSONObject data = json.optJSONObject("data");

                DecimalFormat df = new DecimalFormat("#0.00");
                // Same scaling as the list rows, e.g. "250000" is shown as ¥2500.00; the count is
                // shown exactly as the server sends it.
                double trade_amount = Double.valueOf(data.optString("trade_amount")) / 100;
                tv_team_my_merchants.setText("¥" + df.format(trade_amount));

                tv_team_added_month.setText(data.optString("count"));
            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }

    private void md_list(String machine_number, String type, String start_date, String end_date, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("machine_number", machine_number);
        map.put("type", type);
        map.put("start_date", start_date);
        map.put("end_date", end_date);
        map.put("page", String.valueOf(page));
        NetData.showProgressDialog(MerchantTransactionActivity.this);
        NetData.HeadGet("https://api.merchant-app.example/api/md_list", map, "mt", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                if(!tag.equals("mt")){
                    return;
                }

                JSONObject data = json.optJSONObject("data");

                JSONArray transactions = data.optJSONArray("data");

                // Inside this callback "page" is md_list's parameter, not the field, so the check
                // uses the page this request asked for even if the field has changed since.
                if(page == 1){
                    arrayList.clear();
                }

                // Three cases: an empty first page shows the no-data image over the cleared list;
                // a non-empty page hides it and appends rows; an empty later page keeps the rows
                // already loaded and only shows a toast.
                if (transactions.length() == 0 && page == 1) {
                    iv_ar_no_data.setVisibility(View.VISIBLE);
                } else if (transactions.length() > 0){
                    iv_ar_no_data.setVisibility(View.GONE);
                    for (int i = 0; i < transactions.length(); i++) {
                        JSONObject transaction = transactions.optJSONObject(i);
                        // Each row is turned back into JSON text and mapped onto
                        // MerchantTransactionBean by Gson.
                        MerchantTransactionBean bean = new Gson().fromJson(transaction.toString(), MerchantTransactionBean.class);
                        arrayList.add(bean);
                    }
                } else {
                    ToastUtils.show("暂无交易数据!");
                }

                adapter.notifyDataSetChanged();

                // Both finish calls are made because the same callback serves refresh and
                // load-more, and the layout must stop whichever animation started this request.
                srl_ar_list.finishRefresh();
                srl_ar_list.finishLoadMore();
            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
                // A failed later page is asked for again by the next load-more.
                if (page > 1) {
                    MerchantTransactionActivity.this.page--;
                }
                adapter.notifyDataSetChanged();
                srl_ar_list.finishRefresh();
                srl_ar_list.finishLoadMore();
            }
        });
    }

    /**
     * Builds the filter list once. Entry 0 ("全部", id "0") starts selected to match the initial
     * tradeType. A second call would duplicate every entry.
     */
    private void policy() {
        for (int i = 0; i < typeNames.length; i++) {
            PolicyBean bean = new PolicyBean();
            bean.setId(typeIds[i]);
            bean.setName(typeNames[i]);
            if (i == 0) {
                bean.setIsSelected("1");
            } else {
                bean.setIsSelected("0");
            }

            // Selection is stored as the string "1" or "0"; getChildView tests for "1" to show the
            // check mark.
            policyList.add(bean);
        }

    }

    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();// 系统当前时间
        Calendar startDate = Calendar.getInstance();
        String ar_to_date = tv_mc_date.getText().toString();
        String[] split = ar_to_date.split("-");
        startDate.set(1970, 1, 1);
        Calendar endDate = Calendar.getInstance();
        // Calendar months count from 0, hence the -1; with the initial label the upper bound is
        // today, so no future day can be picked.
        endDate.set(Integer.valueOf(split[1].split("\\.")[0]), Integer.valueOf(split[1].split("\\.")[1])-1,Integer.valueOf(split[1].split("\\.")[2]));
        // 时间选择器 ，自定义布局
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
            }
        });
        // The custom layout supplies its own finish and cancel buttons, so picked dates reach the
        // range through the change listener and the finish handler, not through onTimeSelect.
        timePickerBuilder.setDate(selectedDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLayoutRes(R.layout.pickview_date, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = v.findViewById(R.id.tv_finish);
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        rg_pd_date = v.findViewById(R.id.rg_pd_date);
                        rb_pd_start = v.findViewById(R.id.rb_pd_start);
                        rb_pd_end = v.findViewById(R.id.rb_pd_end);

                        // The two radio buttons start with the current range ends, so the wheels
                        // begin at the active range.
                        rb_pd_start.setText(dateRange.split("-")[0]);
                        rb_pd_end.setText(dateRange.split("-")[1]);

                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The new range is read from the radio button labels, which the
                                // wheel has kept updated, and then both summary and list are
                                // reloaded from page 1.
                                dateRange = rb_pd_start.getText().toString() +"-"+ rb_pd_end.getText().toString();
                                tv_mc_date.setText(dateRange);
                                page = 1;
                                md_list(getIntent().getStringExtra("machine_number"), tradeType, dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2], dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2], page);
                                md_total(getIntent().getStringExtra("machine_number"), tradeType, dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2], dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2]);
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
                                // Switching between start and end moves the wheels to that end's
                                // stored date; text that is not "yyyy.MM.dd" throws ParseException
                                // and the wheels stay where they were.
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
                })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {

                        // Each wheel move rewrites only the checked end; if the start button is
                        // not checked, the end button receives the date.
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

        pvCustomTime = timePickerBuilder.build();
    }

    /**
     * Inverse of getTime: parses "yyyy.MM.dd" into a Calendar, and throws ParseException when the
     * text does not fit that pattern.
     */
    private Calendar changeTime(String date) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        Date to = dateFormat.parse(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(to);
        return calendar;
    }

    //将日期格式化为 yyyy.MM.dd
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(date);
    }

    public static String beforeAfterDate(int beforeAfter) {
        // The long cast comes before the multiplication; for -29 days the offset is -2,505,600,000
        // ms, which would overflow int arithmetic.
        return getStrTime(String.valueOf(System.currentTimeMillis() + ((long) beforeAfter) * 24 * 60 * 60 * 1000), "yyyy.MM.dd");

    }

    public static String getStrTime(String cc_time, String formatType) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatType);
        // cc_time must be decimal milliseconds; anything else makes Long.valueOf throw
        // NumberFormatException.
        long lcc_time = Long.valueOf(cc_time);
        return sdf.format(new Date(lcc_time));
    }

    public void back(View view) {
        finish();
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Only the type popup's layout is wired here; any other layout id is left untouched.
        if (layoutResId == R.layout.pop_policy) {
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

                    item_pop_tv_policy_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // All entries are cleared first, so exactly one entry carries "1"
                            // after the tap.
                            for (int i = 0; i < policyList.size(); i++) {
                                policyList.get(i).setIsSelected("0");
                            }
                            policyList.get(position).setIsSelected("1");
                            policyAdapter.notifyDataSetChanged();

                            // The tapped entry's id becomes the request filter; page is reset so
                            // the success callback replaces the list rather than appending to it.
                            tradeType = policyBean.getId();
                            page = 1;
                            md_total(getIntent().getStringExtra("machine_number"), tradeType, dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2], dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2]);
                            md_list(getIntent().getStringExtra("machine_number"), tradeType, dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2], dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2], page);
                            // The label is updated and the popup closed only after both reloads
                            // have been started.
                            tv_ar_reward.setText(policyBean.getName());
                            popupWindow.dismiss();
                        }
                    });
                }
            };
            rv_p_list.setAdapter(policyAdapter);
        }
    }

    @Override
    public int getLayout() {
        // ButterKnife.bind in initUI expects every @BindView id declared above to exist in this
        // layout.
        return R.layout.activity_merchant_transaction;
    }
}
