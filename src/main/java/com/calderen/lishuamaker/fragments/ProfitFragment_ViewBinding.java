/*
 * Connects a ProfitFragment's view fields to views found by id under a root view, and later
 * detaches them. The constructor looks up each id in source and writes the cast view straight into
 * the matching fragment field, so those fields are usable only between construction and unbind.
 * unbind first clears the binder's own fragment reference and then sets every bound field back to
 * null, so the fragment stops holding views once its layout is gone. A second unbind call throws
 * instead of running again.
 */
package com.calderen.lishuamaker.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.lishuamaker.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProfitFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the same fragment later; a null value here marks the binding as
   * already cleared.
   */
  private ProfitFragment target;

  /**
   * Every lookup is required. With the library's Utils, a missing id or a view of another class
   * makes construction throw, and the error message names the quoted field, so the layout under
   * source must contain all of these ids. Fields are assigned one by one in order, so a failure
   * partway through leaves the earlier fields already set on the fragment.
   */
  public ProfitFragment_ViewBinding(ProfitFragment target, View source) {
    this.target = target;

    target.tv_profit_profit_total = Utils.findRequiredViewAsType(source, R.id.tv_profit_profit_total, "field 'tv_profit_profit_total'", TextView.class);
    target.tv_profit_today_profit = Utils.findRequiredViewAsType(source, R.id.tv_profit_today_profit, "field 'tv_profit_today_profit'", TextView.class);
    target.tv_profit_yesterday_profit = Utils.findRequiredViewAsType(source, R.id.tv_profit_yesterday_profit, "field 'tv_profit_yesterday_profit'", TextView.class);
    target.tv_profit_user_commissions = Utils.findRequiredViewAsType(source, R.id.tv_profit_user_commissions, "field 'tv_profit_user_commissions'", TextView.class);
    target.tv_profit_activation_bonuses = Utils.findRequiredViewAsType(source, R.id.tv_profit_activation_bonuses, "field 'tv_profit_activation_bonuses'", TextView.class);
    target.tv_profit_deposit_bonuses = Utils.findRequiredViewAsType(source, R.id.tv_profit_deposit_bonuses, "field 'tv_profit_deposit_bonuses'", TextView.class);
    target.tv_profit_vip_bonuses = Utils.findRequiredViewAsType(source, R.id.tv_profit_vip_bonuses, "field 'tv_profit_vip_bonuses'", TextView.class);
    target.tv_profit_team_commissions = Utils.findRequiredViewAsType(source, R.id.tv_profit_team_commissions, "field 'tv_profit_team_commissions'", TextView.class);
    target.tv_profit_promotion_bonuses = Utils.findRequiredViewAsType(source, R.id.tv_profit_promotion_bonuses, "field 'tv_profit_promotion_bonuses'", TextView.class);
    target.tv_profit_expand_bonuses = Utils.findRequiredViewAsType(source, R.id.tv_profit_expand_bonuses, "field 'tv_profit_expand_bonuses'", TextView.class);
    target.tv_profit_team_bonuses = Utils.findRequiredViewAsType(source, R.id.tv_profit_team_bonuses, "field 'tv_profit_team_bonuses'", TextView.class);
    target.rl_profit_user_commissions = Utils.findRequiredViewAsType(source, R.id.rl_profit_user_commissions, "field 'rl_profit_user_commissions'", RelativeLayout.class);
    target.rl_profit_activation_bonuses = Utils.findRequiredViewAsType(source, R.id.rl_profit_activation_bonuses, "field 'rl_profit_activation_bonuses'", RelativeLayout.class);
    target.rl_profit_deposit_bonuses = Utils.findRequiredViewAsType(source, R.id.rl_profit_deposit_bonuses, "field 'rl_profit_deposit_bonuses'", RelativeLayout.class);
    target.rl_profit_expand_bonuses = Utils.findRequiredViewAsType(source, R.id.rl_profit_expand_bonuses, "field 'rl_profit_expand_bonuses'", RelativeLayout.class);
    target.rl_profit_promotion_bonuses = Utils.findRequiredViewAsType(source, R.id.rl_profit_promotion_bonuses, "field 'rl_profit_promotion_bonuses'", RelativeLayout.class);
    target.rl_profit_vip_bonuses = Utils.findRequiredViewAsType(source, R.id.rl_profit_vip_bonuses, "field 'rl_profit_vip_bonuses'", RelativeLayout.class);
    target.rl_profit_team_commissions = Utils.findRequiredViewAsType(source, R.id.rl_profit_team_commissions, "field 'rl_profit_team_commissions'", RelativeLayout.class);
    target.tv_profit_wallet = Utils.findRequiredViewAsType(source, R.id.tv_profit_wallet, "field 'tv_profit_wallet'", TextView.class);
    target.tv_profit_month_profit = Utils.findRequiredViewAsType(source, R.id.tv_profit_month_profit, "field 'tv_profit_month_profit'", TextView.class);
    target.tv_profit_last_month_profit = Utils.findRequiredViewAsType(source, R.id.tv_profit_last_month_profit, "field 'tv_profit_last_month_profit'", TextView.class);
    // Unlike the other rl_ fields, rl_profit_month and rl_profit_last_month are cast to
    // LinearLayout. The views under these two ids must be LinearLayout or a subclass, or the
    // lookup fails.
    target.rl_profit_month = Utils.findRequiredViewAsType(source, R.id.rl_profit_month, "field 'rl_profit_month'", LinearLayout.class);
    target.rl_profit_last_month = Utils.findRequiredViewAsType(source, R.id.rl_profit_last_month, "field 'rl_profit_last_month'", LinearLayout.class);
    target.rl_profit_today = Utils.findRequiredViewAsType(source, R.id.rl_profit_today, "field 'rl_profit_today'", RelativeLayout.class);
    target.rl_profit_yesterday = Utils.findRequiredViewAsType(source, R.id.rl_profit_yesterday, "field 'rl_profit_yesterday'", RelativeLayout.class);
    // The pull-to-refresh container must be a SmartRefreshLayout from the refresh library; any
    // other view class under this id fails the cast.
    target.srl_profit_sv = Utils.findRequiredViewAsType(source, R.id.srl_profit_sv, "field 'srl_profit_sv'", SmartRefreshLayout.class);
    target.rl_profit_team_bonuses = Utils.findRequiredViewAsType(source, R.id.rl_profit_team_bonuses, "field 'rl_profit_team_bonuses'", RelativeLayout.class);
    // TeamFragment's binding uses the same id name. R ids are shared across the app, so both
    // bindings search for the same id value, each within its own source tree.
    target.pb_team_trade = Utils.findRequiredViewAsType(source, R.id.pb_team_trade, "field 'pb_team_trade'", ProgressBar.class);
  }

  /**
   * Undoes the constructor, field by field, for the same set of fields, so the two lists must
   * change together when a field is added or removed.
   */
  @Override
  public void unbind() {
    // Copied to a local so the nulling below still has the fragment after this.target is reset.
    ProfitFragment target = this.target;
    // Guards against a repeat unbind: once cleared, a second call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references into the view tree, so the views can be
    // collected while the fragment object lives on. Code that reads these fields after this point
    // gets null.
    target.tv_profit_profit_total = null;
    target.tv_profit_today_profit = null;
    target.tv_profit_yesterday_profit = null;
    target.tv_profit_user_commissions = null;
    target.tv_profit_activation_bonuses = null;
    target.tv_profit_deposit_bonuses = null;
    target.tv_profit_vip_bonuses = null;
    target.tv_profit_team_commissions = null;
    target.tv_profit_promotion_bonuses = null;
    target.tv_profit_expand_bonuses = null;
    target.tv_profit_team_bonuses = null;
    target.rl_profit_user_commissions = null;
    target.rl_profit_activation_bonuses = null;
    target.rl_profit_deposit_bonuses = null;
    target.rl_profit_expand_bonuses = null;
    target.rl_profit_promotion_bonuses = null;
    target.rl_profit_vip_bonuses = null;
    target.rl_profit_team_commissions = null;
    target.tv_profit_wallet = null;
    target.tv_profit_month_profit = null;
    target.tv_profit_last_month_profit = null;
    target.rl_profit_month = null;
    target.rl_profit_last_month = null;
    target.rl_profit_today = null;
    target.rl_profit_yesterday = null;
    target.srl_profit_sv = null;
    target.rl_profit_team_bonuses = null;
    target.pb_team_trade = null;
  }
}
