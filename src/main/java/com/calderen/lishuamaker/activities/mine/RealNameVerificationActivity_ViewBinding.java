/*
 * Binds the verification screen's ten view fields by ID and clears them on unbind. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * given root. Each lookup throws if a view is missing or has another type, so the layout and the
 * fields must stay in step. unbind nulls every field and the stored target.
 */
package com.calderen.lishuamaker.activities.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmenia.library.view.FilterButton;
import com.calderen.lishuamaker.R;

public class RealNameVerificationActivity_ViewBinding implements Unbinder {
  private RealNameVerificationActivity target;

  public RealNameVerificationActivity_ViewBinding(RealNameVerificationActivity target) {
    // The decor view is the root of the whole window, so views anywhere in the content layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public RealNameVerificationActivity_ViewBinding(RealNameVerificationActivity target,
      View source) {
    this.target = target;

    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.iv_nrv_positive = Utils.findRequiredViewAsType(source, R.id.iv_nrv_positive, "field 'iv_nrv_positive'", ImageView.class);
    target.iv_nrv_reverse = Utils.findRequiredViewAsType(source, R.id.iv_nrv_reverse, "field 'iv_nrv_reverse'", ImageView.class);
    target.fb_rnv_sub = Utils.findRequiredViewAsType(source, R.id.fb_rnv_sub, "field 'fb_rnv_sub'", FilterButton.class);
    target.et_rnv_name = Utils.findRequiredViewAsType(source, R.id.et_rnv_name, "field 'et_rnv_name'", EditText.class);
    target.et_rnv_code = Utils.findRequiredViewAsType(source, R.id.et_rnv_code, "field 'et_rnv_code'", EditText.class);
    target.ll_verification = Utils.findRequiredViewAsType(source, R.id.ll_verification, "field 'll_verification'", LinearLayout.class);
    target.ll_not_verification = Utils.findRequiredViewAsType(source, R.id.ll_not_verification, "field 'll_not_verification'", LinearLayout.class);
    target.tv_rnv_real_name = Utils.findRequiredViewAsType(source, R.id.tv_rnv_real_name, "field 'tv_rnv_real_name'", TextView.class);
    target.tv_rnv_card_num = Utils.findRequiredViewAsType(source, R.id.tv_rnv_card_num, "field 'tv_rnv_card_num'", TextView.class);
  }

  @Override
  public void unbind() {
    RealNameVerificationActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws here instead of running again
    // on an already cleared screen.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.iv_nrv_positive = null;
    target.iv_nrv_reverse = null;
    target.fb_rnv_sub = null;
    target.et_rnv_name = null;
    target.et_rnv_code = null;
    target.ll_verification = null;
    target.ll_not_verification = null;
    target.tv_rnv_real_name = null;
    target.tv_rnv_card_num = null;
  }
}
