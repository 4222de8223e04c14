/*
 * Fills the maker-team screen's nine view fields by looking each one up by id in a source view,
 * and sets them all back to null on unbind. The one-argument constructor uses the activity
 * window's decor view as the source, so it only works after the layout is set. Any id that is
 * missing, or that points to a view of another type, makes the lookup fail with the quoted field
 * name in its message.
 */
package com.calderen.lishuamaker.activities.team;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmenia.library.view.CircleImageView;
import com.calderen.lishuamaker.R;

public class MyMakerActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; it being null is what marks the bindings as cleared.
   */
  private MyMakerActivity target;

  public MyMakerActivity_ViewBinding(MyMakerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyMakerActivity_ViewBinding(MyMakerActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the error raised when the id is missing or the view has a
    // different type.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.civ_mm_head = Utils.findRequiredViewAsType(source, R.id.civ_mm_head, "field 'civ_mm_head'", CircleImageView.class);
    target.tv_mm_username = Utils.findRequiredViewAsType(source, R.id.tv_mm_username, "field 'tv_mm_username'", TextView.class);
    target.tv_mm_level_name = Utils.findRequiredViewAsType(source, R.id.tv_mm_level_name, "field 'tv_mm_level_name'", TextView.class);
    target.tv_mm_people_total = Utils.findRequiredViewAsType(source, R.id.tv_mm_people_total, "field 'tv_mm_people_total'", TextView.class);
    target.tv_mm_people_today = Utils.findRequiredViewAsType(source, R.id.tv_mm_people_today, "field 'tv_mm_people_today'", TextView.class);
    target.tv_mm_people_month = Utils.findRequiredViewAsType(source, R.id.tv_mm_people_month, "field 'tv_mm_people_month'", TextView.class);
    target.rv_mm_maker = Utils.findRequiredViewAsType(source, R.id.rv_mm_maker, "field 'rv_mm_maker'", RecyclerView.class);
    target.tv_em_policy_list = Utils.findRequiredViewAsType(source, R.id.tv_em_policy_list, "field 'tv_em_policy_list'", TextView.class);
  }

  @Override
  public void unbind() {
    MyMakerActivity target = this.target;
    // A second unbind throws. The target is dropped first, so this binding no longer refers to the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity no longer holds its views after unbind.
    target.tv_project_title = null;
    target.civ_mm_head = null;
    target.tv_mm_username = null;
    target.tv_mm_level_name = null;
    target.tv_mm_people_total = null;
    target.tv_mm_people_today = null;
    target.tv_mm_people_month = null;
    target.rv_mm_maker = null;
    target.tv_em_policy_list = null;
  }
}
