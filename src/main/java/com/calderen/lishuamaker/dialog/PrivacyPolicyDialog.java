package com.calderen.lishuamaker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.interfaces.PrivacyPolicyInterface;

/**
 * Asks the user to agree to the service agreement and the privacy policy; each of the three
 * agreements can be opened from it.
 */
public class PrivacyPolicyDialog extends Dialog {

    public PrivacyPolicyDialog(Context context, PrivacyPolicyInterface listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy_policy);
        setCancelable(false);
        findViewById(R.id.tv_pp_policy1).setOnClickListener(v -> listener.policy1());
        findViewById(R.id.tv_pp_policy2).setOnClickListener(v -> listener.policy2());
        findViewById(R.id.tv_pp_policy3).setOnClickListener(v -> listener.policy3());
        findViewById(R.id.tv_pp_disagree).setOnClickListener(v -> listener.disagree());
        findViewById(R.id.tv_pp_agree).setOnClickListener(v -> listener.agree());
    }

    /**
     * Shows the dialog placed with the given gravity.
     */
    public void show(int gravity) {
        getWindow().setGravity(gravity);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }
}
