/*
 * Binds the title, the three password EditTexts and the confirm FilterButton of a
 * ChangeLoginPasswordActivity by id, and nulls those five fields again on unbind. The activity is
 * held in `target` between the two calls, and unbind throws if it finds target already null.
 */
package com.calderen.lishuamaker.activities.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmenia.library.view.FilterButton;
import com.calderen.lishuamaker.R;

public class ChangeLoginPasswordActivity_ViewBinding implements Unbinder {
  private ChangeLoginPasswordActivity target;

  @UiThread
  public ChangeLoginPasswordActivity_ViewBinding(ChangeLoginPasswordActivity target) {
    // The search starts from the window's decor view, which needs the activity's content view to
    // be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeLoginPasswordActivity_ViewBinding(ChangeLoginPasswordActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, when the id is not under source or the view's
    // class does not match.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.et_clp_original_password = Utils.findRequiredViewAsType(source, R.id.et_clp_original_password, "field 'et_clp_original_password'", EditText.class);
    target.et_clp_new_password = Utils.findRequiredViewAsType(source, R.id.et_clp_new_password, "field 'et_clp_new_password'", EditText.class);
    target.et_clp_confirm_password = Utils.findRequiredViewAsType(source, R.id.et_clp_confirm_password, "field 'et_clp_confirm_password'", EditText.class);
    target.fb_clp_confirm_change = Utils.findRequiredViewAsType(source, R.id.fb_clp_confirm_change, "field 'fb_clp_confirm_change'", FilterButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeLoginPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.et_clp_original_password = null;
    target.et_clp_new_password = null;
    target.et_clp_confirm_password = null;
    target.fb_clp_confirm_change = null;
  }
}
