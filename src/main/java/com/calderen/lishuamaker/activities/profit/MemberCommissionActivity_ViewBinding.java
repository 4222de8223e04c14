/*
 * Binds seventeen views of a MemberCommissionActivity by id straight into its fields at
 * construction, and nulls the same fields in unbind. The one-argument constructor takes the
 * window's decor view as the search root and hands off to the two-argument form. Construction must
 * come after the layout is in place, since a missing id throws. unbind is valid once per binding,
 * because it clears the stored target first and rejects a null target.
 */
package com.calderen.lishuamaker.activities.profit;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.lishuamaker.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MemberCommissionActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; non-null from construction until the first unbind.
   */
  private MemberCommissionActivity target;

  public MemberCommissionActivity_ViewBinding(MemberCommissionActivity target) {
    // getDecorView is the root of the whole window, so every id below is searched for in the full
    // view tree of the activity.
    this(target, target.getWindow().getDecorView());
  }

  public MemberCommissionActivity_ViewBinding(MemberCommissionActivity target, View source) {
    this.target = target;

    // Any id not found under source, or found with another view class, makes this throw
    // IllegalStateException with the quoted field name in the message. Nothing is left half-bound
    // quietly: construction just stops at the first failure.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.srl_uc_list = Utils.findRequiredViewAsType(source, R.id.srl_uc_list, "field 'srl_uc_list'", SmartRefreshLayout.class);
    target.rv_uc_list = Utils.findRequiredViewAsType(source, R.id.rv_uc_list, "field 'rv_uc_list'", RecyclerView.class);
    target.tv_mc_date = Utils.findRequiredViewAsType(source, R.id.tv_mc_date, "field 'tv_mc_date'", TextView.class);
    // et_uc_input is bound as an EditText, while tv_uc_screen and tv_mc_search are plain
    // TextViews.
    target.et_uc_input = Utils.findRequiredViewAsType(source, R.id.et_uc_input, "field 'et_uc_input'", EditText.class);
    target.tv_uc_screen = Utils.findRequiredViewAsType(source, R.id.tv_uc_screen, "field 'tv_uc_screen'", TextView.class);
    target.tv_mc_search = Utils.findRequiredViewAsType(source, R.id.tv_mc_search, "field 'tv_mc_search'", TextView.class);
    target.iv_mc_no_data = Utils.findRequiredViewAsType(source, R.id.iv_mc_no_data, "field 'iv_mc_no_data'", ImageView.class);
    target.iv_mc_search_no_data = Utils.findRequiredViewAsType(source, R.id.iv_mc_search_no_data, "field 'iv_mc_search_no_data'", ImageView.class);
    // Statistics rows 1 and 3 are bound as RelativeLayouts. The three title labels after them are
    // bound separately as TextViews.
    target.rl_mc_statistics_1 = Utils.findRequiredViewAsType(source, R.id.rl_mc_statistics_1, "field 'rl_mc_statistics_1'", RelativeLayout.class);
    target.rl_mc_statistics_3 = Utils.findRequiredViewAsType(source, R.id.rl_mc_statistics_3, "field 'rl_mc_statistics_3'", RelativeLayout.class);
    target.tv_mc_title_1 = Utils.findRequiredViewAsType(source, R.id.tv_mc_title_1, "field 'tv_mc_title_1'", TextView.class);
    target.tv_mc_title_2 = Utils.findRequiredViewAsType(source, R.id.tv_mc_title_2, "field 'tv_mc_title_2'", TextView.class);
    target.tv_mc_title_3 = Utils.findRequiredViewAsType(source, R.id.tv_mc_title_3, "field 'tv_mc_title_3'", TextView.class);
    target.tv_team_my_maker = Utils.findRequiredViewAsType(source, R.id.tv_team_my_maker, "field 'tv_team_my_maker'", TextView.class);
    target.tv_team_my_merchants = Utils.findRequiredViewAsType(source, R.id.tv_team_my_merchants, "field 'tv_team_my_merchants'", TextView.class);
    target.tv_team_total_machine = Utils.findRequiredViewAsType(source, R.id.tv_team_total_machine, "field 'tv_team_total_machine'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberCommissionActivity target = this.target;
    // Because target was nulled by the first unbind, a repeated call stops here before touching
    // any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each assignment mirrors one lookup in the constructor. A field added there but not cleared
    // here would keep its view referenced after unbind.
    target.tv_project_title = null;
    target.srl_uc_list = null;
    target.rv_uc_list = null;
    target.tv_mc_date = null;
    target.et_uc_input = null;
    target.tv_uc_screen = null;
    target.tv_mc_search = null;
    target.iv_mc_no_data = null;
    target.iv_mc_search_no_data = null;
    target.rl_mc_statistics_1 = null;
    target.rl_mc_statistics_3 = null;
    target.tv_mc_title_1 = null;
    target.tv_mc_title_2 = null;
    target.tv_mc_title_3 = null;
    target.tv_team_my_maker = null;
    target.tv_team_my_merchants = null;
    target.tv_team_total_machine = null;
  }
}
