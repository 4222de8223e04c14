/*
 * Binds RegisterActivity's eleven view fields to the widgets in a layout, and clears them again. A
 * constructor looks up each view by resource id under a root view and assigns it directly to the
 * activity's package-private field. unbind sets those fields back to null and can run only once.
 */
package com.calderen.lishuamaker.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmenia.library.view.FilterButton;
import com.calderen.lishuamaker.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Defaults the root to the window's decor view, so the activity's content view has to be set
   * first.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws when the id is missing or the view is not of the requested class, and the
   * string names the field in that error.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.register_getCode = Utils.findRequiredViewAsType(source, R.id.register_getCode, "field 'register_getCode'", TextView.class);
    target.et_reg_phone = Utils.findRequiredViewAsType(source, R.id.et_reg_phone, "field 'et_reg_phone'", EditText.class);
    target.et_reg_code = Utils.findRequiredViewAsType(source, R.id.et_reg_code, "field 'et_reg_code'", EditText.class);
    target.et_reg_pw = Utils.findRequiredViewAsType(source, R.id.et_reg_pw, "field 'et_reg_pw'", EditText.class);
    target.et_reg_cpw = Utils.findRequiredViewAsType(source, R.id.et_reg_cpw, "field 'et_reg_cpw'", EditText.class);
    target.et_reg_invitation = Utils.findRequiredViewAsType(source, R.id.et_reg_invitation, "field 'et_reg_invitation'", EditText.class);
    target.fb_reg_register = Utils.findRequiredViewAsType(source, R.id.fb_reg_register, "field 'fb_reg_register'", FilterButton.class);
    target.cb_reg_policy = Utils.findRequiredViewAsType(source, R.id.cb_reg_policy, "field 'cb_reg_policy'", CheckBox.class);
    target.tv_reg_policy1 = Utils.findRequiredViewAsType(source, R.id.tv_reg_policy1, "field 'tv_reg_policy1'", TextView.class);
    target.tv_reg_policy2 = Utils.findRequiredViewAsType(source, R.id.tv_reg_policy2, "field 'tv_reg_policy2'", TextView.class);
    target.tv_reg_policy3 = Utils.findRequiredViewAsType(source, R.id.tv_reg_policy3, "field 'tv_reg_policy3'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields are nulled, so any second call hits the null check
    // and throws.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.register_getCode = null;
    target.et_reg_phone = null;
    target.et_reg_code = null;
    target.et_reg_pw = null;
    target.et_reg_cpw = null;
    target.et_reg_invitation = null;
    target.fb_reg_register = null;
    target.cb_reg_policy = null;
    target.tv_reg_policy1 = null;
    target.tv_reg_policy2 = null;
    target.tv_reg_policy3 = null;
  }
}
