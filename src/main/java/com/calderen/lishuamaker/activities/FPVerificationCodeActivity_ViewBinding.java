/*
 * Binds the phone label, the PIN entry field and the resend label of FPVerificationCodeActivity's
 * layout into that activity's package-visible fields, and clears them again on unbind. The
 * one-argument constructor uses the window's decor view as the root, so it can only run once the
 * content view has been set.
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

public class FPVerificationCodeActivity_ViewBinding implements Unbinder {
  private FPVerificationCodeActivity target;

  @UiThread
  public FPVerificationCodeActivity_ViewBinding(FPVerificationCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FPVerificationCodeActivity_ViewBinding(FPVerificationCodeActivity target, View source) {
    this.target = target;

    // Each lookup throws at bind time, naming the field, if the id is missing from the layout or
    // the view is of another type.
    target.tv_vc_phone = Utils.findRequiredViewAsType(source, R.id.tv_vc_phone, "field 'tv_vc_phone'", TextView.class);
    target.pee_vc_code = Utils.findRequiredViewAsType(source, R.id.pee_vc_code, "field 'pee_vc_code'", PinEntryEditText.class);
    target.tv_btn_vc_re_get_code = Utils.findRequiredViewAsType(source, R.id.tv_btn_vc_re_get_code, "field 'tv_btn_vc_re_get_code'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FPVerificationCodeActivity target = this.target;
    // Only the first unbind clears the fields. Any later call finds target already null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_vc_phone = null;
    target.pee_vc_code = null;
    target.tv_btn_vc_re_get_code = null;
  }
}
