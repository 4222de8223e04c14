/*
 * Wires ToBeRecordedActivity's title, total-balance and list fields to views found under a root
 * view, and clears them on unbind. ButterKnife.bind in initUI creates this binding, so the fields
 * are null before that call. unbind throws on a second call because the first call clears the
 * target reference.
 */
package com.calderen.lishuamaker.activities.profit;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.lishuamaker.R;

public class ToBeRecordedActivity_ViewBinding implements Unbinder {
  private ToBeRecordedActivity target;

  public ToBeRecordedActivity_ViewBinding(ToBeRecordedActivity target) {
    // The decor view serves as the root, so lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ToBeRecordedActivity_ViewBinding(ToBeRecordedActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is missing or the view has another
    // type.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.tv_tbr_balance_total = Utils.findRequiredViewAsType(source, R.id.tv_tbr_balance_total, "field 'tv_tbr_balance_total'", TextView.class);
    target.rv_tbr_list = Utils.findRequiredViewAsType(source, R.id.rv_tbr_list, "field 'rv_tbr_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ToBeRecordedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any repeated unbind fail at the check above.
    this.target = null;

    target.tv_project_title = null;
    target.tv_tbr_balance_total = null;
    target.rv_tbr_list = null;
  }
}
