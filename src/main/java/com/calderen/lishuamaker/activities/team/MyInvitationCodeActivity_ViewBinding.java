/*
 * Fills the invitation-code screen's seven view fields by looking each one up by id in a source
 * view, and sets them all back to null on unbind. The one-argument constructor uses the activity
 * window's decor view as the source, so the layout must already be set.
 */
package com.calderen.lishuamaker.activities.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmenia.library.view.FilterButton;
import com.calderen.lishuamaker.R;

public class MyInvitationCodeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; it being null is what marks the bindings as cleared.
   */
  private MyInvitationCodeActivity target;

  public MyInvitationCodeActivity_ViewBinding(MyInvitationCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyInvitationCodeActivity_ViewBinding(MyInvitationCodeActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the error raised when the id is missing or the view has a
    // different type.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.tv_mic_name = Utils.findRequiredViewAsType(source, R.id.tv_mic_name, "field 'tv_mic_name'", TextView.class);
    target.tv_mic_code = Utils.findRequiredViewAsType(source, R.id.tv_mic_code, "field 'tv_mic_code'", TextView.class);
    target.iv_mic_code = Utils.findRequiredViewAsType(source, R.id.iv_mic_code, "field 'iv_mic_code'", ImageView.class);
    target.fb_mic_download = Utils.findRequiredViewAsType(source, R.id.fb_mic_download, "field 'fb_mic_download'", FilterButton.class);
    target.rl_mic_download = Utils.findRequiredViewAsType(source, R.id.rl_mic_download, "field 'rl_mic_download'", RelativeLayout.class);
    target.iv_ic_share = Utils.findRequiredViewAsType(source, R.id.iv_ic_share, "field 'iv_ic_share'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyInvitationCodeActivity target = this.target;
    // A second unbind throws. The target is dropped first, so this binding no longer refers to the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.tv_mic_name = null;
    target.tv_mic_code = null;
    target.iv_mic_code = null;
    target.fb_mic_download = null;
    target.rl_mic_download = null;
    target.iv_ic_share = null;
  }
}
