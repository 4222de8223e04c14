/*
 * Shows one message. It takes the message id and the page heading from the launching Intent,
 * requests that message from the server, and fills the title, date and body views from the
 * response's data object. initUI binds the views before making the request, so the callback can
 * write to them.
 */
package com.calderen.lishuamaker.activities.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmenia.library.activity.GDSBaseActivity;
import com.hjq.toast.ToastUtils;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MessageDetailsActivity extends GDSBaseActivity {
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_md_title)
    TextView tv_md_title;
    @BindView(R.id.tv_md_date)
    TextView tv_md_date;
    @BindView(R.id.tv_md_content)
    TextView tv_md_content;

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        // The "title" and "id" extras are the ones MessageNotificationActivity puts when a list
        // row is tapped.
        tv_project_title.setText(getIntent().getStringExtra("title"));
        message_details(getIntent().getStringExtra("id"));
    }

    @Override
    public void regUIEvent() {

    }

    // 消息详情接口
    private void message_details(String id) {
        Map<String, String> map = new HashMap<>();
        // Appends the id to the path, and the empty map sends no query parameters. The "md" tag
        // comes back to the callback as flag.
        NetData.HeadGet("https://api.company.example/api/message/" + id, map, "md", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject result, String flag) {
                // Ignores a response whose tag is not this request's.
                if (!flag.equals("md")) {
                    return;
                }
                JSONObject data = result.optJSONObject("data");
                // optString gives an empty string for an absent key, so a missing field shows
                // blank instead of throwing.
                tv_md_title.setText(data.optString("title"));
                tv_md_date.setText(data.optString("created_at"));
                tv_md_content.setText(data.optString("message"));
            }

            @Override
            public void failed(JSONObject result) {
                // Shows the server's message text as a toast, and the text views keep whatever
                // they held before.
                ToastUtils.show(result.optString("message"));
            }
        });
    }

    /**
     * Closes the screen. It takes a View so it can serve as a click handler.
     */
    public void back(View view) {
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_msg_details;
    }
}
