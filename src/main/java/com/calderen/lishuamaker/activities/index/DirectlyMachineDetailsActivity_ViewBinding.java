/*
 * Wires the ten views of the machine details layout into the matching fields of a
 * DirectlyMachineDetailsActivity, and later sets them back to null. A constructor resolves each id
 * under a root view. unbind clears the fields once and refuses a second call.
 */
package com.calderen.lishuamaker.activities.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.calderen.lishuamaker.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DirectlyMachineDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; a second unbind detects this and throws.
   */
  private DirectlyMachineDetailsActivity target;

  /**
   * Searches the activity's decor view, so ids anywhere in its window are found.
   */
  @UiThread
  public DirectlyMachineDetailsActivity_ViewBinding(DirectlyMachineDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DirectlyMachineDetailsActivity_ViewBinding(DirectlyMachineDetailsActivity target,
                                                    View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing under source
    // or the view is not of the expected class. A bind that completes therefore leaves none of
    // these fields null.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.ctl_dmd_title = Utils.findRequiredViewAsType(source, R.id.ctl_dmd_title, "field 'ctl_dmd_title'", CommonTabLayout.class);
    target.srl_dmd_list = Utils.findRequiredViewAsType(source, R.id.srl_dmd_list, "field 'srl_dmd_list'", SmartRefreshLayout.class);
    target.iv_dmd_no_data = Utils.findRequiredViewAsType(source, R.id.iv_dmd_no_data, "field 'iv_dmd_no_data'", ImageView.class);
    target.rv_dmd_list = Utils.findRequiredViewAsType(source, R.id.rv_dmd_list, "field 'rv_dmd_list'", RecyclerView.class);
    target.tv_team_machine_num = Utils.findRequiredViewAsType(source, R.id.tv_team_machine_num, "field 'tv_team_machine_num'", TextView.class);
    target.rl_team_activated_yesterday = Utils.findRequiredViewAsType(source, R.id.rl_team_activated_yesterday, "field 'rl_team_activated_yesterday'", RelativeLayout.class);
    target.rl_team_activated_month = Utils.findRequiredViewAsType(source, R.id.rl_team_activated_month, "field 'rl_team_activated_month'", RelativeLayout.class);
    target.tv_team_activated_yesterday = Utils.findRequiredViewAsType(source, R.id.tv_team_activated_yesterday, "field 'tv_team_activated_yesterday'", TextView.class);
    target.tv_team_activated_month = Utils.findRequiredViewAsType(source, R.id.tv_team_activated_month, "field 'tv_team_activated_month'", TextView.class);
  }

  /**
   * Must be called at most once. Afterwards the activity's bound fields are null, and any code
   * that still touches them sees null.
   */
  @Override
  @CallSuper
  public void unbind() {
    DirectlyMachineDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.ctl_dmd_title = null;
    target.srl_dmd_list = null;
    target.iv_dmd_no_data = null;
    target.rv_dmd_list = null;
    target.tv_team_machine_num = null;
    target.rl_team_activated_yesterday = null;
    target.rl_team_activated_month = null;
    target.tv_team_activated_yesterday = null;
    target.tv_team_activated_month = null;
  }
}
