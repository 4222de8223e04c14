/*
 * Binds the single title view of ErrorCodeActivity under the window's decor view, or under a given
 * root view, and clears it on unbind.
 */
package com.calderen.lishuamaker.activities.index;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.lishuamaker.R;

public class ErrorCodeActivity_ViewBinding implements Unbinder {
  private ErrorCodeActivity target;

  public ErrorCodeActivity_ViewBinding(ErrorCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ErrorCodeActivity_ViewBinding(ErrorCodeActivity target, View source) {
    this.target = target;

    // The lookup throws if the layout has no TextView with this id.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
  }

  @Override
  public void unbind() {
    ErrorCodeActivity target = this.target;
    // The first call drops target, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
  }
}
