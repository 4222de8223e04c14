/*
 * Shows a paged list of VIP reward records and three summary amounts, filtered by policy, date
 * range and the machine number typed into the input box. initUI sets the labels, builds the date
 * picker, starts loading the policy list and sends the first list and total requests. regUIEvent
 * wires the policy popup, the date picker, search, and pull-to-refresh or load-more. Every request
 * reads the shared fields dateRange, agent_policyId, page and noDataType, and each filter change
 * resets page to 1 before calling vip_bonuses and vip_bonuses_total. initCustomTimePicker must run
 * after tv_mc_date has its text, because it parses that text.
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
import com.calderen.lishuamaker.bean.MemberCommissionBean;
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
 * 会员佣金
 */
public class MemberCommissionActivity extends GDSBaseActivity implements CommonPopupWindow.ViewInterface {
    /**
     * The views below are filled by ButterKnife.bind in initUI and stay null until that call, so
     * nothing may touch them earlier.
     */
    @BindView(R.id.rl_mc_statistics_1)
    RelativeLayout rl_mc_statistics_1;
    @BindView(R.id.tv_mc_title_1)
    TextView tv_mc_title_1;
    @BindView(R.id.tv_team_my_maker)
    TextView tv_team_my_maker;
    @BindView(R.id.rl_mc_statistics_3)
    RelativeLayout rl_mc_statistics_3;
    @BindView(R.id.tv_mc_title_3)
    TextView tv_mc_title_3;
    @BindView(R.id.tv_team_my_merchants)
    TextView tv_team_my_merchants;
    @BindView(R.id.tv_mc_title_2)
    TextView tv_mc_title_2;
    @BindView(R.id.tv_team_total_machine)
    TextView tv_team_total_machine;
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    /**
     * Its text is read when each request is made and sent as machine_number, so an edit takes
     * effect only on the next search, refresh, filter or date change.
     */
    @BindView(R.id.et_uc_input)
    EditText et_uc_input;
    @BindView(R.id.tv_uc_screen)
    TextView tv_uc_screen;
    /**
     * Holds the range as "yyyy.MM.dd-yyyy.MM.dd". initCustomTimePicker parses its end date to set
     * the picker's upper bound, and the finish button rewrites it.
     */
    @BindView(R.id.tv_mc_date)
    TextView tv_mc_date;
    @BindView(R.id.tv_mc_search)
    TextView tv_mc_search;
    @BindView(R.id.rv_uc_list)
    RecyclerView rv_uc_list;
    @BindView(R.id.srl_uc_list)
    SmartRefreshLayout srl_uc_list;
    /**
     * vip_bonuses shows iv_mc_no_data for an empty first page of a plain load and
     * iv_mc_search_no_data for an empty first page after a search. It never makes both visible at
     * once.
     */
    @BindView(R.id.iv_mc_no_data)
    ImageView iv_mc_no_data;
    @BindView(R.id.iv_mc_search_no_data)
    ImageView iv_mc_search_no_data;

    private CommonAdapter<MemberCommissionBean> adapter;
    private CommonAdapter<PolicyBean> policyAdapter;
    /**
     * This list backs adapter. vip_bonuses clears it when page 1 arrives, appends each later page,
     * and then notifies the adapter.
     */
    private ArrayList<MemberCommissionBean> arrayList = new ArrayList<>();
    /**
     * policy() fills this list with an "all" entry at index 0. A click in the popup leaves exactly
     * the clicked entry flagged "1".
     */
    private ArrayList<PolicyBean> policyList = new ArrayList<>();
    /**
     * showDownPop rebuilds this popup on each call unless the current popup is still showing.
     */
    private CommonPopupWindow popupWindow;

