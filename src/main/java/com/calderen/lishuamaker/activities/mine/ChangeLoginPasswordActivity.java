/*
 * Lets the user change the login password by sending the old, new and confirmation passwords to
 * the server. One TextWatcher listens on all three fields and enables the confirm button only
 * while each holds at least six characters. The click handler then checks again that no field is
 * empty before calling updatePassword. updatePassword sends the request tagged "clp". On success
 * it shows the server's message and closes the screen; on failure it only shows the message.
 */
package com.calderen.lishuamaker.activities.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmenia.library.activity.GDSBaseActivity;
import com.selmenia.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// 修改登录密码
public class ChangeLoginPasswordActivity extends GDSBaseActivity {
    @BindView(R.id.tv_project_title)
    TextView            tv_project_title;
    /** 原密码*/
    @BindView(R.id.et_clp_original_password)
    EditText            et_clp_original_password;
    /** 新密码*/
    @BindView(R.id.et_clp_new_password)
    EditText            et_clp_new_password;
    /** 确认密码*/
    @BindView(R.id.et_clp_confirm_password)
    EditText            et_clp_confirm_password;
    /** 确认修改*/
    @BindView(R.id.fb_clp_confirm_change)
    FilterButton        fb_clp_confirm_change;

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        // 沉浸式
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        //设置状态栏黑色字体图标
        StatusBarUtil.setLightStatusBar(this,true,false);
        tv_project_title.setText("修改登录密码");
        // The same watcher is shared by all three fields, since its check reads every field no
        // matter which one changed.
        et_clp_original_password.addTextChangedListener(editWatcher);
        et_clp_new_password.addTextChangedListener(editWatcher);
        et_clp_confirm_password.addTextChangedListener(editWatcher);
    }

    @Override
    public void regUIEvent() {
        fb_clp_confirm_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here, because length is handled by the watcher. The
                // texts are passed to updatePassword untrimmed.
                if (TextUtils.isEmpty(et_clp_original_password.getText().toString()) || TextUtils.isEmpty(et_clp_new_password.getText().toString()) || TextUtils.isEmpty(et_clp_confirm_password.getText().toString())){
                    ToastUtils.show("请填写原密码/新密码/确认密码!");
                } else {
                    updatePassword(et_clp_original_password.getText().toString(), et_clp_new_password.getText().toString(), et_clp_confirm_password.getText().toString());
                }
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_change_login_password;
    }

    /**
     * 返回按键
     * @param view
     */
    public void back(View view){
        finish();
    }

    /**
     * Builds the form with the server's field names: old_password, password and
     * password_confirmation. The two new values are sent as typed, without being compared here.
     */
    private void updatePassword(String old_password, String new_password, String confirm_new_password) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("old_password"             , old_password);
        map.put("password"  , new_password);
        map.put("password_confirmation"    , confirm_new_password);

        NetData.showProgressDialog(this);
        NetData.HeadPut("https://api.app.example/api/user/update_password", map, "clp", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String type) {
                // Callbacks with a different tag are ignored, so only the reply to this "clp"
                // request can close the screen.
                if (!type.equals("clp")){
                    return;
                }
                // optString gives an empty string when the reply has no message.
                ToastUtils.show(jsonObject.optString("message"));
                finish();
            }

            @Override
            public void failed(JSONObject jsonObject) {
                // The screen stays open, so the user can correct the fields and try again.
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    /**
     * The watcher is created during construction, before initUI adds it to the fields. Its
     * callbacks read the bound views, which exist by the time any text changes.
     */
    private TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // For example, original "abcdef", new "abcdef" and confirm "abc" keep the button
            // disabled until confirm reaches six characters. Original and confirm are trimmed
            // before counting, but the new password is not.
            if (et_clp_original_password.getText().toString().trim().length()>= 6 && et_clp_new_password.getText().toString().length()>= 6 && et_clp_confirm_password.getText().toString().trim().length()>= 6){//输入达到6个字符时点击按钮可用
                fb_clp_confirm_change.setClickable(true);
                fb_clp_confirm_change.setEnabled(true);
                fb_clp_confirm_change.setTextColor(ChangeLoginPasswordActivity.this.getResources().getColor(R.color.theme_color));
                fb_clp_confirm_change.setBackgroundResource(R.drawable.fillet_3_black);
            } else {
                // Below the threshold the button is made non-clickable, disabled and grey.
                fb_clp_confirm_change.setClickable(false);
                fb_clp_confirm_change.setEnabled(false);
                fb_clp_confirm_change.setTextColor(ChangeLoginPasswordActivity.this.getResources().getColor(R.color.white));
                fb_clp_confirm_change.setBackgroundResource(R.drawable.fillet_3_gray_eb);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
