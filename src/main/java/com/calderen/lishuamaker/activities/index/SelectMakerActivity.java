/*
 * Lets the user pick one maker from a paged, searchable list fetched from the subordinate_list
 * endpoint, then passes that choice on to ConfirmDistributionActivity. initUI sets up the screen
 * and asks for page 1. regUIEvent wires refresh, load more, search and the next button, and each
 * of these goes through subordinate_list, which fills arrayList behind the adapter. The phone and
 * page fields are shared by all these paths: phone holds the last searched text and page the last
 * page asked for.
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
import com.selmenia.library.view.FilterButton;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.bean.MakerBean;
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

public class SelectMakerActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_sm_total_maker)
    TextView tv_sm_total_maker;
    @BindView(R.id.tv_sm_search)
    TextView tv_sm_search;
    @BindView(R.id.et_sm_input)
    EditText et_sm_input;
    @BindView(R.id.rv_sm_list)
    RecyclerView rv_sm_list;
    @BindView(R.id.srl_sm_list)
    SmartRefreshLayout srl_sm_list;
    @BindView(R.id.fb_sm_next)
    FilterButton fb_sm_next;

    private CommonAdapter<MakerBean> adapter;
    /**
     * Backs the adapter directly, so changes here appear only after notifyDataSetChanged; each
     * MakerBean carries its own selected flag as the string 1 or 0.
     */
    private ArrayList<MakerBean> arrayList = new ArrayList<>();
    /**
     * The search term sent with every request. It changes only when the search button is pressed,
     * so refresh and load more keep the last searched term even if the input has been edited
     * since.
     */
    private String phone = "";
    /**
     * Empty means nothing is chosen; the next button checks only this id, not the name or phone.
     */
    private String partner_user_id = "";
    private String partner_user_name = "";
    private String partner_user_phone = "";
    /**
     * The 1-based number of the last page asked for. A response for page 1 replaces the list, and
     * any higher page appends to it.
     */
    private int page = 1;

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("选择创客");
        subordinate_list(phone, page);
        rv_sm_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new CommonAdapter<MakerBean>(context, R.layout.item_am_list, arrayList) {
            @Override
            protected void convert(ViewHolder holder, MakerBean makerBean, int position) {
                LinearLayout container = holder.getView(R.id.item_ll_md_container);
                TextView tv_chk = holder.getView(R.id.item_tv_chk);
                TextView tv_name_phone = holder.getView(R.id.item_tv_md_machine_num);
                tv_chk.setVisibility(View.VISIBLE);

                tv_name_phone.setText(makerBean.getName() + "\t" +
                        makerBean.getPhone());

                // Only the string 1 marks the row selected; anything else shows it unselected.
                // Both branches set the state because a recycled holder keeps the state of the row
                // it showed before.
                if ("1".equals(makerBean.getIsSelected())) {
                    tv_chk.setSelected(true);
                } else {
                    tv_chk.setSelected(false);
                }
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single choice: every row is set to 0 before the clicked one is set to 1,
                        // and the full refresh also redraws the row that was checked before.
                        // position is the one this row was bound with.
                        for (int i = 0; i < arrayList.size(); i++) {
                            arrayList.get(i).setIsSelected("0");
                        }
                        arrayList.get(position).setIsSelected("1");
                        partner_user_id = arrayList.get(position).getId();
                        partner_user_name = arrayList.get(position).getName();
                        partner_user_phone = arrayList.get(position).getPhone();
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        rv_sm_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        srl_sm_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after pages 1 and 2 are shown, a pull up asks for page 3 with the same
                // search term, and its rows are appended.
                page++;
                subordinate_list(phone, page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                subordinate_list(phone, page);
            }
        });
        tv_sm_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the input so later pages use the same term, and restarts at page 1 so the
                // results replace the old list and clear the choice.
                phone = et_sm_input.getText().toString();
                page = 1;
                subordinate_list(phone, page);
            }
        });

        fb_sm_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a chosen partner, only a toast is shown and no screen opens.
                if (partner_user_id.isEmpty()) {
                    ToastUtils.show("请选择合伙人!");
                    return;
                }
                // Forwards, unchanged, the machine list, policy name, policy id and active state
                // this screen received, together with the chosen partner. SINGLE_TOP reuses the
                // target activity if it is already at the top of the task.
                startActivity(new Intent(SelectMakerActivity.this, ConfirmDistributionActivity.class)
                        .putStringArrayListExtra("machineData", getIntent().getStringArrayListExtra("machineData"))
                        .putExtra("policy_name", getIntent().getStringExtra("policy_name"))
                        .putExtra("agent_policyId", getIntent().getStringExtra("agent_policyId"))
                        .putExtra("activeState", getIntent().getStringExtra("activeState"))
                        .putExtra("partner_user_id", partner_user_id)
                        .putExtra("partner_user_name", partner_user_name)
                        .putExtra("partner_user_phone", partner_user_phone)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
    }

    private void subordinate_list(String phone, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("search", phone);
        map.put("page", String.valueOf(page));
        NetData.HeadGet("https://app-api.example/api/subordinate_list", map, "sm", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObj, String tag) {
                // Responses with any tag other than sm are ignored. Here, page is the parameter,
                // meaning the page this request asked for, not the field.
                if (!tag.equals("sm")) return;
                // A fresh first page also clears the chosen id, because the chosen row may no
                // longer be in the list.
                if (page == 1) {
                    arrayList.clear();
                    partner_user_id = "";
                }
                JSONObject data = jsonObj.optJSONObject("data");
                JSONArray jsonArray = data.optJSONArray("data");
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Gson gson = new Gson();
                        MakerBean makerBean = gson.fromJson(jsonArray.optJSONObject(i).toString(), MakerBean.class);
                        makerBean.setIsSelected("0");
                        arrayList.add(makerBean);
                    }
                } else {
                    ToastUtils.show("暂无直属下级!");
                }
                adapter.notifyDataSetChanged();
                // Both finish calls run whichever gesture started the request, so the header or
                // footer of the refresh layout stops spinning.
                srl_sm_list.finishLoadMore();
                srl_sm_list.finishRefresh();
                // The total comes from the server's total field, not from the number of rows
                // loaded.
                tv_sm_total_maker.setText("现有创客总数：" + data.optString("total"));
            }

            @Override
            public void failed(JSONObject jsonObj) {
                ToastUtils.show(jsonObj.optString("message"));
                // On failure the list keeps its current rows, and a failed load more steps back, so
                // the next one asks for the same page again.
                if (page > 1) SelectMakerActivity.this.page--;
                adapter.notifyDataSetChanged();
                srl_sm_list.finishLoadMore();
                srl_sm_list.finishRefresh();
            }
        });
    }

    public void back(View view) {
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_select_maker;
    }
}
