/*
 * Assigns each view field of AllocationMachineActivity by looking up its resource id under a
 * source view, and nulls those fields again on unbind. The one-argument constructor uses the
 * window's decor view as the source. findRequiredViewAsType takes the field's description text,
 * along with the id and expected class, for that field's lookup.
 */
package com.calderen.lishuamaker.activities.index;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.lishuamaker.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllocationMachineActivity_ViewBinding implements Unbinder {
  private AllocationMachineActivity target;

  /**
   * Searches the whole window, so each id only needs to exist somewhere in the activity's content.
   */
  public AllocationMachineActivity_ViewBinding(AllocationMachineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Sets all eleven fields at once, before any code that uses them runs.
   */
  public AllocationMachineActivity_ViewBinding(AllocationMachineActivity target, View source) {
    this.target = target;

    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.tv_project_right = Utils.findRequiredViewAsType(source, R.id.tv_project_right, "field 'tv_project_right'", TextView.class);
    target.tv_am_machine = Utils.findRequiredViewAsType(source, R.id.tv_am_machine, "field 'tv_am_machine'", TextView.class);
    target.tv_am_maker = Utils.findRequiredViewAsType(source, R.id.tv_am_maker, "field 'tv_am_maker'", TextView.class);
    target.tv_am_screen = Utils.findRequiredViewAsType(source, R.id.tv_am_screen, "field 'tv_am_screen'", TextView.class);
    target.iv_am_no_data = Utils.findRequiredViewAsType(source, R.id.iv_am_no_data, "field 'iv_am_no_data'", ImageView.class);
    target.cb_am_all_in = Utils.findRequiredViewAsType(source, R.id.cb_am_all_in, "field 'cb_am_all_in'", CheckBox.class);
    target.rv_am_list = Utils.findRequiredViewAsType(source, R.id.rv_am_list, "field 'rv_am_list'", RecyclerView.class);
    target.srl_am_list = Utils.findRequiredViewAsType(source, R.id.srl_am_list, "field 'srl_am_list'", SmartRefreshLayout.class);
    target.tv_am_select_partner = Utils.findRequiredViewAsType(source, R.id.tv_am_select_partner, "field 'tv_am_select_partner'", TextView.class);
    target.rl_am_next = Utils.findRequiredViewAsType(source, R.id.rl_am_next, "field 'rl_am_next'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AllocationMachineActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same eleven fields the constructor set, so the activity no longer holds
    // references to those views.
    target.tv_project_title = null;
    target.tv_project_right = null;
    target.tv_am_machine = null;
    target.tv_am_maker = null;
    target.tv_am_screen = null;
    target.iv_am_no_data = null;
    target.cb_am_all_in = null;
    target.rv_am_list = null;
    target.srl_am_list = null;
    target.tv_am_select_partner = null;
    target.rl_am_next = null;
  }
}
