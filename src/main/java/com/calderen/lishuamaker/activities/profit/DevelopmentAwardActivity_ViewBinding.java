/*
 * Looks up seventeen views of a DevelopmentAwardActivity by resource id and assigns them straight
 * into that activity's fields, which therefore cannot be private. The views include a refresh
 * layout, a list, a text input, two empty-state images, two statistics rows and several labels.
 * The one-argument constructor searches from the window's decor view through the two-argument
 * constructor, which does all the work. unbind sets every bound field back to null and may be
 * called only once.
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

public class DevelopmentAwardActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can find the fields to clear. It is null once unbind has run.
   */
  private DevelopmentAwardActivity target;

  public DevelopmentAwardActivity_ViewBinding(DevelopmentAwardActivity target) {
    // Searching from the decor view only finds the ids if the activity's content view is already
    // set, so this belongs after that call.
    this(target, target.getWindow().getDecorView());
  }

  public DevelopmentAwardActivity_ViewBinding(DevelopmentAwardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id under source and casts the view to the given class.
    // It throws IllegalStateException, naming the quoted field, when the view is absent or has
    // another type.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.tv_mc_date = Utils.findRequiredViewAsType(source, R.id.tv_mc_date, "field 'tv_mc_date'", TextView.class);
    target.srl_uc_list = Utils.findRequiredViewAsType(source, R.id.srl_uc_list, "field 'srl_uc_list'", SmartRefreshLayout.class);
    target.rv_uc_list = Utils.findRequiredViewAsType(source, R.id.rv_uc_list, "field 'rv_uc_list'", RecyclerView.class);
    target.tv_uc_screen = Utils.findRequiredViewAsType(source, R.id.tv_uc_screen, "field 'tv_uc_screen'", TextView.class);
    // The element behind et_uc_input must be an EditText, and the two rows below must be
    // RelativeLayouts. Changing the element type in the layout breaks the class check even though
    // the id still exists.
    target.et_uc_input = Utils.findRequiredViewAsType(source, R.id.et_uc_input, "field 'et_uc_input'", EditText.class);
    target.tv_mc_search = Utils.findRequiredViewAsType(source, R.id.tv_mc_search, "field 'tv_mc_search'", TextView.class);
    target.iv_mc_no_data = Utils.findRequiredViewAsType(source, R.id.iv_mc_no_data, "field 'iv_mc_no_data'", ImageView.class);
    target.iv_mc_search_no_data = Utils.findRequiredViewAsType(source, R.id.iv_mc_search_no_data, "field 'iv_mc_search_no_data'", ImageView.class);
    // Only rows 1 and 3 are bound here; nothing in this class looks up any other statistics row.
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
    DevelopmentAwardActivity target = this.target;
    // A second unbind ends up here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views, so after unbind any use
    // of them in the activity gets a NullPointerException.
    target.tv_project_title = null;
    target.tv_mc_date = null;
    target.srl_uc_list = null;
    target.rv_uc_list = null;
    target.tv_uc_screen = null;
    target.et_uc_input = null;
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
