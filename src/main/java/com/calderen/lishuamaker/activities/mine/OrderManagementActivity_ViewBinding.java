/*
 * Looks up each of the activity's seven annotated views by id and assigns it to the matching
 * field, and clears those fields again on unbind.
 */
package com.calderen.lishuamaker.activities.mine;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.calderen.lishuamaker.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderManagementActivity_ViewBinding implements Unbinder {
  private OrderManagementActivity target;

  public OrderManagementActivity_ViewBinding(OrderManagementActivity target) {
    // Searches the window's decor view, which holds the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public OrderManagementActivity_ViewBinding(OrderManagementActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the source view
    // or is of another type.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.ctl_mo_title = Utils.findRequiredViewAsType(source, R.id.ctl_mo_title, "field 'ctl_mo_title'", CommonTabLayout.class);
    target.srl_om_list = Utils.findRequiredViewAsType(source, R.id.srl_om_list, "field 'srl_om_list'", SmartRefreshLayout.class);
    target.rv_om_list = Utils.findRequiredViewAsType(source, R.id.rv_om_list, "field 'rv_om_list'", RecyclerView.class);
    target.tv_om_order_total = Utils.findRequiredViewAsType(source, R.id.tv_om_order_total, "field 'tv_om_order_total'", TextView.class);
    target.load_fail_ll = Utils.findRequiredViewAsType(source, R.id.load_fail_ll, "field 'load_fail_ll'", LinearLayout.class);
    target.load_fail_btn = Utils.findRequiredViewAsType(source, R.id.load_fail_btn, "field 'load_fail_btn'", Button.class);
  }

  @Override
  public void unbind() {
    OrderManagementActivity target = this.target;
    // The target is cleared after the first unbind, so a second call throws instead of acting on
    // an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.ctl_mo_title = null;
    target.srl_om_list = null;
    target.rv_om_list = null;
    target.tv_om_order_total = null;
    target.load_fail_ll = null;
    target.load_fail_btn = null;
  }
}
