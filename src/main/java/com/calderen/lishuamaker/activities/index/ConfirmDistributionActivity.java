/*
 * Shows a summary of a pending machine transfer and submits it when confirmed. The recipient's
 * name and phone, the model name and the machine numbers all come from the launching intent. The
 * shown count is the size of the "machineData" list. The confirm button posts the policy id, the
 * recipient id, the numbers joined by commas and the "activeState" extra as type. On success it
 * shows the server's message and goes back to EquipmentManagementActivity with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.calderen.lishuamaker.activities.index;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmenia.library.activity.GDSBaseActivity;
import com.selmenia.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.StatusBarUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfirmDistributionActivity extends GDSBaseActivity {
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_cd_name)
    TextView tv_cd_name;
    @BindView(R.id.tv_cd_num)
    TextView tv_cd_num;
    @BindView(R.id.tv_cd_policy)
    TextView tv_cd_policy;
    @BindView(R.id.rv_cd_list)
    RecyclerView rv_cd_list;
    @BindView(R.id.fb_cd_confirm)
    FilterButton fb_cd_confirm;
    private CommonAdapter<String> adapter;
    private ArrayList<String> arrayList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_confirm_distribution;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(ConfirmDistributionActivity.this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("确认分发");
        // Replaces the field's initial empty list with the intent's list, which the count, the
        // adapter and the transfer call all read.
        arrayList = getIntent().getStringArrayListExtra("machineData");

        rv_cd_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        tv_cd_name.setText("划拨给：" + getIntent().getStringExtra("partner_user_name") + "\t" + getIntent().getStringExtra("partner_user_phone"));
        // The transfer count is just the number of machine numbers passed in.
        tv_cd_num.setText("划拨数量：" + arrayList.size());
        tv_cd_policy.setText("设备型号：" + getIntent().getStringExtra("policy_name"));

        // Each row shows one machine number after the 设备编号 label.
        adapter = new CommonAdapter<String>(context, R.layout.item_am_list, arrayList) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                ((TextView) holder.getView(R.id.item_tv_md_machine_num)).setText("设备编号：" + s);
            }
        };
        rv_cd_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        fb_cd_confirm.setOnClickListener(view -> {
            // Joins the machine numbers with commas. toString gives "[A1, B2]", the substring
            // drops the brackets to leave "A1, B2", and removing spaces yields "A1,B2". An empty
            // list gives "". Spaces inside a number are removed as well.
            transfer(getIntent().getStringExtra("agent_policyId"), getIntent().getStringExtra("partner_user_id"),
                    arrayList.toString().substring(1, arrayList.toString().length() - 1).replace(" ", ""), getIntent().getStringExtra("activeState"));
        });
    }

    /**
     * Posts the transfer with a progress dialog shown. The four arguments go into the form fields
     * under the keys below.
     */
    private void transfer(String agent_policy_id, String to_user_id, String machine_numbers, String type) {
        Map<String, String> postMap = new HashMap<>();
        postMap.put("agent_policy_id", agent_policy_id);
        postMap.put("to_user_id", to_user_id);
        postMap.put("machine_numbers", machine_numbers);
        postMap.put("type", type);
        NetData.showProgressDialog(ConfirmDistributionActivity.this);
        NetData.HeadPost("https://api.app.example/api/transfer", postMap, "cd", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String flag) {
                // Handles the response only when its flag is "cd", the tag passed to HeadPost
                // above.
                if (!flag.equals("cd")) {
                    return;
                }
                ToastUtils.show(jsonObject.optString("message"));

                // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing
                // EquipmentManagementActivity in the task, this one included, so the flow returns
                // there.
                activity(new Intent(ConfirmDistributionActivity.this, EquipmentManagementActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }

            @Override
            public void failed(JSONObject jsonObject) {
                // On failure the screen stays open with the list unchanged, so the user can press
                // confirm again.
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }


    /**
     * Closes this screen without submitting and returns to the previous one.
     */
    public void back(View view) {
        finish();
    }
}
