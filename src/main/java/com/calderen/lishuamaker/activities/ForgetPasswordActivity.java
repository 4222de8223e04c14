/*
 * Collects a phone number and forwards it to FPVerificationCodeActivity as the "phone" extra. A
 * text watcher enables the confirm button only while the trimmed input has at least 11 characters.
 * The click handler then demands exactly 11 characters before moving on. regUIEvent reads
 * fb_pw_confirm, which initUI binds, so initUI has to run first. retrieve_password posts phone,
 * code and both passwords with the tag "fp". On success it closes the flow; on failure it only
 * shows the server message.
 */
package com.calderen.lishuamaker.activities;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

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

public class ForgetPasswordActivity extends GDSBaseActivity {
    @BindView(R.id.et_fp_phone)
    EditText et_fp_phone;
    @BindView(R.id.fb_pw_confirm)
    FilterButton fb_pw_confirm;


    private int mResendTime = RESEND_TIME;
    static final int RESEND_TIME = 60;

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        // The button's state changes only inside this watcher, so until the first edit it keeps
        // the state the layout gives it.
        et_fp_phone.addTextChangedListener(editWatcher);
    }

    @Override
    public void regUIEvent() {
        fb_pw_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check uses the untrimmed text, while the watcher trims. For example,
                // "13800000000 " with a trailing space has 11 characters after trimming, so the
                // button is enabled. It still has 12 characters here, so the toast appears and
                // nothing opens.
                if (et_fp_phone.getText().toString().length() != 11) {
                    ToastUtils.show("请输入正确的手机号码");
                    return;
                }else {
                    startActivity(new Intent(ForgetPasswordActivity.this, FPVerificationCodeActivity.class).putExtra("phone", et_fp_phone.getText().toString()));
                }
            }
        });
    }


    private TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The rule is simple to trace. 10 characters gives a disabled button with white text
            // on the gray background. At 11 or more the button becomes clickable, with
            // theme-colored text on the black background.
            if (et_fp_phone.getText().toString().trim().length() < 11) {
                fb_pw_confirm.setClickable(false);
                fb_pw_confirm.setEnabled(false);
                fb_pw_confirm.setTextColor(getResources().getColor(R.color.white));
                fb_pw_confirm.setBackgroundResource(R.drawable.fillet_50_gray_eb);
            } else {
                fb_pw_confirm.setClickable(true);
                fb_pw_confirm.setEnabled(true);
                fb_pw_confirm.setTextColor(getResources().getColor(R.color.theme_color));
                fb_pw_confirm.setBackgroundResource(R.drawable.fillet_50_black);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 忘记密码. ResetPasswordActivity, the last step of this flow, sends the new password through it.
     */
    void retrieve_password(String phone, String code, String password, String password_confirmation) {
        // All four values are sent exactly as given. Nothing here checks that password and
        // password_confirmation match or that the code has a given length.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("password", password);
        map.put("password_confirmation", password_confirmation);
        NetData.showProgressDialog(this);
        // The request is tagged "fp", and succeed ignores any other tag. On success the server
        // message is shown and the flow closes, back to the password login below it. On failure
        // the screen stays open with the message shown.
        NetData.HeadPost("https://api.shop.example/api/retrieve_password", map, "fp", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response, String Tag) {
                if (!Tag.equals("fp")) {
                    return;
                }
                ToastUtils.show(response.optString("message"));
                activity(new Intent(ForgetPasswordActivity.this, OriginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }

            @Override
            public void failed(JSONObject result) {
                ToastUtils.show(result.optString("message"));
            }
        });
    }

    public void back(View view) {
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_forget_password;
    }
}
