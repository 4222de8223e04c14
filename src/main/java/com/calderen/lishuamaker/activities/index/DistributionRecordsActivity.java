/*
 * Lists the user's machine transfers, one page at a time, in a SmartRefreshLayout. The adapter
 * shares arrayList, so transfer changes that list directly and then notifies the adapter.
 * Pull-to-refresh sets page back to 1, and load-more moves it forward. Whichever gesture started
 * the request, both of the layout's loading indicators are ended when the request answers.
 */
package com.calderen.lishuamaker.activities.index;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmenia.library.activity.GDSBaseActivity;
import com.hjq.toast.ToastUtils;
import com.calderen.lishuamaker.R;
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

/**
 * 划拨记录: the user's transfers, paged. A row opens CheckMachineActivity with the record's "id".
 */
public class DistributionRecordsActivity extends GDSBaseActivity {

    private SmartRefreshLayout srl_dr_list;
    private CommonAdapter<JSONObject> adapter;
    private ArrayList<JSONObject> arrayList = new ArrayList<>();
    /**
     * This is the page counter the gestures change. The request captures its own copy.
     */
    private int page = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_distribution_records;
    }

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        ((TextView) findViewById(R.id.tv_project_title)).setText("划拨记录");
        srl_dr_list = findViewById(R.id.srl_dr_list);
        RecyclerView rv_dr_list = findViewById(R.id.rv_dr_list);
        rv_dr_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The adapter keeps a reference to arrayList, not a copy, so the list must only change
        // before notifyDataSetChanged is called.
        adapter = new CommonAdapter<JSONObject>(context, R.layout.item_dr_list, arrayList) {
            @Override
            protected void convert(ViewHolder holder, JSONObject record, int position) {
                // The recipient's name and phone come from the nested "to_user" object.
                JSONObject maker = record.optJSONObject("to_user");
                ((TextView) holder.getView(R.id.item_tv_dr_maker)).setText("划拨给：" + maker.optString("name") + "\t" + maker.optString("phone"));
                ((TextView) holder.getView(R.id.item_tv_dr_policy)).setText("型号：" + record.optJSONObject("agent_policy").optString("name")
                        + "\t划拨数量：" + record.optString("machine_count") + "台");
                ((TextView) holder.getView(R.id.item_tv_dr_time)).setText("划拨时间：" + record.optString("created_at"));
                // The listener is set again on every bind and captures this row's record, so a
                // recycled view opens the record it currently shows.
                holder.getView(R.id.item_ll_dr_container).setOnClickListener(v ->
                        startActivity(new Intent(context, CheckMachineActivity.class).putExtra("id", record.optString("id"))));
            }
        };
        rv_dr_list.setAdapter(adapter);
        // The first page loads as soon as the screen is built.
        transfer(page);
    }

    @Override
    public void regUIEvent() {
        srl_dr_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter moves forward before the request, so the next load-more asks for the
                // page after this one.
                page++;
                transfer(page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes the callback clear the old rows before adding new
                // ones.
                page = 1;
                transfer(page);
            }
        });
    }

    /**
     * Requests one page of transfers. Page 1 replaces the list, later pages append to it.
     */
    private void transfer(final int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        NetData.showProgressDialog(this);
        // The "dr" tag passed here is the one the callback checks.
        NetData.HeadGet("https://api.app.example/api/transfer", map, "dr", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                // An answer carrying any other tag is ignored.
                if (!tag.equals("dr")) return;
                // page is the final parameter, the page this request asked for, not the field. A
                // refresh therefore clears the list even if the field has changed since.
                if (page == 1) arrayList.clear();
                JSONArray list = jsonObject.optJSONObject("data").optJSONArray("data");
                // An empty page shows the toast both on the first load and when load-more goes
                // past the last page. The existing rows stay.
                if (list.length() > 0) {
                    for (int i = 0; i < list.length(); i++) {
                        arrayList.add(list.optJSONObject(i));
                    }
                } else {
                    ToastUtils.show("暂无划拨记录!");
                }
                adapter.notifyDataSetChanged();
                // Both finish calls run every time, because the same callback serves refresh and
                // load-more.
                srl_dr_list.finishLoadMore();
                srl_dr_list.finishRefresh();
            }

            @Override
            public void failed(JSONObject jsonObject) {
                // On failure the list is left as it was.
                ToastUtils.show(jsonObject.optString("message"));
                srl_dr_list.finishLoadMore();
                srl_dr_list.finishRefresh();
            }
        });
    }

    /**
     * The signature fits an XML onClick handler.
     */
    public void back(View view) {
        finish();
    }
}
