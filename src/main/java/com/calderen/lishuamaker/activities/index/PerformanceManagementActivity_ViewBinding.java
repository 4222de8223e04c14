/*
 * Binds a performance screen's views into the activity's fields: a title, profit totals for
 * overall, today, yesterday and self, a list, a policy text, a date, a refresh layout and a tab
 * bar. The views are looked up by id under the window's decor view, or under a given root with the
 * two-argument constructor. unbind works only once: it drops the activity reference, then sets to
 * null every field that was filled.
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

public class PerformanceManagementActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. Null afterwards marks the binding as spent.
   */
  private PerformanceManagementActivity target;

  public PerformanceManagementActivity_ViewBinding(PerformanceManagementActivity target) {
    // The decor view spans the whole window, so ids in any part of the activity's layout can be
    // found once its content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public PerformanceManagementActivity_ViewBinding(PerformanceManagementActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another view class, so a mismatch between
    // layout and fields shows up when binding rather than at first use.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.tv_pm_profit_total = Utils.findRequiredViewAsType(source, R.id.tv_pm_profit_total, "field 'tv_pm_profit_total'", TextView.class);
    target.tv_pm_today_profit = Utils.findRequiredViewAsType(source, R.id.tv_pm_today_profit, "field 'tv_pm_today_profit'", TextView.class);
    target.tv_pm_yesterday_profit = Utils.findRequiredViewAsType(source, R.id.tv_pm_yesterday_profit, "field 'tv_pm_yesterday_profit'", TextView.class);
    target.rv_pm_list = Utils.findRequiredViewAsType(source, R.id.rv_pm_list, "field 'rv_pm_list'", RecyclerView.class);
    target.tv_em_policy_list = Utils.findRequiredViewAsType(source, R.id.tv_em_policy_list, "field 'tv_em_policy_list'", TextView.class);
    target.tv_pm_date = Utils.findRequiredViewAsType(source, R.id.tv_pm_date, "field 'tv_pm_date'", TextView.class);
    target.srl_index = Utils.findRequiredViewAsType(source, R.id.srl_index, "field 'srl_index'", SmartRefreshLayout.class);
    // The tab bar comes from the FlycoTabLayout library and is checked against its class like the
    // other views.
    target.ctl_mo_title = Utils.findRequiredViewAsType(source, R.id.ctl_mo_title, "field 'ctl_mo_title'", CommonTabLayout.class);
    target.tv_pm_myself_profit = Utils.findRequiredViewAsType(source, R.id.tv_pm_myself_profit, "field 'tv_pm_myself_profit'", TextView.class);
    target.tv_pm_myself_profit_strokes = Utils.findRequiredViewAsType(source, R.id.tv_pm_myself_profit_strokes, "field 'tv_pm_myself_profit_strokes'", TextView.class);
  }

  @Override
  public void unbind() {
    PerformanceManagementActivity target = this.target;
    // Reading and then clearing the reference before the fields makes a repeated unbind fail at
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here, so the activity holds no views
    // after unbind.
    target.tv_project_title = null;
    target.tv_pm_profit_total = null;
    target.tv_pm_today_profit = null;
    target.tv_pm_yesterday_profit = null;
    target.rv_pm_list = null;
    target.tv_em_policy_list = null;
    target.tv_pm_date = null;
    target.srl_index = null;
    target.ctl_mo_title = null;
    target.tv_pm_myself_profit = null;
    target.tv_pm_myself_profit_strokes = null;
  }
}
