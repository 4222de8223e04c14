/*
 * Binds the five views of MakerClassroomActivity by id under a root view, which defaults to the
 * window's decor view, and nulls them on unbind. Every id must exist in the activity's layout with
 * the declared type, or findRequiredViewAsType throws.
 */
package com.calderen.lishuamaker.activities.index;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.calderen.lishuamaker.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MakerClassroomActivity_ViewBinding implements Unbinder {
  private MakerClassroomActivity target;

  public MakerClassroomActivity_ViewBinding(MakerClassroomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MakerClassroomActivity_ViewBinding(MakerClassroomActivity target, View source) {
    this.target = target;

    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.ctl_dmd_title = Utils.findRequiredViewAsType(source, R.id.ctl_dmd_title, "field 'ctl_dmd_title'", CommonTabLayout.class);
    target.srl_dmd_list = Utils.findRequiredViewAsType(source, R.id.srl_dmd_list, "field 'srl_dmd_list'", SmartRefreshLayout.class);
    target.rv_dmd_list = Utils.findRequiredViewAsType(source, R.id.rv_dmd_list, "field 'rv_dmd_list'", RecyclerView.class);
    // ll_dmd_ is required as well, even though the activity only hides it.
    target.ll_dmd_ = Utils.findRequiredViewAsType(source, R.id.ll_dmd_, "field 'll_dmd_'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MakerClassroomActivity target = this.target;
    // target is nulled below, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.ctl_dmd_title = null;
    target.srl_dmd_list = null;
    target.rv_dmd_list = null;
    target.ll_dmd_ = null;
  }
}
