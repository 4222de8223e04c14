/*
 * Binds OriginActivity's view fields to the widgets in a layout, and clears them again. A
 * constructor looks up each of the seven views by resource id under a root view and writes it
 * straight into the matching field of the activity. unbind sets all of those fields back to null
 * and can run only once.
 */
package com.calderen.lishuamaker.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmenia.library.view.FilterButton;
import com.calderen.lishuamaker.R;

public class OriginActivity_ViewBinding implements Unbinder {
  private OriginActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view has to be set before
   * this runs.
   */
  public OriginActivity_ViewBinding(OriginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws when the id is absent or the view is of another class, and the string names
   * the field in that error.
   */
  public OriginActivity_ViewBinding(OriginActivity target, View source) {
    this.target = target;

    target.tv_l_fpw = Utils.findRequiredViewAsType(source, R.id.tv_l_fpw, "field 'tv_l_fpw'", TextView.class);
    target.et_login_input_phone = Utils.findRequiredViewAsType(source, R.id.et_login_input_phone, "field 'et_login_input_phone'", EditText.class);
    target.et_login_input_password = Utils.findRequiredViewAsType(source, R.id.et_login_input_password, "field 'et_login_input_password'", EditText.class);
    target.tv_l_reg = Utils.findRequiredViewAsType(source, R.id.tv_l_reg, "field 'tv_l_reg'", TextView.class);
    target.fb_login_go_on = Utils.findRequiredViewAsType(source, R.id.fb_login_go_on, "field 'fb_login_go_on'", FilterButton.class);
    target.wechat_login = Utils.findRequiredViewAsType(source, R.id.wechat_login, "field 'wechat_login'", ImageView.class);
    target.alipay_login = Utils.findRequiredViewAsType(source, R.id.alipay_login, "field 'alipay_login'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so a second call hits the null check and throws.
    OriginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_l_fpw = null;
    target.et_login_input_phone = null;
    target.et_login_input_password = null;
    target.tv_l_reg = null;
    target.fb_login_go_on = null;
    target.wechat_login = null;
    target.alipay_login = null;
  }
}
