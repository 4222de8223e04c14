/*
 * Binds the wallet screen's title, right-hand title text, record list, balance, withdraw button
 * and refresh layout into the activity's fields, and sets them to null again on unbind. The
 * one-argument constructor searches the window's decor view. Each id must resolve to a view of the
 * stated class, or the lookup throws.
 */
package com.calderen.lishuamaker.activities.index;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.lishuamaker.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyWalletActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private MyWalletActivity target;

  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // Searching from the decor view covers the whole window, so the activity's content view must
    // be set before this binding is made.
    this(target, target.getWindow().getDecorView());
  }

  public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
    this.target = target;

    // The activity's @BindView fields are package-private, which lets this class assign them
    // directly.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.tv_project_right = Utils.findRequiredViewAsType(source, R.id.tv_project_right, "field 'tv_project_right'", TextView.class);
    target.rv_mw_list = Utils.findRequiredViewAsType(source, R.id.rv_mw_list, "field 'rv_mw_list'", RecyclerView.class);
    target.tv_mw_balance_total = Utils.findRequiredViewAsType(source, R.id.tv_mw_balance_total, "field 'tv_mw_balance_total'", TextView.class);
    target.tv_mw_balance_withdrawal = Utils.findRequiredViewAsType(source, R.id.tv_mw_balance_withdrawal, "field 'tv_mw_balance_withdrawal'", TextView.class);
    target.srl_mw_list = Utils.findRequiredViewAsType(source, R.id.srl_mw_list, "field 'srl_mw_list'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    // A second unbind finds the reference already null and throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.tv_project_right = null;
    target.rv_mw_list = null;
    target.tv_mw_balance_total = null;
    target.tv_mw_balance_withdrawal = null;
    target.srl_mw_list = null;
  }
}
