/*
 * Looks up each view of VentureMoneyPackageActivity by its id, stores it in the matching field,
 * and clears those fields on unbind. The one-argument constructor searches the window's decor
 * view, so the content layout must already be set. findRequiredViewAsType throws, naming the
 * quoted field, if an id is missing or its view has the wrong type.
 */
package com.calderen.lishuamaker.activities.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.lishuamaker.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VentureMoneyPackageActivity_ViewBinding implements Unbinder {
  private VentureMoneyPackageActivity target;

  public VentureMoneyPackageActivity_ViewBinding(VentureMoneyPackageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VentureMoneyPackageActivity_ViewBinding(VentureMoneyPackageActivity target, View source) {
    this.target = target;

    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.tv_project_right = Utils.findRequiredViewAsType(source, R.id.tv_project_right, "field 'tv_project_right'", TextView.class);
    target.tv_vmp_release_total = Utils.findRequiredViewAsType(source, R.id.tv_vmp_release_total, "field 'tv_vmp_release_total'", TextView.class);
    target.tv_vmp_release_withdrawal = Utils.findRequiredViewAsType(source, R.id.tv_vmp_release_withdrawal, "field 'tv_vmp_release_withdrawal'", TextView.class);
    target.tv_vmp_lock_total = Utils.findRequiredViewAsType(source, R.id.tv_vmp_lock_total, "field 'tv_vmp_lock_total'", TextView.class);
    target.rv_vmp_list = Utils.findRequiredViewAsType(source, R.id.rv_vmp_list, "field 'rv_vmp_list'", RecyclerView.class);
    target.srl_vmp_list = Utils.findRequiredViewAsType(source, R.id.srl_vmp_list, "field 'srl_vmp_list'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VentureMoneyPackageActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once the bindings are
    // released.
    target.tv_project_title = null;
    target.tv_project_right = null;
    target.tv_vmp_release_total = null;
    target.tv_vmp_release_withdrawal = null;
    target.tv_vmp_lock_total = null;
    target.rv_vmp_list = null;
    target.srl_vmp_list = null;
  }
}
