/*
 * Binds eight views of TeamEquipmentDetailsActivity's layout to its fields and clears them again.
 * The constructor looks up each view by id under a root view, checks its class and assigns it.
 * unbind then nulls every field so the activity stops holding the views. unbind works once,
 * because it clears the stored target before the fields, and a second call finds it null.
 */
package com.calderen.lishuamaker.activities.index;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.lishuamaker.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TeamEquipmentDetailsActivity_ViewBinding implements Unbinder {
  private TeamEquipmentDetailsActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this constructor runs.
   */
  public TeamEquipmentDetailsActivity_ViewBinding(TeamEquipmentDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeamEquipmentDetailsActivity_ViewBinding(TeamEquipmentDetailsActivity target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from the layout or the
    // view is not of the given class.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.srl_mm_list = Utils.findRequiredViewAsType(source, R.id.srl_mm_list, "field 'srl_mm_list'", SmartRefreshLayout.class);
    target.rv_mm_list = Utils.findRequiredViewAsType(source, R.id.rv_mm_list, "field 'rv_mm_list'", RecyclerView.class);
    target.et_mm_input = Utils.findRequiredViewAsType(source, R.id.et_mm_input, "field 'et_mm_input'", EditText.class);
    target.tv_mm_search = Utils.findRequiredViewAsType(source, R.id.tv_mm_search, "field 'tv_mm_search'", TextView.class);
    target.tv_team_no_act = Utils.findRequiredViewAsType(source, R.id.tv_team_no_act, "field 'tv_team_no_act'", TextView.class);
    target.tv_team_bind = Utils.findRequiredViewAsType(source, R.id.tv_team_bind, "field 'tv_team_bind'", TextView.class);
    target.tv_team_act = Utils.findRequiredViewAsType(source, R.id.tv_team_act, "field 'tv_team_act'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamEquipmentDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind throw instead of running twice.
    this.target = null;

    target.tv_project_title = null;
    target.srl_mm_list = null;
    target.rv_mm_list = null;
    target.et_mm_input = null;
    target.tv_mm_search = null;
    target.tv_team_no_act = null;
    target.tv_team_bind = null;
    target.tv_team_act = null;
  }
}
