/*
 * Connects the views of an AverageDetailsActivity to its fields and clears them again. A
 * constructor looks up each required view by id under a root view, writes it into the matching
 * field of the activity, and keeps the activity in `target`. unbind then nulls every one of those
 * fields and forgets the target. The binding is meant to be made once on the UI thread, after the
 * activity's layout is in place, and released once.
 */
package com.calderen.lishuamaker.activities.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.lishuamaker.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AverageDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is null after unbind, which is how a second unbind is
   * detected.
   */
  private AverageDetailsActivity target;

  @UiThread
  public AverageDetailsActivity_ViewBinding(AverageDetailsActivity target) {
    // With no root given, the search starts at the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AverageDetailsActivity_ViewBinding(AverageDetailsActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent under the root or
    // the view is not of the given class.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.tv_mc_date = Utils.findRequiredViewAsType(source, R.id.tv_mc_date, "field 'tv_mc_date'", TextView.class);
    target.srl_uc_list = Utils.findRequiredViewAsType(source, R.id.srl_uc_list, "field 'srl_uc_list'", SmartRefreshLayout.class);
    target.rv_uc_list = Utils.findRequiredViewAsType(source, R.id.rv_uc_list, "field 'rv_uc_list'", RecyclerView.class);
    target.tv_uc_screen = Utils.findRequiredViewAsType(source, R.id.tv_uc_screen, "field 'tv_uc_screen'", TextView.class);
    target.et_uc_input = Utils.findRequiredViewAsType(source, R.id.et_uc_input, "field 'et_uc_input'", EditText.class);
    target.tv_mc_search = Utils.findRequiredViewAsType(source, R.id.tv_mc_search, "field 'tv_mc_search'", TextView.class);
    target.iv_mc_no_data = Utils.findRequiredViewAsType(source, R.id.iv_mc_no_data, "field 'iv_mc_no_data'", ImageView.class);
    target.iv_mc_search_no_data = Utils.findRequiredViewAsType(source, R.id.iv_mc_search_no_data, "field 'iv_mc_search_no_data'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AverageDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.tv_mc_date = null;
    target.srl_uc_list = null;
    target.rv_uc_list = null;
    target.tv_uc_screen = null;
    target.et_uc_input = null;
    target.tv_mc_search = null;
    target.iv_mc_no_data = null;
    target.iv_mc_search_no_data = null;
  }
}
