/*
 * Connects each @BindView field of MerchantManagementActivity to its view and clears them again on
 * unbind. The one-argument constructor searches the activity's whole decor view, and the
 * two-argument constructor looks up each id in a given root. findRequiredViewAsType fails, naming
 * the quoted field, when a view is missing or has the wrong type. unbind nulls every field and may
 * run only once.
 */
package com.calderen.lishuamaker.activities.index;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.lishuamaker.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MerchantManagementActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are set. It becomes null on unbind, which is how a second unbind is
   * detected.
   */
  private MerchantManagementActivity target;

  public MerchantManagementActivity_ViewBinding(MerchantManagementActivity target) {
    // The window's decor view is the search root, so any id in the content layout is found.
    this(target, target.getWindow().getDecorView());
  }

  public MerchantManagementActivity_ViewBinding(MerchantManagementActivity target, View source) {
    this.target = target;

    // The quoted string only names the field in the error raised if the lookup fails.
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.srl_mm_list = Utils.findRequiredViewAsType(source, R.id.srl_mm_list, "field 'srl_mm_list'", SmartRefreshLayout.class);
    target.et_mm_input = Utils.findRequiredViewAsType(source, R.id.et_mm_input, "field 'et_mm_input'", EditText.class);
    target.tv_mm_search = Utils.findRequiredViewAsType(source, R.id.tv_mm_search, "field 'tv_mm_search'", TextView.class);
    target.rv_mm_list = Utils.findRequiredViewAsType(source, R.id.rv_mm_list, "field 'rv_mm_list'", RecyclerView.class);
    target.iv_mm_no_data = Utils.findRequiredViewAsType(source, R.id.iv_mm_no_data, "field 'iv_mm_no_data'", ImageView.class);
    target.ll_mm_ = Utils.findRequiredViewAsType(source, R.id.ll_mm_, "field 'll_mm_'", LinearLayout.class);
    target.tv_mm_merchant_num = Utils.findRequiredViewAsType(source, R.id.tv_mm_merchant_num, "field 'tv_mm_merchant_num'", TextView.class);
    target.tv_mm_added_yesterday = Utils.findRequiredViewAsType(source, R.id.tv_mm_added_yesterday, "field 'tv_mm_added_yesterday'", TextView.class);
    target.tv_mm_added_month = Utils.findRequiredViewAsType(source, R.id.tv_mm_added_month, "field 'tv_mm_added_month'", TextView.class);
  }

  @Override
  public void unbind() {
    MerchantManagementActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so this binding stops holding the activity.
    this.target = null;

    target.tv_project_title = null;
    target.srl_mm_list = null;
    target.et_mm_input = null;
    target.tv_mm_search = null;
    target.rv_mm_list = null;
    target.iv_mm_no_data = null;
    target.ll_mm_ = null;
    target.tv_mm_merchant_num = null;
    target.tv_mm_added_yesterday = null;
    target.tv_mm_added_month = null;
  }
}
