/*
 * Connects TeamBonusActivity fields to views in its layout, and clears them again on unbind. The
 * constructor finds each id under a root view and assigns the view, cast to the expected widget
 * class, to the matching field. unbind sets the same eight fields to null and can run only once.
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

public class TeamBonusActivity_ViewBinding implements Unbinder {
  private TeamBonusActivity target;

  public TeamBonusActivity_ViewBinding(TeamBonusActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id, or a view of the wrong class, throws an error naming
   * the quoted field.
   */
  public TeamBonusActivity_ViewBinding(TeamBonusActivity target, View source) {
    this.target = target;

    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.srl_da_list = Utils.findRequiredViewAsType(source, R.id.srl_da_list, "field 'srl_da_list'", SmartRefreshLayout.class);
    target.rv_da_list = Utils.findRequiredViewAsType(source, R.id.rv_da_list, "field 'rv_da_list'", RecyclerView.class);
    target.iv_da_no_data = Utils.findRequiredViewAsType(source, R.id.iv_da_no_data, "field 'iv_da_no_data'", ImageView.class);
    target.tv_team_my_merchants = Utils.findRequiredViewAsType(source, R.id.tv_team_my_merchants, "field 'tv_team_my_merchants'", TextView.class);
    target.tv_team_added_yesterday = Utils.findRequiredViewAsType(source, R.id.tv_team_added_yesterday, "field 'tv_team_added_yesterday'", TextView.class);
    target.tv_team_added_month = Utils.findRequiredViewAsType(source, R.id.tv_team_added_month, "field 'tv_team_added_month'", TextView.class);
    // The field tv_mc_date is filled from the view with id tv_tb_date, so here the field name and
    // the layout id differ.
    target.tv_mc_date = Utils.findRequiredViewAsType(source, R.id.tv_tb_date, "field 'tv_mc_date'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamBonusActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.srl_da_list = null;
    target.rv_da_list = null;
    target.iv_da_no_data = null;
    target.tv_team_my_merchants = null;
    target.tv_team_added_yesterday = null;
    target.tv_team_added_month = null;
    target.tv_mc_date = null;
  }
}
