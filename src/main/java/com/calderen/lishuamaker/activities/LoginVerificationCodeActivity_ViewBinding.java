/*
 * Binds the phone label, PIN entry field and resend label of LoginVerificationCodeActivity's
 * layout into that activity's fields, and nulls them on unbind. The one-argument constructor
 * searches the window's decor view. Each lookup throws if an id is absent or its view has the
 * wrong type. The activity's initUI depends on these fields before it sets the phone text and
 * registers listeners.
 */
package com.calderen.lishuamaker.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.calderen.lishuamaker.R;

public class LoginVerificationCodeActivity_ViewBinding implements Unbinder {
  private LoginVerificationCodeActivity target;

  @UiThread
  public LoginVerificationCodeActivity_ViewBinding(LoginVerificationCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginVerificationCodeActivity_ViewBinding(LoginVerificationCodeActivity target,
      View source) {
    this.target = target;

    target.tv_vc_phone = Utils.findRequiredViewAsType(source, R.id.tv_vc_phone, "field 'tv_vc_phone'", TextView.class);
    target.pee_vc_code = Utils.findRequiredViewAsType(source, R.id.pee_vc_code, "field 'pee_vc_code'", PinEntryEditText.class);
    target.tv_btn_vc_re_get_code = Utils.findRequiredViewAsType(source, R.id.tv_btn_vc_re_get_code, "field 'tv_btn_vc_re_get_code'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginVerificationCodeActivity target = this.target;
    // target doubles as the bound flag. After the first unbind it is null, so a second unbind
    // throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_vc_phone = null;
    target.pee_vc_code = null;
    target.tv_btn_vc_re_get_code = null;
  }
}