    private RadioGroup rg_pd_date;
    private RadioButton rb_pd_start, rb_pd_end;
    private TimePickerView pvCustomTime;
    /**
     * The dots inside each date leave "-" as the only separator, so split("-") always yields the
     * start in [0] and the end in [1]. The range starts as the 30 days ending today, from offset
     * -29 to offset 0.
     */
    private String dateRange = beforeAfterDate(-29) + "-" + beforeAfterDate(0);

    /**
     * Page number sent to vip_bonuses. Load-more raises it, and every refresh, search, policy pick
     * or date change resets it to 1.
     */
    private int page = 1;//分页

    /**
     * Search sets this to 1 so that an empty first page shows the search image. vip_bonuses sets
     * it back to 0 after showing that image once.
     */
    private int noDataType = 0;//搜索 0无数据 1搜索无数据

    /**
     * "0" is the same id that policy() gives the "all" entry, which it marks selected, so the
     * popup's initial checkmark matches the first requests.
     */
    private String agent_policyId = "0";

    @Override
    public int getLayout() {
        return R.layout.activity_member_commission;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);

        // The font is loaded from assets once and applied only to the three amount views.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/din_medium.ttf");

        tv_mc_title_1.setText("奖金总额");
        tv_mc_title_2.setText("昨日金额");
        tv_mc_title_3.setText("本月金额");

        tv_team_my_merchants.setTypeface(typeface);
        tv_team_my_maker.setTypeface(typeface);
        tv_team_total_machine.setTypeface(typeface);

        //标题
        tv_project_title.setText("会员佣金");

        // This must happen before initCustomTimePicker, which splits this text on "-" and "."; an
        // empty label would make those array accesses fail.
        tv_mc_date.setText(beforeAfterDate(-29) + "-" + beforeAfterDate(0));

        //时间控件
        initCustomTimePicker();
        // The policy request runs asynchronously. Until it answers, policyList is empty, and a
        // popup opened in that window shows no entries.
        policy();

