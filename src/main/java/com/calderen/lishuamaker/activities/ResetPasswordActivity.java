/*
 * Collects a new password twice and submits it, together with the "phone" and "code" intent
 * extras, through the inherited retrieve_password. A single TextWatcher is shared by both fields,
 * and it turns the confirm button on or off as either field changes. The click handler reads both
 * fields and both extras only at the moment of the click.
 */
package com.calderen.lishuamaker.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.utils.StatusBarUtil;
import com.selmenia.library.view.FilterButton;

/**
 * Last step of a forgotten password: the new password and its confirmation go, with the phone and
 * the code from the step before, through ForgetPasswordActivity's retrieve_password.
 */
public class ResetPasswordActivity extends ForgetPasswordActivity {

    private EditText et_rp_password;
    private EditText et_rp_confirm_password;
    private FilterButton fb_rp_confirm;

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        ((TextView) findViewById(R.id.tv_project_title)).setText("重置密码");
        et_rp_password = findViewById(R.id.et_rp_password);
        et_rp_confirm_password = findViewById(R.id.et_rp_confirm_password);
        // The button must be found before the watcher is attached, because the watcher's callback
        // uses fb_rp_confirm on the first keystroke.
        fb_rp_confirm = findViewById(R.id.fb_rp_confirm);
        // The watcher only runs on changes, so until the user types, the button keeps the state
        // the layout gives it.
        et_rp_password.addTextChangedListener(watcher);
        et_rp_confirm_password.addTextChangedListener(watcher);
    }

    @Override
    public void regUIEvent() {
        // Both strings go to retrieve_password as typed. This click does not compare them. A
        // missing extra arrives there as null.
        fb_rp_confirm.setOnClickListener(v -> retrieve_password(getIntent().getStringExtra("phone"), getIntent().getStringExtra("code"),
                et_rp_password.getText().toString(), et_rp_confirm_password.getText().toString()));
    }

    /**
     * The button is enabled while both fields hold at least 6 characters.
     */
    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both lengths are read on every change, not just the edited field's. For example, 5
            // and 8 characters give false, and 6 and 6 give true.
            boolean ready = et_rp_password.getText().length() >= 6 && et_rp_confirm_password.getText().length() >= 6;
            // Clickable and enabled are set together so the button and its click listener agree.
            fb_rp_confirm.setClickable(ready);
            fb_rp_confirm.setEnabled(ready);
            // The ready state uses the theme-colour text on the black fill, and the idle state
            // uses white text on grey.
            fb_rp_confirm.setTextColor(getResources().getColor(ready ? R.color.theme_color : R.color.white));
            fb_rp_confirm.setBackgroundResource(ready ? R.drawable.fillet_3_black : R.drawable.fillet_3_gray_eb);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public int getLayout() {
        return R.layout.activity_reset_password;
    }
}
