/*
 * Lists, page by page, the makers at one level of one profit-sharing policy. Every request reads
 * the extras "policy_id" and "level" from the starting Intent. The screen title is the "title"
 * extra. level_makers fetches one page, turns each item into a MakerBean with Gson and updates
 * arrayList, which the adapter displays as name and phone. Refresh resets page to 1, and load-more
 * increments it before fetching.
 */
package com.calderen.lishuamaker.activities.team;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.bean.MakerBean;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.selmenia.library.activity.GDSBaseActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The makers of the team at one level of one policy (extras "policy_id", "level"), paged, under
 * the level's name (extra "title").
 */
public class MyRegionMakerActivity extends GDSBaseActivity {

    private SmartRefreshLayout srl_mrm_list;
    private CommonAdapter<MakerBean> adapter;
    /**
     * Shared with the adapter and changed in place, so each change must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<MakerBean> arrayList = new ArrayList<>();
    /**
     * The last page requested. Refresh resets it to 1, and load-more increments it before the
     * request.
     */
    private int page = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_my_region_maker;
    }

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        ((TextView) findViewById(R.id.tv_project_title)).setText(getIntent().getStringExtra("title"));
        srl_mrm_list = findViewById(R.id.srl_mrm_list);
        RecyclerView rv_mrm_list = findViewById(R.id.rv_mrm_list);
        rv_mrm_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new CommonAdapter<MakerBean>(context, R.layout.item_region_maker, arrayList) {
            @Override
            protected void convert(ViewHolder holder, MakerBean makerBean, int position) {
                TextView name_phone = holder.getView(R.id.item_tv_mrm_name_phone);
                // Each row shows the name and the phone separated by a tab.
                name_phone.setText(makerBean.getName() + "\t" + makerBean.getPhone());
            }
        };
        rv_mrm_list.setAdapter(adapter);
        // The first load happens in initUI with page 1.
        level_makers(page);
    }

    @Override
    public void regUIEvent() {
        srl_mrm_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                level_makers(page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                level_makers(page);
            }
        });
    }

    /**
     * Requests one page of the level's makers; page 1 replaces the list, later pages append.
     */
    private void level_makers(int page) {
        Map<String, String> map = new HashMap<>();
        // The same policy and level extras are sent with every page.
        map.put("policy_id", getIntent().getStringExtra("policy_id"));
        map.put("level", getIntent().getStringExtra("level"));
        map.put("page", String.valueOf(page));
        NetData.HeadGet("https://api.maker-service.example/api/level_makers", map, "mrm", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                if (!tag.equals("mrm")) {
                    return;
                }
                // Page 1 clears the list inside the callback, so the old rows stay on screen until
                // the new page arrives.
                if (page == 1) {
                    arrayList.clear();
                }
                JSONArray array = json.optJSONObject("data").optJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    // Each item is turned back into its JSON string and parsed into a MakerBean,
                    // so the bean's field names must match the response keys.
                    arrayList.add(new Gson().fromJson(array.optJSONObject(i).toString(), MakerBean.class));
                }
                // The toast shows for an empty page of any number. A refresh that returns nothing
                // therefore both empties the list and shows the toast.
                if (array.length() == 0) {
                    ToastUtils.show("暂无创客!");
                }
                adapter.notifyDataSetChanged();
                srl_mrm_list.finishLoadMore();
                srl_mrm_list.finishRefresh();
            }

            @Override
            public void failed(JSONObject json) {
                // On failure the list is not touched and the adapter is not notified. The spinners
                // are still stopped so the user can retry.
                ToastUtils.show(json.optString("message"));
                srl_mrm_list.finishLoadMore();
                srl_mrm_list.finishRefresh();
            }
        });
    }

    public void back(View view) {
        finish();
    }
}
