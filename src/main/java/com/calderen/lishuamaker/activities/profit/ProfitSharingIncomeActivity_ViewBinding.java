/*
 * Fills fifteen view fields of a ProfitSharingIncomeActivity by looking up each id under a root
 * view, and sets them to null again in unbind. The one-argument constructor uses the window's
 * decor view as that root. Construction requires the layout with all fifteen ids to be present, or
 * the first missing one throws. A single unbind releases the fields, and any further unbind throws
 * IllegalStateException.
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

public class ProfitSharingIncomeActivity_ViewBinding implements Unbinder {
  /**
   * The target whose fields this instance owns between construction and unbind.
   */
  private ProfitSharingIncomeActivity target;

  public ProfitSharingIncomeActivity_ViewBinding(ProfitSharingIncomeActivity target) {
    // Delegating with the decor view lets an activity bind its whole window without passing a root
    // view itself.
    this(target, target.getWindow().getDecorView());
  }

  public ProfitSharingIncomeActivity_ViewBinding(ProfitSharingIncomeActivity target, View source) {
    this.target = target;

    // A lookup throws IllegalStateException if the view is missing or not of the given class. The
    // quoted string names the field in that error.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.tv_mc_date = Utils.findRequiredViewAsType(source, R.id.tv_mc_date, "field 'tv_mc_date'", TextView.class);
    target.srl_uc_list = Utils.findRequiredViewAsType(source, R.id.srl_uc_list, "field 'srl_uc_list'", SmartRefreshLayout.class);
    target.rv_uc_list = Utils.findRequiredViewAsType(source, R.id.rv_uc_list, "field 'rv_uc_list'", RecyclerView.class);
    target.tv_uc_screen = Utils.findRequiredViewAsType(source, R.id.tv_uc_screen, "field 'tv_uc_screen'", TextView.class);
    target.et_uc_input = Utils.findRequiredViewAsType(source, R.id.et_uc_input, "field 'et_uc_input'", EditText.class);
    target.tv_mc_search = Utils.findRequiredViewAsType(source, R.id.tv_mc_search, "field 'tv_mc_search'", TextView.class);
    target.iv_mc_no_data = Utils.findRequiredViewAsType(source, R.id.iv_mc_no_data, "field 'iv_mc_no_data'", ImageView.class);
    target.iv_mc_search_no_data = Utils.findRequiredViewAsType(source, R.id.iv_mc_search_no_data, "field 'iv_mc_search_no_data'", ImageView.class);
    target.tv_team_my_maker = Utils.findRequiredViewAsType(source, R.id.tv_team_my_maker, "field 'tv_team_my_maker'", TextView.class);
    target.tv_team_total_machine = Utils.findRequiredViewAsType(source, R.id.tv_team_total_machine, "field 'tv_team_total_machine'", TextView.class);
    target.tv_team_my_merchants = Utils.findRequiredViewAsType(source, R.id.tv_team_my_merchants, "field 'tv_team_my_merchants'", TextView.class);
    // The last three labels are looked up under their own ids in the same way as the labels above.
    target.tv_team_standard_credit_card = Utils.findRequiredViewAsType(source, R.id.tv_team_standard_credit_card, "field 'tv_team_standard_credit_card'", TextView.class);
    target.tv_team_mobile_POS = Utils.findRequiredViewAsType(source, R.id.tv_team_mobile_POS, "field 'tv_team_mobile_POS'", TextView.class);
    target.tv_team_flash_payment = Utils.findRequiredViewAsType(source, R.id.tv_team_flash_payment, "field 'tv_team_flash_payment'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfitSharingIncomeActivity target = this.target;
    // Guards against unbinding twice: target is null only after a prior unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, the activity's references to the views are gone, and code in the
    // activity that still uses them would throw NullPointerException.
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
    target.tv_team_total_machine = null;
    target.tv_team_my_merchants = null;
    target.tv_team_standard_credit_card = null;
    target.tv_team_mobile_POS = null;
    target.tv_team_flash_payment = null;
  }
}
