/*
 * Binds the title TextView, nickname EditText and submit Button of a ChangeNicknameActivity, then
 * nulls them on unbind. The title is looked up by tv_project_title but stored in title_name.
 */
package com.calderen.lishuamaker.activities.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.lishuamaker.R;

public class ChangeNicknameActivity_ViewBinding implements Unbinder {
  private ChangeNicknameActivity target;

  @UiThread
  public ChangeNicknameActivity_ViewBinding(ChangeNicknameActivity target) {
    // The decor view serves as the root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeNicknameActivity_ViewBinding(ChangeNicknameActivity target, View source) {
    this.target = target;

    target.title_name = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'title_name'", TextView.class);
    target.et_cn_nickname = Utils.findRequiredViewAsType(source, R.id.et_cn_nickname, "field 'et_cn_nickname'", EditText.class);
    target.btn_cn_submit = Utils.findRequiredViewAsType(source, R.id.btn_cn_submit, "field 'btn_cn_submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeNicknameActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_name = null;
    target.et_cn_nickname = null;
    target.btn_cn_submit = null;
  }
}
