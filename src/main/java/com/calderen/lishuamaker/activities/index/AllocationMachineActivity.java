/*
 * Shows the agent's machines as a paged, selectable list, lets the user filter it, and sends the
 * chosen machine numbers on to SelectMakerActivity. initUI binds the views, saves the default
 * policy id and name in PropertiesUtil, then starts three requests: header counts, the policy list
 * and page 1 of the machine list. The filter fields (policy id, SN title and range, activation
 * type) and page are shared by the filter dialog callback, pull-to-refresh and load-more, so every
 * reload uses the same filter. Selection lives in each AMachineBean's isSelected flag as "1" or
 * "0", which row clicks, the select-all box and the next-step button all read or write.
 */
package com.calderen.lishuamaker.activities.index;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmenia.library.activity.GDSBaseActivity;
import com.hjq.toast.ToastUtils;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.bean.AMachineBean;
import com.calderen.lishuamaker.bean.PolicyBean;
import com.calderen.lishuamaker.dialog.MachineScreenDialog;
import com.calderen.lishuamaker.interfaces.AllocationMachineInterface;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.PropertiesUtil;
import com.calderen.lishuamaker.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 机具划拨
 */
public class AllocationMachineActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_project_right)
    TextView tv_project_right;
    @BindView(R.id.tv_am_machine)
    TextView tv_am_machine;//机具数
    @BindView(R.id.tv_am_maker)
    TextView tv_am_maker;//商户数
    @BindView(R.id.tv_am_screen)
    TextView tv_am_screen;//筛选
    @BindView(R.id.iv_am_no_data)
    ImageView iv_am_no_data;
    @BindView(R.id.cb_am_all_in)
    CheckBox cb_am_all_in;
    @BindView(R.id.rv_am_list)
    RecyclerView rv_am_list;
    @BindView(R.id.srl_am_list)
    SmartRefreshLayout srl_am_list;
    @BindView(R.id.tv_am_select_partner)
    TextView tv_am_select_partner;//选择业务员
    @BindView(R.id.rl_am_next)
    RelativeLayout rl_am_next;

    /**
     * Wraps arrayList itself, so every change to arrayList must be followed by
     * notifyDataSetChanged for the rows to redraw.
     */
    private CommonAdapter<AMachineBean> adapter;
    private MachineScreenDialog machineScreenDialog;
    /**
     * Rows currently shown; pages are appended, and it is cleared only when a page 1 response
     * arrives.
     */
    private ArrayList<AMachineBean> arrayList = new ArrayList<>();
    /**
     * Choices handed to the filter dialog; policy() fills it and puts the "全部" entry with id "0"
     * at index 0.
     */
    private ArrayList<PolicyBean> policyList = new ArrayList<>();
    /**
     * 1-based page of the latest machine list request; load-more raises it before asking, and a
     * failed later page lowers it again.
     */
    private int page = 1;
    /**
     * Id "0" means all policies; rows loaded under it get a hidden checkbox.
     */
    private String agent_policyId = "0";
    private String sn_title = "";
    private String sn_begin = "";
    private String sn_end = "";
    private String policyName = "全部";
    private String activeState = "";//0未激活   1已激活    空是全部机具

    @Override
    public int getLayout() {
        return R.layout.activity_allocation_machines;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);

        tv_project_title.setText("机具划拨");

        tv_project_right.setVisibility(View.VISIBLE);
        tv_project_right.setText("划拨记录");
        tv_project_right.setTextColor(getResources().getColor(R.color.gray_B2));

        rv_am_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        // Stores the default filter under the same two keys that the filter callback overwrites
        // later.
        PropertiesUtil.getInstance().setString("agent_policyId", agent_policyId);
        PropertiesUtil.getInstance().setString("policyName", policyName);
        transfer_statistics();//代理商下的机具统计接口
        policy();//政策列表
        // Page 1 with the defaults: all policies, no SN bounds and an empty type, which asks for
        // every activation state.
        transfer_machine_list(agent_policyId, sn_title, sn_begin, sn_end, activeState, page);//机具列表

        adapter = new CommonAdapter<AMachineBean>(context, R.layout.item_am_list, arrayList) {
            @Override
            protected void convert(ViewHolder holder, final AMachineBean aMachineBean, int i) {
                LinearLayout item_ll_md_container = holder.getView(R.id.item_ll_md_container);
                TextView item_tv_chk = holder.getView(R.id.item_tv_chk);
                TextView item_tv_md_machine_state = holder.getView(R.id.item_tv_md_machine_state);
                TextView item_tv_md_machine_num = holder.getView(R.id.item_tv_md_machine_num);

                item_tv_md_machine_state.setVisibility(View.VISIBLE);
                item_tv_md_machine_num.setText("机具号：" + aMachineBean.getMachine_number());
                // Any act_state other than "0", including an empty string, is shown as activated.
                if ("0".equals(aMachineBean.getAct_state())) {
                    item_tv_md_machine_state.setText("未激活");
                    item_tv_md_machine_state.setTextColor(getResources().getColor(R.color.gray_AA));
                } else {
                    item_tv_md_machine_state.setText("已激活");
                    item_tv_md_machine_state.setTextColor(getResources().getColor(R.color.theme_color));
                }

                // "0" comes from lists loaded under policy id "0"; the checkbox is hidden, but the
                // row click below still toggles isSelected.
                if ("0".equals(aMachineBean.getIsVisibility())) {
                    item_tv_chk.setVisibility(View.GONE);
                } else {
                    item_tv_chk.setVisibility(View.VISIBLE);
                }

                if ("1".equals(aMachineBean.getIsSelected())) {
                    item_tv_chk.setSelected(true);
                } else {
                    item_tv_chk.setSelected(false);
                }

                item_ll_md_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips this row's flag, redraws all rows, then recomputes whether
                        // select-all should be ticked.
                        if ("1".equals(aMachineBean.getIsSelected()))
                            aMachineBean.setIsSelected("0");
                        else
                            aMachineBean.setIsSelected("1");

                        adapter.notifyDataSetChanged();
                        selectedNum(arrayList);
                    }
                });
            }
        };

        rv_am_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        srl_am_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the next page with the current filter; if it fails, the callback steps
                // page back, so the next load-more asks for the same page again.
                page++;
                transfer_machine_list(agent_policyId, sn_title, sn_begin, sn_end, activeState, page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Starts over from page 1 and re-fetches the header counts; the policy list is not
                // reloaded.
                page = 1;
                transfer_statistics();
                transfer_machine_list(agent_policyId, sn_title, sn_begin, sn_end, activeState, page);
            }
        });

        cb_am_all_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already holds the new state when the click runs; only rows loaded so
                // far are changed, and rows from later pages arrive unselected.
                if (cb_am_all_in.isChecked()) {
                    for (int i = 0; i < arrayList.size(); i++) {
                        if ("0".equals(arrayList.get(i).getIsSelected())) {
                            arrayList.get(i).setIsSelected("1");
                        }
                    }
                } else {
                    for (int i = 0; i < arrayList.size(); i++) {
                        if ("1".equals(arrayList.get(i).getIsSelected())) {
                            arrayList.get(i).setIsSelected("0");
                        }
                    }
                }

                adapter.notifyDataSetChanged();
            }
        });

        tv_am_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                machineScreenDialog = new MachineScreenDialog(AllocationMachineActivity.this, policyList, new AllocationMachineInterface() {
                    @Override
                    public void OnClickBack(String agent_policy_id, String sn_title, String sn_begin, String sn_end, String policy_name, String type) {
                        // Any specific policy shows the next-step bar, while "全部" hides it.
                        if (!"全部".equals(policy_name)) {
                            rl_am_next.setVisibility(View.VISIBLE);
                        } else {
                            rl_am_next.setVisibility(View.GONE);
                        }
                        policyName = policy_name;
                        agent_policyId = agent_policy_id;
                        activeState = type;
                        // The parameters shadow the SN fields; refresh and load-more read the fields.
                        AllocationMachineActivity.this.sn_title = sn_title;
                        AllocationMachineActivity.this.sn_begin = sn_begin;
                        AllocationMachineActivity.this.sn_end = sn_end;
                        PropertiesUtil.getInstance().setString("agent_policyId", agent_policyId);
                        PropertiesUtil.getInstance().setString("policyName", policyName);
                        // A filter change restarts at page 1, and the response for page 1 clears
                        // the old rows and selections.
                        page = 1;
                        // These SN arguments are the callback's parameters, the same values just
                        // copied into the fields.
                        transfer_machine_list(agent_policyId, sn_title, sn_begin, sn_end, activeState, 1);
                    }
                });
                machineScreenDialog.show(Gravity.LEFT);
            }
        });

        tv_am_select_partner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the machine numbers of every selected row in list order.
                ArrayList<String> machineData = new ArrayList<>();

                for (int i = 0; i < arrayList.size(); i++) {
                    if ("1".equals(arrayList.get(i).getIsSelected())) {//已选的
                        machineData.add(arrayList.get(i).getMachine_number());
                    }
                }

                // Stops here with a toast when nothing is selected, so the next screen always gets
                // at least one machine number.
                if (machineData.size() == 0) {
                    ToastUtils.show("请先选择要发机具!");
                    return;
                }

                // Passes the current filter along with the selection; FLAG_ACTIVITY_SINGLE_TOP
                // reuses that screen if it is already on top.
                startActivity(new Intent(context, SelectMakerActivity.class)
                        .putStringArrayListExtra("machineData", machineData)
                        .putExtra("policy_name", policyName).putExtra("agent_policyId", agent_policyId).putExtra("activeState", activeState).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });

        tv_project_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity(DistributionRecordsActivity.class);
            }
        });

    }

    /**
     * Ticks select-all only when every row is selected: 3 of 3 ticks it, and 2 of 3 clears it. An
     * empty list gives 0 == 0 and also ticks it.
     */
    private void selectedNum(ArrayList<AMachineBean> arrayList) {
        int num = 0;

        for (int i = 0; i < arrayList.size(); i++) {
            if ("1".equals(arrayList.get(i).getIsSelected())) {
                num++;
            }
        }

        if (num == arrayList.size()) {
            cb_am_all_in.setChecked(true);
        } else {
            cb_am_all_in.setChecked(false);
        }
    }

    /**
     * Loads the header counts; the empty map sends no query parameters.
     */
    private void transfer_statistics() {
        Map<String, String> map = new HashMap<>();

        NetData.HeadGet("https://api.toolapp.example/api/transfer_statistics", map, "am", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject resultJson, String tag) {
                // Acts only on the "am" tag given to this request.
                if (tag.equals("am")) {
                    JSONObject data = resultJson.optJSONObject("data");
                    tv_am_maker.setText(data.optString("subordinate"));//下级人数
                    tv_am_machine.setText(data.optString("machine"));//下级机具数量
                }
            }

            @Override
            public void failed(JSONObject result) {
                ToastUtils.show(result.optString("message"));
            }
        });
    }

    /**
     * Builds policyList for the filter dialog; this runs once from initUI.
     */
    private void policy() {
        Map<String, String> map = new HashMap<>();

        NetData.HeadGet("https://api.toolapp.example/api/policy", map, "em", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject resultJson, String tag) {
                if (tag.equals("em")) {
                    JSONArray data = resultJson.optJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        PolicyBean pb = new PolicyBean();
                        pb.setName(data.optJSONObject(i).optString("name"));
                        pb.setId(data.optJSONObject(i).optString("id"));
                        pb.setIsSelected("0");
                        policyList.add(pb);
                    }

                    PolicyBean pb = new PolicyBean();
                    pb.setId("0");
                    pb.setName("全部");
                    pb.setIsSelected("1");
                    // Inserted after the loop so it ends up first and preselected: two policies
                    // from the server give three entries, with "全部" at index 0.
                    policyList.add(0, pb);//添加最前面
                }
            }

            @Override
            public void failed(JSONObject result) {
                ToastUtils.show(result.optString("message"));
            }
        });
    }

    /**
     * The final page parameter is captured by the callback and is separate from the page field.
     */
    private void transfer_machine_list(String agent_policy_id, String sn_title, String sn_begin, String sn_end, String type, final int page) {
        Map<String, String> map = new HashMap<>();
        map.put("agent_policy_id", agent_policy_id);//筛选的政策id,全部参数为0
        map.put("sn_title", sn_title);//sn号
        map.put("sn_begin", sn_begin);//sn开始
        map.put("sn_end", sn_end);//sn结束
        map.put("type", type);//0未激活   1已激活    空是全部
        map.put("page", String.valueOf(page));

        NetData.showProgressDialog(AllocationMachineActivity.this);
        NetData.HeadGet("https://api.toolapp.example/api/transfer_machine_list", map, "am", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject resultJson, String tag) {
                if (tag.equals("am")) {
                    // Page 1 replaces the whole list, so earlier selections and the select-all
                    // tick are dropped.
                    if (page == 1) {
                        arrayList.clear();
                        cb_am_all_in.setChecked(false);
                    }

                    JSONObject data = resultJson.optJSONObject("data");
                    JSONArray list = data.optJSONArray("data");

                    // Handles three cases: an empty page 1 shows the placeholder, a non-empty page
                    // appends rows, and an empty later page shows a toast and keeps the existing
                    // rows.
                    if (list.length() == 0 && page == 1)
                        iv_am_no_data.setVisibility(View.VISIBLE);
                    else if (list.length() > 0) {
                        iv_am_no_data.setVisibility(View.GONE);
                        for (int i = 0; i < list.length(); i++) {
                            AMachineBean mb = new AMachineBean();
                            mb.setIsSelected("0");
                            mb.setMachine_number(list.optJSONObject(i).optString("machine_number"));//机具号
                            mb.setAct_state(list.optJSONObject(i).optString("act_state"));//激活状态
                            // Uses the policy id this request was made with, not the field, which
                            // may have changed since.
                            if ("0".equals(agent_policy_id)) {
                                mb.setIsVisibility("0");
                            } else {
                                mb.setIsVisibility("1");
                            }
                            arrayList.add(mb);
                        }
                    } else {
                        ToastUtils.show("暂无商户数据!");
                    }

                    // Ends both refresh and load-more animations, whichever one started the
                    // request.
                    adapter.notifyDataSetChanged();
                    srl_am_list.finishLoadMore();
                    srl_am_list.finishRefresh();
                }
            }

            @Override
            public void failed(JSONObject result) {
                ToastUtils.show(result.optString("message"));
                // A failed later page is asked for again by the next load-more.
                if (page > 1) {
                    // Adjusts the field, not the parameter: if load-more raised page to 3 and the
                    // request fails, page goes back to 2, and the next load-more asks for page 3
                    // again.
                    AllocationMachineActivity.this.page--;
                }

                adapter.notifyDataSetChanged();
                srl_am_list.finishLoadMore();
                srl_am_list.finishRefresh();
            }
        });
    }

    /**
     * Closes the screen; it takes a View so it matches the onClick method signature.
     */
    public void back(View view) {
        finish();
    }
}
