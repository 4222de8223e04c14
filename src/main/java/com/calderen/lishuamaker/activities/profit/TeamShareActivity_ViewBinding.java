/*
 * Binds TeamShareActivity's single title field to a view found under a root view and clears it
 * again. unbind nulls both the stored target and the field, and it refuses a second call.
 */
package com.calderen.lishuamaker.activities.profit;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.lishuamaker.R;

public class TeamShareActivity_ViewBinding implements Unbinder {
  private TeamShareActivity target;

  public TeamShareActivity_ViewBinding(TeamShareActivity target) {
    // The window decor view is used as the root, so the whole window content is searched.
    this(target, target.getWindow().getDecorView());
  }

  public TeamShareActivity_ViewBinding(TeamShareActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not a TextView.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
  }
}
