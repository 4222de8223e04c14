/*
 * Shows the profit-sharing policies, each with its name and terms, in one list. initUI builds the
 * adapter over policyList and calls policy once. policy fetches all policies in a single request
 * with no paging and appends them. A failure shows only the server's message.
 */
package com.calderen.lishuamaker.activities.team;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.StatusBarUtil;
import com.hjq.toast.ToastUtils;
import com.selmenia.library.activity.GDSBaseActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The profit sharing policies: each policy's name and its terms.
 */
public class ProfitSharingPolicyActivity extends GDSBaseActivity {

    /**
     * The adapter reads policyList directly, so the list is filled in place and then announced
     * with notifyDataSetChanged.
     */
    private CommonAdapter<JSONObject> adapter;
    private ArrayList<JSONObject> policyList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_profit_sharing_policy;
    }

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        ((TextView) findViewById(R.id.tv_project_title)).setText("分润政策");
        RecyclerView rv_psp_list = findViewById(R.id.rv_psp_list);
        rv_psp_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new CommonAdapter<JSONObject>(context, R.layout.item_psp_list, policyList) {
            @Override
            protected void convert(ViewHolder holder, JSONObject policy, int position) {
                ((TextView) holder.getView(R.id.item_tv_psp_name)).setText(policy.optString("name"));
                ((TextView) holder.getView(R.id.item_tv_psp_content)).setText(policy.optString("content"));
            }
        };
        rv_psp_list.setAdapter(adapter);
        // The only load. The screen has no refresh or load-more, so the list is fetched once per
        // activity start.
        policy();
    }

    @Override
    public void regUIEvent() {

    }

    private void policy() {
        // No parameters are sent; one request returns every policy.
        NetData.HeadGet("https://api.maker-service.example/api/policy", new HashMap<>(), "psp", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                if (!tag.equals("psp")) {
                    return;
                }
                // Unlike the paged endpoints, here "data" is the array itself, not an object that
                // holds one.
                JSONArray array = json.optJSONArray("data");
                // The items are appended with no clear. This is correct only because policy runs
                // once, when policyList is still empty.
                for (int i = 0; i < array.length(); i++) {
                    policyList.add(array.optJSONObject(i));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(JSONObject json) {
                // On failure the list stays empty and only the message is shown.
                ToastUtils.show(json.optString("message"));
            }
        });
    }

    public void back(View view) {
        finish();
    }
}