        rv_uc_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Each "yyyy.MM.dd" date is rebuilt as "yyyy-MM-dd" by splitting on an escaped dot. split
        // takes a regex, in which a bare "." would match every character. The same conversion
        // repeats at every request below.
        vip_bonuses(agent_policyId, dateRange.split("-")[0].split("\\.")[0] + "-" + dateRange.split("-")[0].split("\\.")[1] + "-" + dateRange.split("-")[0].split("\\.")[2],
                dateRange.split("-")[1].split("\\.")[0] + "-" + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page);
        vip_bonuses_total(agent_policyId, dateRange.split("-")[0].split("\\.")[0] + "-" + dateRange.split("-")[0].split("\\.")[1] + "-" + dateRange.split("-")[0].split("\\.")[2],
                dateRange.split("-")[1].split("\\.")[0] + "-" + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], et_uc_input.getText().toString());
        // The adapter keeps a reference to arrayList, so changes made in vip_bonuses appear after
        // notifyDataSetChanged.
        adapter = new CommonAdapter<MemberCommissionBean>(context, R.layout.item_uc_rv, arrayList) {
            @Override
            protected void convert(ViewHolder holder, final MemberCommissionBean bean, final int position) {
                TextView item_tv_policy_name = holder.getView(R.id.item_tv_policy_name);
                TextView item_tv_total_amount = holder.getView(R.id.item_tv_total_amount);
                TextView item_tv_machine_number = holder.getView(R.id.item_tv_machine_number);
                TextView item_tv_trade_commission_amount = holder.getView(R.id.item_tv_trade_commission_amount);
                TextView item_tv_count_commission_amount = holder.getView(R.id.item_tv_count_commission_amount);
                TextView item_tv_trade_amount = holder.getView(R.id.item_tv_trade_amount);
                TextView item_tv_created_at = holder.getView(R.id.item_tv_created_at);

                // This list row reuses a shared item layout and hides the two fields it does not
                // fill.
                item_tv_count_commission_amount.setVisibility(View.GONE);
                item_tv_trade_amount.setVisibility(View.GONE);

                // getAgent_policy() must return non-null for every record, or binding this row
                // throws.
                item_tv_policy_name.setText("型号：" + bean.getAgent_policy().getName());
                item_tv_machine_number.setText("机具号：" + bean.getMachine_number());

                // Comparing against the literal keeps a null type safe. Any value other than "1",
                // "3", "4" or "6", including null, falls to the one-year text.
                if ("1".equals(bean.getType())) {
                    //vip类型1为1个月，3为3个月，4为4个月，6为半年，其余为1年
                    item_tv_trade_commission_amount.setText("奖励类型：VIP一个月奖励");
                } else if ("3".equals(bean.getType())) {
                    item_tv_trade_commission_amount.setText("奖励类型：VIP三个月奖励");
                } else if ("4".equals(bean.getType())) {
                    item_tv_trade_commission_amount.setText("奖励类型：VIP四个月奖励");
                } else if ("6".equals(bean.getType())) {
                    item_tv_trade_commission_amount.setText("奖励类型：VIP半年奖励");
                } else {
                    item_tv_trade_commission_amount.setText("奖励类型：VIP一年奖励");
                }

                item_tv_created_at.setText("奖励时间：" + bean.getCreated_at());

                DecimalFormat df = new DecimalFormat("#0.00");
                // The amount is a count of hundredths. For example, "12345" becomes 123.45 and
                // displays as "¥123.45", and "5" displays as "¥0.05". A null or non-numeric amount
                // makes Double.valueOf throw.
                item_tv_total_amount.setText("¥" + df.format(Double.valueOf(bean.getAmount()) / 100));
            }
        };
        rv_uc_list.setAdapter(adapter);
    }


    /**
     * The early return stops a second tap from stacking popups while one is open.
     */
    public void showDownPop(View v) {
        if (null != popupWindow && popupWindow.isShowing()) {
            return;
        }
        // Passing this activity as the view interface means getChildView builds the policy list
        // for the pop_policy layout.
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

        tv_uc_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDownPop(v);
            }
        });


        tv_mc_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is built once in initCustomTimePicker, so this reopens the same
                // instance with its current radio button texts.
                pvCustomTime.show();
            }
        });

        tv_mc_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting noDataType to 1 makes an empty result from this search show the
                // search-specific image instead of the plain one.
                noDataType = 1;
                page = 1;
                vip_bonuses(agent_policyId, dateRange.split("-")[0].split("\\.")[0] + "-" + dateRange.split("-")[0].split("\\.")[1] + "-" + dateRange.split("-")[0].split("\\.")[2],
                        dateRange.split("-")[1].split("\\.")[0] + "-" + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page);
                vip_bonuses_total(agent_policyId, dateRange.split("-")[0].split("\\.")[0] + "-" + dateRange.split("-")[0].split("\\.")[1] + "-" + dateRange.split("-")[0].split("\\.")[2],
                        dateRange.split("-")[1].split("\\.")[0] + "-" + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], et_uc_input.getText().toString());
            }
        });

        srl_uc_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //页数
                page = page + 1;
                vip_bonuses(agent_policyId, dateRange.split("-")[0].split("\\.")[0] + "-" + dateRange.split("-")[0].split("\\.")[1] + "-" + dateRange.split("-")[0].split("\\.")[2],
                        dateRange.split("-")[1].split("\\.")[0] + "-" + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reloads only the list; the three summary amounts keep their last
                // values.
                page = 1;
                vip_bonuses(agent_policyId, dateRange.split("-")[0].split("\\.")[0] + "-" + dateRange.split("-")[0].split("\\.")[1] + "-" + dateRange.split("-")[0].split("\\.")[2],
                        dateRange.split("-")[1].split("\\.")[0] + "-" + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page);
            }
        });
    }


    /**
     * Sends the same filters as the list, without a page, and writes the three summary amounts.
     * The failure callback does nothing, so the previous amounts stay on screen.
     */
    private void vip_bonuses_total(String agent_policyId, String start_date, String end_date, String machine_number) {
        Map<String, String> map = new HashMap<>();
        map.put("policy_id", agent_policyId);
        map.put("start_date", start_date);
        map.put("end_date", end_date);
        map.put("machine_number", machine_number);

        NetData.HeadGet("https://api.maker-app.example/api/vip_bonuses_total", map, "mc", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                // The callback ignores any response whose tag is not "mc", the tag passed with
                // this request.
                if (!tag.equals("mc")) {
                    return;
                }

                JSONObject data = jsonObject.optJSONObject("data");

                DecimalFormat df = new DecimalFormat("#0.00");
                // Each amount uses the same hundredths conversion as the list rows, so each field
                // must hold a numeric string.
                tv_team_my_maker.setText("¥" + df.format(Double.valueOf(data.optString("total_amount")) / 100));
                tv_team_my_merchants.setText("¥" + df.format(Double.valueOf(data.optString("yesterday_amount")) / 100));
                tv_team_total_machine.setText("¥" + df.format(Double.valueOf(data.optString("month_amount")) / 100));
            }

            @Override
            public void failed(JSONObject jsonObject) {

            }
        });
    }

    /**
     * The page parameter shadows the field, and the callback tests the value passed in. For
     * example, the policy popup passes a literal 1, which makes the response replace the list.
     */
    private void vip_bonuses(String agent_policyId, String start_date, String end_date, String machine_number, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("policy_id", agent_policyId);
        map.put("start_date", start_date);
        map.put("end_date", end_date);
        map.put("machine_number", machine_number);
        map.put("page", String.valueOf(page));

        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.maker-app.example/api/vip_bonuses", map, "mc", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (!tag.equals("mc")) {
                    return;
                }
                // Clearing only on page 1 makes a refresh or new filter replace the rows, while
                // load-more keeps the earlier pages.
                if (page == 1) {
                    arrayList.clear();
                }

                JSONObject data = jsonObject.optJSONObject("data");
                // The list sits inside a nested object under "data", so both levels must be
                // present.
                JSONArray jsonArray = data.optJSONArray("data");

                if (jsonArray.length() == 0 && page == 1) {
                    if (noDataType == 0) {
                        iv_mc_no_data.setVisibility(View.VISIBLE);
                        iv_mc_search_no_data.setVisibility(View.GONE);
                    } else {
                        // Resetting here means a later empty plain load shows the ordinary image
                        // again.
                        noDataType = 0;
                        iv_mc_no_data.setVisibility(View.GONE);
                        iv_mc_search_no_data.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (jsonArray.length() > 0) {
                        iv_mc_no_data.setVisibility(View.GONE);
                        iv_mc_search_no_data.setVisibility(View.GONE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            MemberCommissionBean bean = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), MemberCommissionBean.class);
                            arrayList.add(bean);
                        }
                    } else {
                        // An empty later page leaves the shown rows untouched and only shows a
                        // toast.
                        ToastUtils.show("暂无会员佣金!");
                    }
                }

                // Both finish calls run whichever gesture started the request, so neither spinner
                // is left running.
                adapter.notifyDataSetChanged();
                srl_uc_list.finishRefresh();
                srl_uc_list.finishLoadMore();
            }

            @Override
            public void failed(JSONObject jsonObject) {
                // The failure path also finishes both spinners, so the refresh layout does not
                // stay busy after an error.
                ToastUtils.show(jsonObject.optString("message"));
                adapter.notifyDataSetChanged();
                srl_uc_list.finishRefresh();
                srl_uc_list.finishLoadMore();
            }
        });
    }

    /**
     * Requests the policy list with no parameters and appends the results to policyList. It is
     * called only from initUI, so the list is built once.
     */
    private void policy() {
        Map<String, String> map = new HashMap<>();

        NetData.HeadGet("https://api.maker-app.example/api/policy", map, "mc", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (!tag.equals("mc")) {
                    return;
                }

                JSONArray data = jsonObject.optJSONArray("data");

                // Every server entry starts unselected, so the "all" entry added below is the only
                // one marked.
                for (int i = 0; i < data.length(); i++) {
                    PolicyBean policyBean = new PolicyBean();
                    policyBean.setName(data.optJSONObject(i).optString("name"));
                    policyBean.setId(data.optJSONObject(i).optString("id"));
                    policyBean.setIsSelected("0");
                    policyList.add(policyBean);
                }

                // The "all" entry is inserted at index 0 after the loop, so it always precedes the
                // server entries. Its id "0" matches the default agent_policyId.
                PolicyBean policyBean = new PolicyBean();
                policyBean.setId("0");
                policyBean.setName("全部");
                policyBean.setIsSelected("1");
                policyList.add(0, policyBean);
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Only the pop_policy layout is handled here; other layout ids leave the view untouched.
        if (layoutResId == R.layout.pop_policy) {
            RecyclerView rv_p_list = view.findViewById(R.id.rv_p_list);
            rv_p_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            // The adapter is recreated for each popup but wraps the same policyList, so selection
            // flags persist between openings.
            policyAdapter = new CommonAdapter<PolicyBean>(this, R.layout.item_pop_policy, policyList) {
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
                        public void onClick(View view) {
                            // All flags are cleared first and then only the tapped position is
                            // set, which keeps exactly one checkmark.
                            for (int i = 0; i < policyList.size(); i++) {
                                policyList.get(i).setIsSelected("0");
                            }

                            policyList.get(position).setIsSelected("1");
                            policyAdapter.notifyDataSetChanged();

                            // Storing the id makes later searches, refreshes and date changes
                            // reuse the chosen policy.
                            agent_policyId = policyBean.getId();

                            page = 1;
                            // The literal 1 matches the page just reset, so the response clears
                            // and replaces the list.
                            vip_bonuses(policyBean.getId(), dateRange.split("-")[0].split("\\.")[0] + "-" + dateRange.split("-")[0].split("\\.")[1] + "-" + dateRange.split("-")[0].split("\\.")[2],
                                    dateRange.split("-")[1].split("\\.")[0] + "-" + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), 1);
                            vip_bonuses_total(policyBean.getId(), dateRange.split("-")[0].split("\\.")[0] + "-" + dateRange.split("-")[0].split("\\.")[1] + "-" + dateRange.split("-")[0].split("\\.")[2],
                                    dateRange.split("-")[1].split("\\.")[0] + "-" + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], et_uc_input.getText().toString());
                            tv_uc_screen.setText(policyBean.getName());
                            popupWindow.dismiss();
                        }
                    });
                }
            };
            rv_p_list.setAdapter(policyAdapter);
        }
    }

    //时间选择器
    private void initCustomTimePicker() {
        //当前时间
        Calendar selectedDate = Calendar.getInstance();
        //起始时间
        Calendar startDate = Calendar.getInstance();
        // The label's end date sets the picker's upper bound, so the label must already hold
        // "yyyy.MM.dd-yyyy.MM.dd".
        String tv_mc_date_text = tv_mc_date.getText().toString();
        String[] split = tv_mc_date_text.split("-");
        startDate.set(1970, 1, 1);
        //终止时间
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 1 is subtracted from the parsed month; for example,
        // month "07" becomes 6.
        endDate.set(Integer.valueOf(split[1].split("\\.")[0]), Integer.valueOf(split[1].split("\\.")[1]) - 1, Integer.valueOf(split[1].split("\\.")[2]));

        // The chosen dates come from the radio button texts and the finish button, not from this
        // callback.
        final TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

            }
        });
        // The wheel opens on the current time, not on either date in the range.
        timePickerBuilder.setDate(selectedDate);
        timePickerBuilder.setRangDate(startDate, endDate);
        pvCustomTime = timePickerBuilder.setLayoutRes(R.layout.pickview_date, new CustomListener() {
            @Override
            public void customLayout(final View view) {
                TextView tv_finish = view.findViewById(R.id.tv_finish);
                TextView tv_cancel = view.findViewById(R.id.tv_cancel);
                rg_pd_date = view.findViewById(R.id.rg_pd_date);
                rb_pd_start = view.findViewById(R.id.rb_pd_start);
                rb_pd_end = view.findViewById(R.id.rb_pd_end);
                // The two radio buttons start with the start and end halves of dateRange, and the
                // wheel listener below overwrites them.
                rb_pd_start.setText(dateRange.split("-")[0]);
                rb_pd_end.setText(dateRange.split("-")[1]);
                tv_finish.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The range is rebuilt from both button texts, which must be in
                        // "yyyy.MM.dd" form for the split conversions that follow.
                        dateRange = rb_pd_start.getText().toString() + "-" + rb_pd_end.getText().toString();
                        tv_mc_date.setText(dateRange);
                        page = 1;
                        vip_bonuses(agent_policyId, dateRange.split("-")[0].split("\\.")[0] + "-" + dateRange.split("-")[0].split("\\.")[1] + "-" + dateRange.split("-")[0].split("\\.")[2],
                                dateRange.split("-")[1].split("\\.")[0] + "-" + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page);
                        vip_bonuses_total(agent_policyId, dateRange.split("-")[0].split("\\.")[0] + "-" + dateRange.split("-")[0].split("\\.")[1] + "-" + dateRange.split("-")[0].split("\\.")[2],
                                dateRange.split("-")[1].split("\\.")[0] + "-" + dateRange.split("-")[1].split("\\.")[1] + "-" + dateRange.split("-")[1].split("\\.")[2], et_uc_input.getText().toString());
                        pvCustomTime.dismiss();
                    }
                });
                tv_cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        pvCustomTime.dismiss();
                    }
                });
                // Switching between the start and end buttons moves the wheel to the date shown on
                // the newly checked button.
                rg_pd_date.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                        if (radioGroup.getCheckedRadioButtonId() == R.id.rb_pd_start) {
                            try {
                                // If the text fails to parse, the stack trace is printed and the
                                // wheel stays where it was.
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
                        // The wheel's current date is written into whichever button is checked.
                        // When the start button is not checked, the end button receives it.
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
                .setDividerColor(0xFF24AD9D)
                .build();

    }

    /**
     * Parses a "yyyy.MM.dd" text into a Calendar at midnight in the default time zone. Text that
     * does not match throws ParseException to the caller.
     */
    private Calendar changeTime(String string) throws ParseException {
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy.MM.dd");
        Date date1 = myFmt.parse(string);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date1);
        return calendar;
    }

    /**
     * Formats a picked date back into the dotted form used by the label and dateRange.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(date);
    }

    //当前时间前后n天的时间
    public static String beforeAfterDate(int days) {
        // The 24L factor forces long arithmetic, because -29 days is -2,505,600,000 ms, beyond the
        // int range. The shifted time is formatted as "yyyy.MM.dd" in the default time zone.
        long dateTime = System.currentTimeMillis();
        String date = String.valueOf((dateTime + days * 24L * 60L * 60L * 1000L));
        return getStrTime(date, "yyyy.MM.dd");
    }

    //根据时间戳获取时间
    public static String getStrTime(String timeStamp, String format) {
        // timeStamp must be a decimal millisecond count, because Long.valueOf throws
        // NumberFormatException for anything else.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        long l = Long.valueOf(timeStamp);
        return sdf.format(new Date(l));
    }

    /**
     * The View parameter matches the signature Android needs for a click handler named in a layout
     * file.
     */
    public void back(View view) {
        finish();
    }
}
