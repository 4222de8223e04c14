/*
 * Binds the four views that EquipmentProcurementActivity declares with @BindView, looking each one
 * up by id under a root view, and clears them again on unbind.
 */
package com.calderen.lishuamaker.activities.index;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.calderen.lishuamaker.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EquipmentProcurementActivity_ViewBinding implements Unbinder {
  private EquipmentProcurementActivity target;

  public EquipmentProcurementActivity_ViewBinding(EquipmentProcurementActivity target) {
    // Without an explicit root, the window's decor view is searched, so every bound id must be in
    // the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public EquipmentProcurementActivity_ViewBinding(EquipmentProcurementActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has a
    // different type.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.ctl_ep_title = Utils.findRequiredViewAsType(source, R.id.ctl_ep_title, "field 'ctl_ep_title'", CommonTabLayout.class);
    target.srl_ep_list = Utils.findRequiredViewAsType(source, R.id.srl_ep_list, "field 'srl_ep_list'", SmartRefreshLayout.class);
    target.rv_ep_list = Utils.findRequiredViewAsType(source, R.id.rv_ep_list, "field 'rv_ep_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EquipmentProcurementActivity target = this.target;
    // The first unbind nulls target, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.ctl_ep_title = null;
    target.srl_ep_list = null;
    target.rv_ep_list = null;
  }
}
