/*
 * Shows a paged, pull-to-refresh list of per-person machine and trade figures, filtered by a
 * policy, a date range and a keyword. The three filters live in the fields agent_policyId,
 * dateRange and the search box, and every request path (first load, refresh, load-more, search,
 * policy pick, date confirm) rebuilds the same machine_avg call from them. The shared page counter
 * decides whether a response replaces or extends arrayList. Policies are fetched once at start
 * into policyList, which the drop-down popup later renders and uses for selection. A custom
 * year-month-day picker edits the two ends of the range through a pair of radio buttons.
 */
package com.calderen.lishuamaker.activities.mine;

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
import com.calderen.lishuamaker.bean.AverageDetailsBean;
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
 * Supplies the popup's content through getChildView, which CommonPopupWindow.ViewInterface
 * requires, so the policy list is wired up inside the popup's layout.
 */
public class AverageDetailsActivity extends GDSBaseActivity implements CommonPopupWindow.ViewInterface {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_uc_screen)
    TextView tv_uc_screen;
    @BindView(R.id.rv_uc_list)
    RecyclerView rv_uc_list;
    @BindView(R.id.srl_uc_list)
    SmartRefreshLayout srl_uc_list;
    @BindView(R.id.iv_mc_no_data)
    ImageView iv_mc_no_data;
    @BindView(R.id.iv_mc_search_no_data)
    ImageView iv_mc_search_no_data;
    @BindView(R.id.tv_mc_date)
    TextView tv_mc_date;
    @BindView(R.id.tv_mc_search)
    TextView tv_mc_search;
    @BindView(R.id.et_uc_input)
    EditText et_uc_input;

    private TimePickerView pvCustomTime;
    private CommonAdapter<AverageDetailsBean> adapter;
    private CommonPopupWindow popupWindow;
    private CommonAdapter<PolicyBean> policyAdapter;
    private RadioGroup rg_pd_date;
    private RadioButton rb_pd_start,rb_pd_end;
    //日期区间，格式为 yyyy.MM.dd-yyyy.MM.dd，请求时转换为 yyyy-MM-dd
    private String dateRange = beforeAfterDate(-29)+"-"+beforeAfterDate(0);
    /**
     * One-based page index sent to the server; 1 means "replace the list", anything higher means
     * "append".
     */
    private int page = 1;
    /**
     * 0 for an ordinary load, 1 after the search button; it picks which empty-state image a blank
     * first page shows, and machine_avg resets it to 0 once the search-empty image has been
     * displayed.
     */
    private int noDataType = 0;
    /**
     * Starts as "0", the same id policy() gives the "全部" entry it inserts at the top, so the first
     * request matches the entry shown as selected.
     */
    private String agent_policyId = "0";

    /**
     * Filled by policy() and handed directly to the popup adapter, so selection flags set here are
     * what the popup draws.
     */
    private ArrayList<PolicyBean> policyList = new ArrayList<>();
    private ArrayList<AverageDetailsBean> arrayList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_average_details;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this,true,false);

        tv_project_title.setText("台均明细");

        // Uses the same 30-day window as dateRange, so the label and the first request agree.
        tv_mc_date.setText(beforeAfterDate(-29)+"-"+beforeAfterDate(0));

        // Must run after tv_mc_date has its text, because initCustomTimePicker parses that label
        // to set the picker's upper bound.
        initCustomTimePicker();

        // Started before the list request; it only fills policyList, which is not read until the
        // popup is opened.
        policy();

        rv_uc_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // dateRange splits on "-" into exactly two parts because the dates themselves use dots. Each
        // part is then split on "\\.", escaped because split takes a regex, and rejoined as
        // yyyy-MM-dd. Every call site below repeats this same conversion.
        machine_avg(agent_policyId,dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2],
                dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2],
                et_uc_input.getText().toString(),page);
        // machine_avg's callbacks call adapter.notifyDataSetChanged, so they rely on this
        // assignment having run before they fire.
        adapter = new CommonAdapter<AverageDetailsBean>(context, R.layout.item_ad_rv, arrayList) {
            @Override
            protected void convert(ViewHolder holder, final AverageDetailsBean averageDetailsBean, final int position) {
                TextView item_name = holder.getView(R.id.item_tv_ad_name_phone);
                TextView item_machine = holder.getView(R.id.item_tv_machine_out);
                TextView item_machine_bind = holder.getView(R.id.item_tv_machine_bind);
                TextView item_total_count = holder.getView(R.id.item_tv_total_count);
                TextView item_total_transaction = holder.getView(R.id.item_tv_total_transaction);
                TextView item_average_count = holder.getView(R.id.item_tv_average_count);
                TextView item_average_transaction = holder.getView(R.id.item_tv_average_transaction);

                item_name.setText(averageDetailsBean.getName()+"\t"+averageDetailsBean.getPhone());
                item_machine.setText(averageDetailsBean.getMachine_count()+"台");
                item_machine_bind.setText(averageDetailsBean.getMachine_bind_count()+"台");
                item_total_count.setText(averageDetailsBean.getTotal_trade_count()+"笔");
                // Amounts are divided by 100 and shown with exactly two decimals, so a value of
                // 12345 displays as ¥123.45 and 5 as ¥0.05.
                item_total_transaction.setText("¥"+new DecimalFormat("#0.00").format(Double.valueOf(averageDetailsBean.getTotal_trade_amount())/100));
                item_average_count.setText(averageDetailsBean.getAvg_trade_count()+"笔");
                item_average_transaction.setText("¥"+new DecimalFormat("#0.00").format(Double.valueOf(averageDetailsBean.getAvg_trade_amount())/100));

            }
        };
        rv_uc_list.setAdapter(adapter);

    }

    @Override
    public void regUIEvent() {
        tv_uc_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDownPop(v);
            }
        });

        tv_mc_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvCustomTime.show();
            }
        });

        srl_uc_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request; if that page fails, machine_avg's failure handler
                // steps it back.
                page++;
                machine_avg(agent_policyId,dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2],
                        dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2],
                        et_uc_input.getText().toString(),page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                machine_avg(agent_policyId,dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2],
                        dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2],
                        et_uc_input.getText().toString(),page);
            }
        });

        tv_mc_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks this load as a search so an empty result shows the search-specific empty
                // image instead of the generic one.
                noDataType = 1;
                page = 1;
                machine_avg(agent_policyId,dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2],
                        dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2],
                        et_uc_input.getText().toString(),1);
            }
        });

    }

    /**
     * A new popup is built on each open while none is showing, which makes getChildView create a
     * fresh policy adapter over the same policyList; a tap while it is already showing does
     * nothing.
     */
    public void showDownPop(View view) {
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.pop_policy)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setAnimationStyle(R.style.AnimDown)
                    .setViewOnclickListener(this)
                    .setOutsideTouchable(true)
                    .create();
            popupWindow.showAsDropDown(view);
        } else {
            return;
        }
    }

    private void policy() {
        Map<String, String> map = new HashMap<String, String>();
        NetData.HeadGet("https://api.shop.example/api/policy", map, "ad", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject obj, String TAG) {
                // The same tag is used by both requests in this screen, so this check only filters
                // out responses carrying some other tag.
                if (!TAG.equals("ad")) {
                    return;
                }
                JSONArray array = obj.optJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    PolicyBean policyBean = new PolicyBean();
                    policyBean.setName(array.optJSONObject(i).optString("name"));
                    policyBean.setId(array.optJSONObject(i).optString("id"));
                    policyBean.setIsSelected("0");
                    policyList.add(policyBean);
                }
                // Inserted at index 0 after the loop, so "全部" with id "0" is always first and is
                // the only entry marked selected; the server entries all start unselected.
                PolicyBean policyBean = new PolicyBean();
                policyBean.setId("0");
                policyBean.setName("全部");
                policyBean.setIsSelected("1");
                policyList.add(0,policyBean);
            }

            @Override
            public void failed(JSONObject error) {
                ToastUtils.show(error.optString("message"));
            }
        });
    }

    /**
     * Shows the progress dialog and requests one page of averages. keyword is sent as the
     * "keyword" parameter.
     */
    private void machine_avg(String agent_policy_id,String start_date,String end_date,String keyword,final int page) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("agent_policy_id",agent_policy_id);
        map.put("start_date",start_date);
        map.put("end_date",end_date);
        map.put("keyword",keyword);
        map.put("page",String.valueOf(page));
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.shop.example/api/machine_avg", map, "ad", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject obj, String TAG) {
                if (!TAG.equals("ad")) {
                    return;
                }
                // The page captured in this callback is the value at request time, so a later
                // change to the field cannot turn an append into a clear.
                if (page == 1) {
                    arrayList.clear();
                }
                JSONArray array = obj.optJSONObject("data").optJSONArray("data");
                // An empty first page shows an empty-state image, while an empty later page only
                // shows a toast and leaves the loaded rows in place.
                if (array.length() == 0 && page == 1) {
                    if (noDataType == 0) {
                        iv_mc_no_data.setVisibility(View.VISIBLE);
                        iv_mc_search_no_data.setVisibility(View.GONE);
                    } else {
                        // Cleared here so the next non-search load that comes back empty shows the
                        // generic image again.
                        noDataType = 0;
                        iv_mc_no_data.setVisibility(View.GONE);
                        iv_mc_search_no_data.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (array.length() > 0) {
                        iv_mc_no_data.setVisibility(View.GONE);
                        iv_mc_search_no_data.setVisibility(View.GONE);
                        for (int i = 0; i < array.length(); i++) {
                            // Each row is deserialized from its JSON text by Gson, so the field
                            // names in AverageDetailsBean must match the server keys.
                            AverageDetailsBean averageDetailsBean = new Gson().fromJson(array.optJSONObject(i).toString(), AverageDetailsBean.class);
                            arrayList.add(averageDetailsBean);
                        }
                    }else {
                        ToastUtils.show("暂无数据!");
                    }
                }
                adapter.notifyDataSetChanged();
                // Both finish calls run on every success path so neither the refresh header nor
                // the load-more footer stays spinning, whichever gesture started the request.
                srl_uc_list.finishLoadMore();
                srl_uc_list.finishRefresh();
            }

            @Override
            public void failed(JSONObject error) {
                ToastUtils.show(error.optString("message"));
                // A failed later page is asked for again by the next load-more.
                if (page > 1) AverageDetailsActivity.this.page = page - 1;
                // The list is redrawn even on failure so a first-page failure does not leave stale
                // rows out of sync with the cleared state.
                adapter.notifyDataSetChanged();
                srl_uc_list.finishLoadMore();
                srl_uc_list.finishRefresh();
            }
        });
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.pop_policy:
                RecyclerView rv_p_list = view.findViewById(R.id.rv_p_list);
                rv_p_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                policyAdapter = new CommonAdapter<PolicyBean>(AverageDetailsActivity.this, R.layout.item_pop_policy, policyList) {
                    @Override
                    protected void convert(ViewHolder holder, final PolicyBean policyBean, final int position) {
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
                                // Clears every flag before setting one, so exactly one policy
                                // shows the selected mark at a time.
                                for (int i = 0; i < policyList.size(); i++) {
                                    policyList.get(i).setIsSelected("0");
                                }
                                policyList.get(position).setIsSelected("1");
                                policyAdapter.notifyDataSetChanged();

                                // Stored so that later refresh, load-more, search and date changes
                                // keep filtering by this policy.
                                agent_policyId = policyBean.getId();
                                page = 1;
                                machine_avg(policyBean.getId(),dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2],
                                        dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2],
                                        et_uc_input.getText().toString(),1);
                                tv_uc_screen.setText(policyBean.getName());
                                // Closing the popup means the next tap on the filter label builds
                                // a new one, which reads the updated flags from policyList.
                                popupWindow.dismiss();
                            }
                        });

                    }
                };
                rv_p_list.setAdapter(policyAdapter);
                break;
        }
    }

    public void back(View view) {
        finish();
    }

    //自定义时间选择器
    private void initCustomTimePicker() {
        // The wheel opens on today; the range below caps how far it can scroll.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        String[] strings = tv_mc_date.getText().toString().split("-");
        startDate.set(1970, 1, 1);
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so the month read from the label has 1 subtracted (03
        // becomes index 2); the end bound is the end date currently shown in tv_mc_date.
        endDate.set(Integer.valueOf(strings[1].split("\\.")[0]),Integer.valueOf(strings[1].split("\\.")[1])-1,Integer.valueOf(strings[1].split("\\.")[2]));

        // Nothing is done on the library's own select event; picks reach the radio texts through
        // the change listener below and are committed by the custom finish button.
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
            }
        });
        timePickerBuilder.setDate(selectedDate);  // default is current time
        timePickerBuilder.setRangDate(startDate, endDate);
        timePickerBuilder.setLayoutRes(R.layout.pickview_date, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tv_finish = v.findViewById(R.id.tv_finish);
                final TextView tv_cancel = v.findViewById(R.id.tv_cancel);

                rg_pd_date = v.findViewById(R.id.rg_pd_date);

                rb_pd_start = v.findViewById(R.id.rb_pd_start);
                rb_pd_end = v.findViewById(R.id.rb_pd_end);

                // The radio buttons start with the current range ends in yyyy.MM.dd form, which is
                // the form changeTime parses when a button is checked.
                rb_pd_start.setText(dateRange.split("-")[0]);
                rb_pd_end.setText(dateRange.split("-")[1]);

                tv_finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both radio texts are in yyyy.MM.dd format from getTime, so the rebuilt
                        // string keeps the format dateRange requires.
                        dateRange = rb_pd_start.getText().toString()+"-"+rb_pd_end.getText().toString();
                        // The label is kept identical to dateRange so both show the same
                        // yyyy.MM.dd-yyyy.MM.dd text.
                        tv_mc_date.setText(dateRange);
                        page = 1;
                        machine_avg(agent_policyId,dateRange.split("-")[0].split("\\.")[0]+"-"+dateRange.split("-")[0].split("\\.")[1]+"-"+dateRange.split("-")[0].split("\\.")[2],
                                dateRange.split("-")[1].split("\\.")[0]+"-"+dateRange.split("-")[1].split("\\.")[1]+"-"+dateRange.split("-")[1].split("\\.")[2],
                                et_uc_input.getText().toString(),page);
                        pvCustomTime.dismiss();
                    }
                });


                // Cancel only hides the picker; any dates already written into the radio texts
                // stay there and are reused the next time it opens.
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomTime.dismiss();
                    }
                });


                rg_pd_date.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Switching between the start and end buttons moves the wheel to that
                        // button's stored date, so the wheel always edits the date of the checked
                        // button.
                        if (group.getCheckedRadioButtonId() == R.id.rb_pd_start) {
                            try {
                                // A text that does not parse as yyyy.MM.dd throws ParseException,
                                // which is only printed, leaving the wheel where it was.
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
            public void onTimeSelectChanged(Date date) {
                // Every scroll of the wheel rewrites the checked button's text, start if it is
                // checked and end otherwise, so those texts hold the working range until finish
                // copies them into dateRange.
                if (rb_pd_start.isChecked()){
                    rb_pd_start.setText(getTime(date));
                }else {
                    rb_pd_end.setText(getTime(date));
                }
            }
        });
        timePickerBuilder.setContentTextSize(18);
        timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});//只显示年月日
        timePickerBuilder.setLabel("年", "月", "日", null, null, null);
        timePickerBuilder.setLineSpacingMultiplier(1.2f);
        // Only the day, hour and second columns get non-zero offsets, and hour and second are
        // hidden by setType.
        timePickerBuilder.setTextXOffset(0, 0, 0, 40, 0, -40);
        timePickerBuilder.isCenterLabel(false); //是否只显示中间选中项的label文字
        timePickerBuilder.setDividerColor(0xFF24AD9D);
        // Stored in a field because the click handlers and the radio listener call show, dismiss
        // and setDate on it.
        pvCustomTime = timePickerBuilder.build();
    }

    /**
     * Inverse of getTime: it parses the yyyy.MM.dd text shown on the radio buttons into a Calendar
     * for the wheel.
     */
    private Calendar changeTime(String time) throws ParseException {
        Date strDate = new SimpleDateFormat("yyyy.MM.dd").parse(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(strDate);
        return calendar;
    }

    /**
     * Uses the same yyyy.MM.dd pattern as changeTime and beforeAfterDate, so texts produced here
     * can be parsed back there.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(date);
    }

    public static String beforeAfterDate(int days) {
        // The cast to long comes before the multiplication; for -29 the product is -2,505,600,000,
        // beyond the int range of about ±2,147,483,647, so int arithmetic would overflow. The
        // offset is whole 24-hour steps from the current moment.
        long ms = System.currentTimeMillis()+ ((long) days * 24 * 60 * 60 * 1000);
        return getStrTime(String.valueOf(ms), "yyyy.MM.dd");
    }

    public static String getStrTime(String cc_time, String formatType) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatType);
        // The millisecond value arrives as a decimal string and is parsed back here; a non-numeric
        // string makes Long.valueOf throw NumberFormatException.
        long lcc_time = Long.valueOf(cc_time);
        return sdf.format(new Date(lcc_time));
    }


}
