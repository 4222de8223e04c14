/*
 * Links a TeamFragment's view fields to views found by id beneath a root view, and detaches them
 * again. Construction runs one required, typed lookup per field and writes the result into the
 * fragment. unbind reverses this by nulling the same fields in the same order. The binder keeps
 * its fragment reference only so unbind can reach it and tell whether clearing has already
 * happened; a second call throws.
 */
package com.calderen.lishuamaker.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.view.RingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TeamFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private TeamFragment target;

  /**
   * Each call throws if source has no view with the id or the view has another class, so the
   * layout must hold every id below. A failure midway leaves the fields bound before it already
   * assigned.
   */
  public TeamFragment_ViewBinding(TeamFragment target, View source) {
    this.target = target;

    target.tv_team_my_maker = Utils.findRequiredViewAsType(source, R.id.tv_team_my_maker, "field 'tv_team_my_maker'", TextView.class);
    target.tv_team_my_merchants = Utils.findRequiredViewAsType(source, R.id.tv_team_my_merchants, "field 'tv_team_my_merchants'", TextView.class);
    target.tv_team_total_machine = Utils.findRequiredViewAsType(source, R.id.tv_team_total_machine, "field 'tv_team_total_machine'", TextView.class);
    // Three fields in this binding are cast to the app's own RingView class; a view of any other
    // class under those ids makes the lookup fail.
    target.rv_team_transaction_amount = Utils.findRequiredViewAsType(source, R.id.rv_team_transaction_amount, "field 'rv_team_transaction_amount'", RingView.class);
    target.tv_team_trading = Utils.findRequiredViewAsType(source, R.id.tv_team_trading, "field 'tv_team_trading'", TextView.class);
    target.tv_team_own_trade = Utils.findRequiredViewAsType(source, R.id.tv_team_own_trade, "field 'tv_team_own_trade'", TextView.class);
    target.tv_team_own_average = Utils.findRequiredViewAsType(source, R.id.tv_team_own_average, "field 'tv_team_own_average'", TextView.class);
    target.tv_team_average = Utils.findRequiredViewAsType(source, R.id.tv_team_average, "field 'tv_team_average'", TextView.class);
    target.tv_team_maker = Utils.findRequiredViewAsType(source, R.id.tv_team_maker, "field 'tv_team_maker'", TextView.class);
    target.tv_team_rank_list = Utils.findRequiredViewAsType(source, R.id.tv_team_rank_list, "field 'tv_team_rank_list'", TextView.class);
    target.tv_team_psp = Utils.findRequiredViewAsType(source, R.id.tv_team_psp, "field 'tv_team_psp'", TextView.class);
    target.tv_team_invitation = Utils.findRequiredViewAsType(source, R.id.tv_team_invitation, "field 'tv_team_invitation'", TextView.class);
    // The refresh container has to be a SmartRefreshLayout, matching the field's declared type.
    target.srl_team_sv = Utils.findRequiredViewAsType(source, R.id.srl_team_sv, "field 'srl_team_sv'", SmartRefreshLayout.class);
    target.tv_team_date = Utils.findRequiredViewAsType(source, R.id.tv_team_date, "field 'tv_team_date'", TextView.class);
    target.tv_team_policy_list = Utils.findRequiredViewAsType(source, R.id.tv_team_policy_list, "field 'tv_team_policy_list'", TextView.class);
    // ProfitFragment's binding uses the same id name. R ids are app-wide, so the same id value is
    // found here within this fragment's own source view.
    target.pb_team_trade = Utils.findRequiredViewAsType(source, R.id.pb_team_trade, "field 'pb_team_trade'", ProgressBar.class);
    target.pb_average_number = Utils.findRequiredViewAsType(source, R.id.pb_average_number, "field 'pb_average_number'", ProgressBar.class);
    target.tv_my_bind_count = Utils.findRequiredViewAsType(source, R.id.tv_my_bind_count, "field 'tv_my_bind_count'", TextView.class);
    target.tv_team_bind_count = Utils.findRequiredViewAsType(source, R.id.tv_team_bind_count, "field 'tv_team_bind_count'", TextView.class);
    target.tv_my_activation = Utils.findRequiredViewAsType(source, R.id.tv_my_activation, "field 'tv_my_activation'", TextView.class);
    target.tv_team_activation = Utils.findRequiredViewAsType(source, R.id.tv_team_activation, "field 'tv_team_activation'", TextView.class);
    target.tv_my_cumulative_count = Utils.findRequiredViewAsType(source, R.id.tv_my_cumulative_count, "field 'tv_my_cumulative_count'", TextView.class);
    target.tv_team_cumulative_count = Utils.findRequiredViewAsType(source, R.id.tv_team_cumulative_count, "field 'tv_team_cumulative_count'", TextView.class);
    target.tv_my_avg_cumulative_count = Utils.findRequiredViewAsType(source, R.id.tv_my_avg_cumulative_count, "field 'tv_my_avg_cumulative_count'", TextView.class);
    target.tv_team_avg_cumulative_count = Utils.findRequiredViewAsType(source, R.id.tv_team_avg_cumulative_count, "field 'tv_team_avg_cumulative_count'", TextView.class);
    // Both ring views below are bound by separate ids and have no link to each other in this
    // class.
    target.rv_avg_cumulative_count = Utils.findRequiredViewAsType(source, R.id.rv_avg_cumulative_count, "field 'rv_avg_cumulative_count'", RingView.class);
    target.rv_cumulative_count = Utils.findRequiredViewAsType(source, R.id.rv_cumulative_count, "field 'rv_cumulative_count'", RingView.class);
    target.tv_team_all_data = Utils.findRequiredViewAsType(source, R.id.tv_team_all_data, "field 'tv_team_all_data'", TextView.class);
  }

  /**
   * The field list here must mirror the constructor's; a field bound there but missed here would
   * keep a view reachable after unbind.
   */
  @Override
  public void unbind() {
    // Read into a local before the reference is cleared, so the nulling steps can still reach the
    // fragment.
    TeamFragment target = this.target;
    // Stops a double unbind; the call throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resetting every field to null lets the fragment drop its hold on the view tree. Any later
    // access to these fields sees null until the fragment is bound again.
    target.tv_team_my_maker = null;
    target.tv_team_my_merchants = null;
    target.tv_team_total_machine = null;
    target.rv_team_transaction_amount = null;
    target.tv_team_trading = null;
    target.tv_team_own_trade = null;
    target.tv_team_own_average = null;
    target.tv_team_average = null;
    target.tv_team_maker = null;
    target.tv_team_rank_list = null;
    target.tv_team_psp = null;
    target.tv_team_invitation = null;
    target.srl_team_sv = null;
    target.tv_team_date = null;
    target.tv_team_policy_list = null;
    target.pb_team_trade = null;
    target.pb_average_number = null;
    target.tv_my_bind_count = null;
    target.tv_team_bind_count = null;
    target.tv_my_activation = null;
    target.tv_team_activation = null;
    target.tv_my_cumulative_count = null;
    target.tv_team_cumulative_count = null;
    target.tv_my_avg_cumulative_count = null;
    target.tv_team_avg_cumulative_count = null;
    target.rv_avg_cumulative_count = null;
    target.rv_cumulative_count = null;
    target.tv_team_all_data = null;
  }
}
