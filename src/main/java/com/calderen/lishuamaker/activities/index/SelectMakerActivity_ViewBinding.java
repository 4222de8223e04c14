/*
 * Connects a SelectMakerActivity to seven views of its layout and later clears them again. The
 * constructor assigns each field from a lookup by id, and unbind nulls the same fields and the
 * held activity.
 */
package com.calderen.lishuamaker.activities.index;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmenia.library.view.FilterButton;
import com.calderen.lishuamaker.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectMakerActivity_ViewBinding implements Unbinder {
  private SelectMakerActivity target;

  /**
   * Searches from the window's decor view, which covers the activity's whole content.
   */
  public SelectMakerActivity_ViewBinding(SelectMakerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id, or a view of another class, makes the lookup throw, naming the field from the
   * quoted text.
   */
  public SelectMakerActivity_ViewBinding(SelectMakerActivity target, View source) {
    this.target = target;

    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.et_sm_input = Utils.findRequiredViewAsType(source, R.id.et_sm_input, "field 'et_sm_input'", EditText.class);
    target.tv_sm_search = Utils.findRequiredViewAsType(source, R.id.tv_sm_search, "field 'tv_sm_search'", TextView.class);
    target.tv_sm_total_maker = Utils.findRequiredViewAsType(source, R.id.tv_sm_total_maker, "field 'tv_sm_total_maker'", TextView.class);
    target.srl_sm_list = Utils.findRequiredViewAsType(source, R.id.srl_sm_list, "field 'srl_sm_list'", SmartRefreshLayout.class);
    target.rv_sm_list = Utils.findRequiredViewAsType(source, R.id.rv_sm_list, "field 'rv_sm_list'", RecyclerView.class);
    target.fb_sm_next = Utils.findRequiredViewAsType(source, R.id.fb_sm_next, "field 'fb_sm_next'", FilterButton.class);
  }

  @Override
  public void unbind() {
    // The activity is dropped before the fields are cleared, so calling unbind a second time
    // throws IllegalStateException.
    SelectMakerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.et_sm_input = null;
    target.tv_sm_search = null;
    target.tv_sm_total_maker = null;
    target.srl_sm_list = null;
    target.rv_sm_list = null;
    target.fb_sm_next = null;
  }
}
