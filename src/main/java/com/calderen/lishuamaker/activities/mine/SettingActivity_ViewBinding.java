/*
 * Binds SettingActivity's title, logout button and two settings rows by ID, and clears them on
 * unbind. A missing view, or one of another type, makes the constructor throw, and a second unbind
 * throws because the target was already cleared.
 */
package com.calderen.lishuamaker.activities.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmenia.library.view.FilterButton;
import com.calderen.lishuamaker.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Without a given root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.fb_set_logout = Utils.findRequiredViewAsType(source, R.id.fb_set_logout, "field 'fb_set_logout'", FilterButton.class);
    target.tv_set_change_pw = Utils.findRequiredViewAsType(source, R.id.tv_set_change_pw, "field 'tv_set_change_pw'", TextView.class);
    target.tv_set_unbind_third = Utils.findRequiredViewAsType(source, R.id.tv_set_unbind_third, "field 'tv_set_unbind_third'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Clearing the stored target first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.fb_set_logout = null;
    target.tv_set_change_pw = null;
    target.tv_set_unbind_third = null;
  }
}
