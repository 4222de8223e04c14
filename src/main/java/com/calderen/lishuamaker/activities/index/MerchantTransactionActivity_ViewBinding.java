/*
 * Binds the views of a merchant transaction screen into the activity's fields, and clears those
 * fields again. The one-argument constructor looks the ids up under the window's decor view, and
 * the other looks them up under any root it is given. Each lookup must find a view of the stated
 * class. unbind may run only once: it drops the activity reference and sets to null every field
 * the constructor filled.
 */
package com.calderen.lishuamaker.activities.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.lishuamaker.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MerchantTransactionActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind. Null means the bindings were already
   * cleared.
   */
  private MerchantTransactionActivity target;

  public MerchantTransactionActivity_ViewBinding(MerchantTransactionActivity target) {
    // The decor view is the root of the whole window, so the ids may sit anywhere in the
    // activity's layout. The content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MerchantTransactionActivity_ViewBinding(MerchantTransactionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another class, so a
    // layout that loses one of these ids fails here at bind time.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.tv_team_my_merchants = Utils.findRequiredViewAsType(source, R.id.tv_team_my_merchants, "field 'tv_team_my_merchants'", TextView.class);
    target.tv_team_added_month = Utils.findRequiredViewAsType(source, R.id.tv_team_added_month, "field 'tv_team_added_month'", TextView.class);
    target.tv_ar_reward = Utils.findRequiredViewAsType(source, R.id.tv_ar_reward, "field 'tv_ar_reward'", TextView.class);
    target.tv_mc_date = Utils.findRequiredViewAsType(source, R.id.tv_mc_date, "field 'tv_mc_date'", TextView.class);
    target.srl_ar_list = Utils.findRequiredViewAsType(source, R.id.srl_ar_list, "field 'srl_ar_list'", SmartRefreshLayout.class);
    target.rv_mt_list = Utils.findRequiredViewAsType(source, R.id.rv_mt_list, "field 'rv_mt_list'", RecyclerView.class);
    target.iv_ar_no_data = Utils.findRequiredViewAsType(source, R.id.iv_ar_no_data, "field 'iv_ar_no_data'", ImageView.class);
  }

  @Override
  public void unbind() {
    MerchantTransactionActivity target = this.target;
    // The reference is read and cleared before the fields are, so a second unbind reaches this
    // check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.tv_team_my_merchants = null;
    target.tv_team_added_month = null;
    target.tv_ar_reward = null;
    target.tv_mc_date = null;
    target.srl_ar_list = null;
    target.rv_mt_list = null;
    target.iv_ar_no_data = null;
  }
}
