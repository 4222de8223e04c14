/*
 * Wires the views of the order confirmation layout into the fields of a ConfirmOrderActivity, and
 * later clears them. A constructor looks up each view by its resource id under a root view and
 * assigns it to the matching activity field. unbind then nulls each of those fields once and drops
 * its reference to the activity. The binding must be created after the activity's content view is
 * set, and unbind may be called only once per binding.
 */
package com.calderen.lishuamaker.activities.index;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmenia.library.view.FilterButton;
import com.calderen.lishuamaker.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null after unbind, which is how a second
   * unbind is detected.
   */
  private ConfirmOrderActivity target;

  /**
   * Uses the window's decor view as the search root, so an id anywhere in the activity's window
   * can be found.
   */
  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * ButterKnife's findRequiredViewAsType throws IllegalStateException when the id is absent under
   * source or the view is not of the given class. The exception names the field from the quoted
   * description. A layout change that drops or retypes one of these views therefore fails here at
   * bind time, not later inside the activity.
   */
  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target, View source) {
    this.target = target;

    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.tv_co_consignee = Utils.findRequiredViewAsType(source, R.id.tv_co_consignee, "field 'tv_co_consignee'", TextView.class);
    target.tv_co_phone = Utils.findRequiredViewAsType(source, R.id.tv_co_phone, "field 'tv_co_phone'", TextView.class);
    target.tv_co_address = Utils.findRequiredViewAsType(source, R.id.tv_co_address, "field 'tv_co_address'", TextView.class);
    target.tv_co_default_state = Utils.findRequiredViewAsType(source, R.id.tv_co_default_state, "field 'tv_co_default_state'", TextView.class);
    target.tv_co_freight = Utils.findRequiredViewAsType(source, R.id.tv_co_freight, "field 'tv_co_freight'", TextView.class);
    target.tv_co_capitals_amount = Utils.findRequiredViewAsType(source, R.id.tv_co_capitals_amount, "field 'tv_co_capitals_amount'", TextView.class);
    target.iv_co_product_img = Utils.findRequiredViewAsType(source, R.id.iv_co_product_img, "field 'iv_co_product_img'", ImageView.class);
    target.tv_co_product_name = Utils.findRequiredViewAsType(source, R.id.tv_co_product_name, "field 'tv_co_product_name'", TextView.class);
    target.tv_co_product_price = Utils.findRequiredViewAsType(source, R.id.tv_co_product_price, "field 'tv_co_product_price'", TextView.class);
    target.tv_co_amount_due = Utils.findRequiredViewAsType(source, R.id.tv_co_amount_due, "field 'tv_co_amount_due'", TextView.class);
    target.cb_co_deduction = Utils.findRequiredViewAsType(source, R.id.cb_co_deduction, "field 'cb_co_deduction'", CheckBox.class);
    target.tv_co_reduce = Utils.findRequiredViewAsType(source, R.id.tv_co_reduce, "field 'tv_co_reduce'", TextView.class);
    target.tv_co_num = Utils.findRequiredViewAsType(source, R.id.tv_co_num, "field 'tv_co_num'", TextView.class);
    target.tv_co_add = Utils.findRequiredViewAsType(source, R.id.tv_co_add, "field 'tv_co_add'", TextView.class);
    target.tv_co_amount_actually_paid = Utils.findRequiredViewAsType(source, R.id.tv_co_amount_actually_paid, "field 'tv_co_amount_actually_paid'", TextView.class);
    target.rl_co_address = Utils.findRequiredViewAsType(source, R.id.rl_co_address, "field 'rl_co_address'", RelativeLayout.class);
    target.fb_co_confirm_order = Utils.findRequiredViewAsType(source, R.id.fb_co_confirm_order, "field 'fb_co_confirm_order'", FilterButton.class);
    target.cb_co_xieyi = Utils.findRequiredViewAsType(source, R.id.cb_co_xieyi, "field 'cb_co_xieyi'", CheckBox.class);
    target.rv_co_machine_type_list = Utils.findRequiredViewAsType(source, R.id.rv_co_machine_type_list, "field 'rv_co_machine_type_list'", RecyclerView.class);
    target.ll_co_machine_type = Utils.findRequiredViewAsType(source, R.id.ll_co_machine_type, "field 'll_co_machine_type'", LinearLayout.class);
    // This view is fetched as a plain View with no type check, so any kind of view with this id is
    // accepted.
    target.v_co_line = Utils.findRequiredView(source, R.id.v_co_line, "field 'v_co_line'");

    target.tv_co_balance_amount = Utils.findRequiredViewAsType(source, R.id.tv_co_balance_amount, "field 'tv_co_balance_amount'", TextView.class);
    target.cb_co_balance_deduction = Utils.findRequiredViewAsType(source, R.id.cb_co_balance_deduction, "field 'cb_co_balance_deduction'", CheckBox.class);
    target.tv_co_deduction_details = Utils.findRequiredViewAsType(source, R.id.tv_co_deduction_details, "field 'tv_co_deduction_details'", TextView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding no longer holds the activity and any later unbind trips the
    // guard above.
    this.target = null;

    // Each bound field is set back to null so the activity stops referencing views of a layout
    // that may be torn down. Activity code that touches these fields after unbind sees null.
    target.tv_project_title = null;
    target.tv_co_consignee = null;
    target.tv_co_phone = null;
    target.tv_co_address = null;
    target.tv_co_default_state = null;
    target.tv_co_freight = null;
    target.tv_co_capitals_amount = null;
    target.iv_co_product_img = null;
    target.tv_co_product_name = null;
    target.tv_co_product_price = null;
    target.tv_co_amount_due = null;
    target.cb_co_deduction = null;
    target.tv_co_reduce = null;
    target.tv_co_num = null;
    target.tv_co_add = null;
    target.tv_co_amount_actually_paid = null;
    target.rl_co_address = null;
    target.fb_co_confirm_order = null;
    target.cb_co_xieyi = null;
    target.rv_co_machine_type_list = null;
    target.ll_co_machine_type = null;
    target.v_co_line = null;
    target.tv_co_balance_amount = null;
    target.cb_co_balance_deduction = null;
    target.tv_co_deduction_details = null;
  }
}
