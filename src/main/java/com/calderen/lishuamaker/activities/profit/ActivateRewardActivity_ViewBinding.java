/*
 * Looks up nine views of an ActivateRewardActivity by resource id and stores each one in a field
 * of that activity, so the activity can use them without its own lookups. unbind later sets those
 * same fields back to null. The one-argument constructor roots the search at the window's decor
 * view and passes it to the two-argument one. unbind works once per instance; a second call
 * throws.
 */
package com.calderen.lishuamaker.activities.profit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.lishuamaker.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivateRewardActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private ActivateRewardActivity target;

  public ActivateRewardActivity_ViewBinding(ActivateRewardActivity target) {
    // The decor view is the window's top-level view, so the layout holding these ids must already
    // be set on the activity before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ActivateRewardActivity_ViewBinding(ActivateRewardActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is not found under source or the view is
    // not of the requested class. The quoted field name is put into that message, so a layout that
    // loses one of these ids fails here at construction.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.srl_ar_list = Utils.findRequiredViewAsType(source, R.id.srl_ar_list, "field 'srl_ar_list'", SmartRefreshLayout.class);
    target.rv_ar_list = Utils.findRequiredViewAsType(source, R.id.rv_ar_list, "field 'rv_ar_list'", RecyclerView.class);
    target.tv_ar_reward = Utils.findRequiredViewAsType(source, R.id.tv_ar_reward, "field 'tv_ar_reward'", TextView.class);
    target.iv_ar_no_data = Utils.findRequiredViewAsType(source, R.id.iv_ar_no_data, "field 'iv_ar_no_data'", ImageView.class);
    target.tv_team_my_merchants = Utils.findRequiredViewAsType(source, R.id.tv_team_my_merchants, "field 'tv_team_my_merchants'", TextView.class);
    target.tv_team_added_yesterday = Utils.findRequiredViewAsType(source, R.id.tv_team_added_yesterday, "field 'tv_team_added_yesterday'", TextView.class);
    target.tv_team_added_month = Utils.findRequiredViewAsType(source, R.id.tv_team_added_month, "field 'tv_team_added_month'", TextView.class);
    target.tv_mc_date = Utils.findRequiredViewAsType(source, R.id.tv_mc_date, "field 'tv_mc_date'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivateRewardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means any later unbind fails the null check above.
    this.target = null;

    target.tv_project_title = null;
    target.srl_ar_list = null;
    target.rv_ar_list = null;
    target.tv_ar_reward = null;
    target.iv_ar_no_data = null;
    target.tv_team_my_merchants = null;
    target.tv_team_added_yesterday = null;
    target.tv_team_added_month = null;
    target.tv_mc_date = null;
  }
}
