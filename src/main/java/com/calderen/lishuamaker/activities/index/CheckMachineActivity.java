/*
 * Lists the machine numbers returned for one transfer record, whose id comes from the launching
 * intent's "id" extra. initUI sets the title, turns off pull-to-refresh and load-more, starts the
 * request and attaches an adapter over arrayList. The request callback appends each returned
 * string to arrayList and notifies the adapter. A failed request only shows the server's message.
 */
package com.calderen.lishuamaker.activities.index;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmenia.library.activity.GDSBaseActivity;
import com.hjq.toast.ToastUtils;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckMachineActivity extends GDSBaseActivity {
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.srl_dr_list)
    SmartRefreshLayout srl_dr_list;
    @BindView(R.id.rv_dr_list)
    RecyclerView rv_dr_list;
    private CommonAdapter<String> adapter;
    /**
     * The adapter and the callback share this list. It is only ever appended to, and the request
     * is made once from initUI, so each entry appears a single time.
     */
    private ArrayList<String> arrayList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_distribution_records;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(CheckMachineActivity.this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);

        tv_project_title.setText("查看机具");
        rv_dr_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // With both gestures off, the list is filled only by the request below.
        srl_dr_list.setEnableLoadMore(false);
        srl_dr_list.setEnableRefresh(false);

        transfer_detail(getIntent().getStringExtra("id"));

        // Each row shows its string after the 机具号 label.
        adapter = new CommonAdapter<String>(context, R.layout.item_am_list, arrayList) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                ((TextView) holder.getView(R.id.item_tv_md_machine_num)).setText("机具号：" + s);
            }
        };
        rv_dr_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {

    }

    private void transfer_detail(String id) {
        Map<String, String> getMap = new HashMap<>();
        getMap.put("id", id);
        NetData.showProgressDialog(CheckMachineActivity.this);
        NetData.HeadGet("https://api.app.example/api/transfer_detail", getMap, "cm", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String flag) {
                // Handles the response only when its flag is "cm", the tag passed to HeadGet
                // above.
                if (!flag.equals("cm")) {
                    return;
                }

                JSONArray jsonArray = jsonObject.optJSONArray("data");
                // Elements are read with optString, so numeric entries appear in their text form.
                for (int i = 0; i < jsonArray.length(); i++) {
                    arrayList.add(jsonArray.optString(i));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    /**
     * Closes this screen and returns to the previous one on the back stack.
     */
    public void back(View view) {
        finish();
    }
}
