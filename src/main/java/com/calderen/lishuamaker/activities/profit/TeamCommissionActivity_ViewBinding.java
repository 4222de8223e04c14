/*
 * Connects a TeamCommissionActivity's twelve view fields to views found by id under a root view,
 * and releases them again. The constructor resolves each id through ButterKnife's Utils and writes
 * the typed view straight into the activity's package-visible field, and unbind clears those same
 * fields. The stored target is the only record that binding is live, so unbind works once and only
 * after construction.
 */
package com.calderen.lishuamaker.activities.profit;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.lishuamaker.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TeamCommissionActivity_ViewBinding implements Unbinder {
  private TeamCommissionActivity target;

  /**
   * With no root given, the window's decor view is used, so each id is searched across the whole
   * window content.
   */
  public TeamCommissionActivity_ViewBinding(TeamCommissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeamCommissionActivity_ViewBinding(TeamCommissionActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view has another
    // type, so a layout lacking any one of these twelve views stops the binding.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.tv_mc_date = Utils.findRequiredViewAsType(source, R.id.tv_mc_date, "field 'tv_mc_date'", TextView.class);
    // The refresh layout and the RecyclerView are bound separately, so the activity can reach both
    // the pull-to-refresh wrapper and the list inside it.
    target.srl_uc_list = Utils.findRequiredViewAsType(source, R.id.srl_uc_list, "field 'srl_uc_list'", SmartRefreshLayout.class);
    target.rv_uc_list = Utils.findRequiredViewAsType(source, R.id.rv_uc_list, "field 'rv_uc_list'", RecyclerView.class);
    target.tv_uc_screen = Utils.findRequiredViewAsType(source, R.id.tv_uc_screen, "field 'tv_uc_screen'", TextView.class);
    target.et_uc_input = Utils.findRequiredViewAsType(source, R.id.et_uc_input, "field 'et_uc_input'", EditText.class);
    target.tv_mc_search = Utils.findRequiredViewAsType(source, R.id.tv_mc_search, "field 'tv_mc_search'", TextView.class);
    target.iv_mc_no_data = Utils.findRequiredViewAsType(source, R.id.iv_mc_no_data, "field 'iv_mc_no_data'", ImageView.class);
    target.iv_mc_search_no_data = Utils.findRequiredViewAsType(source, R.id.iv_mc_search_no_data, "field 'iv_mc_search_no_data'", ImageView.class);
    target.tv_team_my_maker = Utils.findRequiredViewAsType(source, R.id.tv_team_my_maker, "field 'tv_team_my_maker'", TextView.class);
    target.tv_team_my_merchants = Utils.findRequiredViewAsType(source, R.id.tv_team_my_merchants, "field 'tv_team_my_merchants'", TextView.class);
    target.tv_team_total_machine = Utils.findRequiredViewAsType(source, R.id.tv_team_total_machine, "field 'tv_team_total_machine'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamCommissionActivity target = this.target;
    // A second call finds the target already cleared and throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind call fails at
    // the check above.
    this.target = null;

    // Nulling every field releases the activity's hold on the views, and any later use of these
    // fields in the activity would hit null.
    target.tv_project_title = null;
    target.tv_mc_date = null;
    target.srl_uc_list = null;
    target.rv_uc_list = null;
    target.tv_uc_screen = null;
    target.et_uc_input = null;
    target.tv_mc_search = null;
    target.iv_mc_no_data = null;
    target.iv_mc_search_no_data = null;
    target.tv_team_my_maker = null;
    target.tv_team_my_merchants = null;
    target.tv_team_total_machine = null;
  }
}
