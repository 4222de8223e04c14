/*
 * Fills the view fields of PersonalInformationActivity by finding each id in a source view and
 * casting it to the field's type, and clears them again on unbind. Utils.findRequiredViewAsType
 * throws when an id is missing or has the wrong view type, so the layout must contain all eight
 * views.
 */
package com.calderen.lishuamaker.activities.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmenia.library.view.CircleImageView;
import com.selmenia.library.view.FilterButton;
import com.calderen.lishuamaker.R;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
  private PersonalInformationActivity target;

  /**
   * Uses the window's decor view as the source, so the layout must already be set before this
   * constructor runs.
   */
  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target, View source) {
    this.target = target;

    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.civ_pi_avatar = Utils.findRequiredViewAsType(source, R.id.civ_pi_avatar, "field 'civ_pi_avatar'", CircleImageView.class);
    target.tv_pi_phone = Utils.findRequiredViewAsType(source, R.id.tv_pi_phone, "field 'tv_pi_phone'", TextView.class);
    target.tv_pi_nickname = Utils.findRequiredViewAsType(source, R.id.tv_pi_nickname, "field 'tv_pi_nickname'", TextView.class);
    target.tv_pi_change_pw = Utils.findRequiredViewAsType(source, R.id.tv_pi_change_pw, "field 'tv_pi_change_pw'", TextView.class);
    target.tv_pi_unbind_third = Utils.findRequiredViewAsType(source, R.id.tv_pi_unbind_third, "field 'tv_pi_unbind_third'", TextView.class);
    target.tv_pi_about_us = Utils.findRequiredViewAsType(source, R.id.tv_pi_about_us, "field 'tv_pi_about_us'", TextView.class);
    target.fb_pi_logout = Utils.findRequiredViewAsType(source, R.id.fb_pi_logout, "field 'fb_pi_logout'", FilterButton.class);
  }

  @Override
  public void unbind() {
    PersonalInformationActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.civ_pi_avatar = null;
    target.tv_pi_phone = null;
    target.tv_pi_nickname = null;
    target.tv_pi_change_pw = null;
    target.tv_pi_unbind_third = null;
    target.tv_pi_about_us = null;
    target.fb_pi_logout = null;
  }
}
