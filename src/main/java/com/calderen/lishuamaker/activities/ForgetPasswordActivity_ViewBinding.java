package com.calderen.lishuamaker.activities;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmenia.library.view.FilterButton;
import com.calderen.lishuamaker.R;

/**
 * Binds the phone field and confirm button of ForgetPasswordActivity. Both are required, so a
 * missing id or wrong type throws while binding.
 */
public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    target.et_fp_phone = Utils.findRequiredViewAsType(source, R.id.et_fp_phone, "field 'et_fp_phone'", EditText.class);
    target.fb_pw_confirm = Utils.findRequiredViewAsType(source, R.id.fb_pw_confirm, "field 'fb_pw_confirm'", FilterButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // unbind works only once; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_fp_phone = null;
    target.fb_pw_confirm = null;
  }
}
