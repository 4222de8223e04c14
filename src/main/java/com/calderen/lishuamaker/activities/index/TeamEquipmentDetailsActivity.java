/*
 * Shows team machine figures: three totals at the top and a paged, searchable list of team members
 * with how many machines each has out and activated. initUI starts both requests,
 * team_machine_total for the totals and team_machine_statistics for page 1, then sets up the
 * adapter over arrayList. regUIEvent wires search, refresh and load more to
 * team_machine_statistics. The page field tracks the last page requested and is shared by these
 * handlers and the failure callback. Tapping a row opens TeamEquipmentDetailsDetailsActivity with
 * that member's figures and id.
 */
package com.calderen.lishuamaker.activities.index;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmenia.library.activity.GDSBaseActivity;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.bean.TeamEquipmentBean;
import com.calderen.lishuamaker.okhttp.NetData;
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

public class TeamEquipmentDetailsActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_team_act)
    TextView tv_team_act;
    @BindView(R.id.tv_team_bind)
    TextView tv_team_bind;
    @BindView(R.id.tv_team_no_act)
    TextView tv_team_no_act;
    @BindView(R.id.et_mm_input)
    EditText et_mm_input;
    @BindView(R.id.tv_mm_search)
    TextView tv_mm_search;
    @BindView(R.id.rv_mm_list)
    RecyclerView rv_mm_list;
    @BindView(R.id.srl_mm_list)
    SmartRefreshLayout srl_mm_list;

    private CommonAdapter<TeamEquipmentBean> adapter;
    /**
     * Backs the adapter; a response for page 1 replaces its contents, and later pages append to
     * it.
     */
    private ArrayList<TeamEquipmentBean> arrayList = new ArrayList<>();
    /**
     * The 1-based number of the last page requested. Search and refresh set it to 1, and load more
     * adds one.
     */
    private int page = 1;

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("团队机具明细");
        // The totals and the first list page are requested independently, and neither waits for
        // the other.
        team_machine_total();

        team_machine_statistics(et_mm_input.getText().toString(), 1);

        rv_mm_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new CommonAdapter<TeamEquipmentBean>(context, R.layout.item_mm_rv, arrayList) {
            @Override
            protected void convert(ViewHolder holder, TeamEquipmentBean teamEquipmentBean, int position) {
                LinearLayout container = holder.getView(R.id.ll_mm_contain);
                TextView merchant_name_phone = holder.getView(R.id.item_tv_merchant_name_phone);
                TextView policy_name = holder.getView(R.id.item_tv_policy_name);
                TextView machine_number = holder.getView(R.id.item_tv_machine_number);
                TextView merchant_number = holder.getView(R.id.item_tv_merchant_number);
                TextView act_state = holder.getView(R.id.item_tv_act_state);
                TextView bind_state = holder.getView(R.id.item_tv_bind_state);
                TextView merchant_type = holder.getView(R.id.item_tv_merchant_type);
                // Three of the row's text views are hidden and two others are reused for the
                // machine and activation counts, so each row shows name and phone, two counts and
                // a fixed label.
                merchant_number.setVisibility(View.GONE);
                act_state.setVisibility(View.GONE);
                merchant_type.setVisibility(View.GONE);

                merchant_name_phone.setText(teamEquipmentBean.getName() + "\t" + teamEquipmentBean.getPhone());
                policy_name.setText("出机数量：" + teamEquipmentBean.getMachine_count()+"台");
                machine_number.setText("激活数量："+teamEquipmentBean.getActivate()+"台");
                bind_state.setText("查看明细");
                bind_state.setTextColor(getResources().getColor(R.color.theme_color));

                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Name and phone are joined with a tab, just as the row shows them; the
                        // counts and id are passed as the bean returns them.
                        startActivity(new Intent(context, TeamEquipmentDetailsDetailsActivity.class)
                                .putExtra("merchant_name_phone", teamEquipmentBean.getName() + "\t" + teamEquipmentBean.getPhone())
                                .putExtra("machine_count",teamEquipmentBean.getMachine_count())
                                .putExtra("activate",teamEquipmentBean.getActivate())
                                .putExtra("id",teamEquipmentBean.getId()));
                    }
                });
            }
        };

        rv_mm_list.setAdapter(adapter);

    }

    @Override
    public void regUIEvent() {
        tv_mm_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the field and asks for page 1 explicitly, so a search replaces the list
                // instead of appending to it.
                page = 1;
                team_machine_statistics(et_mm_input.getText().toString(), 1);
            }
        });

        srl_mm_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                // Each request reads the input box again, so text typed after the last search
                // already applies to load more and refresh. Example: after pages 1 and 2, a pull
                // up asks for page 3 with the current text.
                team_machine_statistics(et_mm_input.getText().toString(), page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                team_machine_statistics(et_mm_input.getText().toString(), page);
            }
        });
    }

    private void team_machine_statistics(String phone, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("search", phone);
        map.put("page", String.valueOf(page));
        // The progress dialog is opened for list requests only; the totals request shows none.
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://app-api.example/api/team_machine_statistics", map, "ted", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObj, String tag) {
                // Responses with any other tag are skipped. Here, page is the parameter, meaning
                // the page this request asked for, not the field.
                if (!tag.equals("ted")) return;
                if (page == 1) arrayList.clear();
                JSONObject data = jsonObj.optJSONObject("data");
                JSONArray jsonArray = data.optJSONArray("data");
                // An empty array shows a toast. On page 1 the list has already been cleared, so it
                // ends up empty; on later pages the earlier rows stay.
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Gson gson = new Gson();
                        TeamEquipmentBean teamEquipmentBean = gson.fromJson(jsonArray.optJSONObject(i).toString(), TeamEquipmentBean.class);
                        arrayList.add(teamEquipmentBean);
                    }
                } else {
                    ToastUtils.show("暂无数据!");
                }
                adapter.notifyDataSetChanged();
                // Both finish calls run whatever started the request, so the header or footer of
                // the refresh layout stops spinning either way.
                srl_mm_list.finishLoadMore();
                srl_mm_list.finishRefresh();

            }

            @Override
            public void failed(JSONObject jsonObj) {
                ToastUtils.show(jsonObj.optString("message"));
                // A failed load more steps back, so the next one asks for the same page again.
                if (page > 1) TeamEquipmentDetailsActivity.this.page--;
                adapter.notifyDataSetChanged();
                srl_mm_list.finishLoadMore();
                srl_mm_list.finishRefresh();
            }
        });
    }

    private void team_machine_total() {
        // Asks for the team totals with an empty parameter map and writes not_bind, bind and
        // activate into their three labels as the server's strings.
        NetData.HeadGet("https://app-api.example/api/team_machine_total", new HashMap<>(), "ted", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObj, String tag) {
                if (!tag.equals("ted")) return;
                JSONObject data = jsonObj.optJSONObject("data");
                tv_team_no_act.setText(data.optString("not_bind"));
                tv_team_bind.setText(data.optString("bind"));
                tv_team_act.setText(data.optString("activate"));
            }

            @Override
            public void failed(JSONObject jsonObj) {
                // On failure, the three labels keep what they showed before.
                ToastUtils.show(jsonObj.optString("message"));
            }
        });
    }

    public void back(View view) {
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_team_equipment_details;
    }
}
