/*
 * Fills the six view fields of a BankCardActivity from its layout and clears them again on unbind.
 * The constructor looks each view up by id under a root view and stores the activity in `target`.
 * unbind nulls those fields and the target, so it can run only once.
 */
package com.calderen.lishuamaker.activities.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmenia.library.view.FilterButton;
import com.calderen.lishuamaker.R;

public class BankCardActivity_ViewBinding implements Unbinder {
  /**
   * This is null once unbound, so a second unbind finds it null and throws.
   */
  private BankCardActivity target;

  @UiThread
  public BankCardActivity_ViewBinding(BankCardActivity target) {
    // The window's decor view is used as the root, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardActivity_ViewBinding(BankCardActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, ends in an exception that names the field.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.tv_dc_card_name = Utils.findRequiredViewAsType(source, R.id.tv_dc_card_name, "field 'tv_dc_card_name'", TextView.class);
    target.tv_dc_card_number = Utils.findRequiredViewAsType(source, R.id.tv_dc_card_number, "field 'tv_dc_card_number'", TextView.class);
    target.fb_bc_add_card = Utils.findRequiredViewAsType(source, R.id.fb_bc_add_card, "field 'fb_bc_add_card'", FilterButton.class);
    target.iv_bank_edit_card = Utils.findRequiredViewAsType(source, R.id.iv_bank_edit_card, "field 'iv_bank_edit_card'", ImageView.class);
    target.ll_bank_gg = Utils.findRequiredViewAsType(source, R.id.ll_bank_gg, "field 'll_bank_gg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.tv_dc_card_name = null;
    target.tv_dc_card_number = null;
    target.fb_bc_add_card = null;
    target.iv_bank_edit_card = null;
    target.ll_bank_gg = null;
  }
}
