/*
 * Sends a new nickname to the server. Once the server accepts it, the nickname is saved in local
 * properties under "nickname" and the screen closes. The submit handler trims the input and
 * rejects a blank one with a toast before calling nickname. The title view is bound under the
 * field name title_name.
 */
package com.calderen.lishuamaker.activities.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmenia.library.activity.GDSBaseActivity;
import com.hjq.toast.ToastUtils;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.PropertiesUtil;
import com.calderen.lishuamaker.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// 修改昵称
public class ChangeNicknameActivity extends GDSBaseActivity {
    @BindView(R.id.tv_project_title)
    TextView    title_name;
    /** 输入昵称*/
    @BindView(R.id.et_cn_nickname)
    EditText    et_cn_nickname;
    /** 提交*/
    @BindView(R.id.btn_cn_submit)
    Button      btn_cn_submit;

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        title_name.setText("修改昵称");
        // 沉浸式
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        //设置状态栏黑色字体图标
        StatusBarUtil.setLightStatusBar(this,true,false);
    }

    @Override
    public void regUIEvent() {
        btn_cn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces alone count as empty: "  " trims to "", so the prompt shows and nothing
                // is sent.
                if ("".equals(et_cn_nickname.getText().toString().trim())){
                    ToastUtils.show("请输入昵称!");
                }else {
                    nickname(et_cn_nickname.getText().toString().trim());
                }
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_change_nickname;
    }

    /**
     * 返回按键
     * @param view
     */
    public void back(View view){
        finish();
    }

    private void nickname(String nickname){
        Map<String,String> map = new HashMap<String, String>();
        map.put("nickname",nickname);
        // The request is tagged "cn", and succeed below ignores replies that carry any other tag.
        NetData.showProgressDialog(this);
        NetData.HeadPut("https://api.app.example/api/user/update",map, "cn", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String type) {
                if (!type.equals("cn")){
                    return;
                }
                // The local copy changes only after a successful reply, so a failed request leaves
                // the stored nickname as it was.
                PropertiesUtil.getInstance().setString("nickname", nickname);
                ToastUtils.show(json.optString("message"));
                finish();
            }

            @Override
            public void failed(JSONObject json) {
                // The message is shown and the screen stays open for another try.
                ToastUtils.show(json.optString("message"));
            }
        });
    }
}
