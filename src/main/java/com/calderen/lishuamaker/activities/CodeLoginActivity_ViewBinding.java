/*
 * Binds CodeLoginActivity's six view fields by id from a root view, and clears them again in
 * unbind. The one-argument constructor uses the activity window's decor view as that root. Each
 * lookup goes through Utils.findRequiredViewAsType, and its description string names the field.
 * unbind works once: it nulls target first, so a second call throws IllegalStateException.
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

public class CodeLoginActivity_ViewBinding implements Unbinder {
  private CodeLoginActivity target;

  public CodeLoginActivity_ViewBinding(CodeLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CodeLoginActivity_ViewBinding(CodeLoginActivity target, View source) {
    this.target = target;

    // Each id must resolve under source to a view of the given class; the quoted text names the
    // field in the error raised otherwise.
    target.et_login_input_phone = Utils.findRequiredViewAsType(source, R.id.et_login_input_phone, "field 'et_login_input_phone'", EditText.class);
    target.fb_login_go_on = Utils.findRequiredViewAsType(source, R.id.fb_login_go_on, "field 'fb_login_go_on'", FilterButton.class);
    target.tv_l_pw_login = Utils.findRequiredViewAsType(source, R.id.tv_l_pw_login, "field 'tv_l_pw_login'", TextView.class);
    target.tv_l_reg = Utils.findRequiredViewAsType(source, R.id.tv_l_reg, "field 'tv_l_reg'", TextView.class);
    target.alipay_login = Utils.findRequiredViewAsType(source, R.id.alipay_login, "field 'alipay_login'", ImageView.class);
    target.wechat_login = Utils.findRequiredViewAsType(source, R.id.wechat_login, "field 'wechat_login'", ImageView.class);
  }

  @Override
  public void unbind() {
    CodeLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_login_input_phone = null;
    target.fb_login_go_on = null;
    target.tv_l_pw_login = null;
    target.tv_l_reg = null;
    target.alipay_login = null;
    target.wechat_login = null;
  }
}
