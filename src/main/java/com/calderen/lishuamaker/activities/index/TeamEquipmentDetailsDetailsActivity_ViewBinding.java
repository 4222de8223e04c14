/*
 * Connects seven fields of TeamEquipmentDetailsDetailsActivity, among them the tab strip and
 * refresh layout, to views of its layout and later drops them. The constructor searches a root
 * view for each id, checks the view's class and assigns it, so the fields are usable right
 * afterwards. unbind nulls each field, and calling it a second time throws, since the first call
 * forgets the target.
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

public class TeamEquipmentDetailsDetailsActivity_ViewBinding implements Unbinder {
  private TeamEquipmentDetailsDetailsActivity target;

  public TeamEquipmentDetailsDetailsActivity_ViewBinding(
      TeamEquipmentDetailsDetailsActivity target) {
    // The decor view spans the whole window, so views set with setContentView are found under it.
    this(target, target.getWindow().getDecorView());
  }

  public TeamEquipmentDetailsDetailsActivity_ViewBinding(TeamEquipmentDetailsDetailsActivity target,
      View source) {
    this.target = target;

    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    // A missing id or a view of another class throws an error naming the quoted field, so the
    // layout and the field types must agree.
    target.ctl_tedd_title = Utils.findRequiredViewAsType(source, R.id.ctl_tedd_title, "field 'ctl_tedd_title'", CommonTabLayout.class);
    target.srl_tedd_list = Utils.findRequiredViewAsType(source, R.id.srl_tedd_list, "field 'srl_tedd_list'", SmartRefreshLayout.class);
    target.rv_tedd_list = Utils.findRequiredViewAsType(source, R.id.rv_tedd_list, "field 'rv_tedd_list'", RecyclerView.class);
    target.tv_ted_maker_name_phone = Utils.findRequiredViewAsType(source, R.id.tv_ted_maker_name_phone, "field 'tv_ted_maker_name_phone'", TextView.class);
    target.tv_ted_maker_machine_count = Utils.findRequiredViewAsType(source, R.id.tv_ted_maker_machine_count, "field 'tv_ted_maker_machine_count'", TextView.class);
    target.tv_ted_maker_activate = Utils.findRequiredViewAsType(source, R.id.tv_ted_maker_activate, "field 'tv_ted_maker_activate'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamEquipmentDetailsDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target before the fields is what lets the guard above catch a second unbind.
    this.target = null;

    target.tv_project_title = null;
    target.ctl_tedd_title = null;
    target.srl_tedd_list = null;
    target.rv_tedd_list = null;
    target.tv_ted_maker_name_phone = null;
    target.tv_ted_maker_machine_count = null;
    target.tv_ted_maker_activate = null;
  }
}
