/*
 * Binds the views of the home-screen fragment and releases them again. The constructor looks up
 * each view by id in the given root view and stores it, cast to its expected type, in the matching
 * field of the target fragment. unbind() then sets every one of those fields back to null. The
 * fragment must call the constructor once its layout is inflated and call unbind() at most once
 * afterwards.
 */
package com.calderen.lishuamaker.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmenia.library.view.CircleImageView;
import com.calderen.lishuamaker.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It stays set from construction until unbind(), and null
   * afterwards marks the bindings as already cleared.
   */
  private IndexFragment target;

  /**
   * Each lookup searches the subtree of source for the id. If the id is missing or the view has
   * the wrong class, Utils.findRequiredViewAsType throws, so the fragment never gets a partly
   * filled set of fields.
   */
  public IndexFragment_ViewBinding(IndexFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the lookup fails.
    target.tv_index_ep = Utils.findRequiredViewAsType(source, R.id.tv_index_ep, "field 'tv_index_ep'", TextView.class);
    target.tv_index_cumulative_transaction = Utils.findRequiredViewAsType(source, R.id.tv_index_cumulative_transaction, "field 'tv_index_cumulative_transaction'", TextView.class);
    target.tv_index_new_maker = Utils.findRequiredViewAsType(source, R.id.tv_index_new_maker, "field 'tv_index_new_maker'", TextView.class);
    target.tv_index_new_merchant = Utils.findRequiredViewAsType(source, R.id.tv_index_new_merchant, "field 'tv_index_new_merchant'", TextView.class);
    target.tv_index_balance = Utils.findRequiredViewAsType(source, R.id.tv_index_balance, "field 'tv_index_balance'", TextView.class);
    target.tv_index_username = Utils.findRequiredViewAsType(source, R.id.tv_index_username, "field 'tv_index_username'", TextView.class);
    target.tv_index_phone = Utils.findRequiredViewAsType(source, R.id.tv_index_phone, "field 'tv_index_phone'", TextView.class);
    // The avatar view is a CircleImageView, so the declared field type must match that class or
    // the cast check fails.
    target.civ_index_head = Utils.findRequiredViewAsType(source, R.id.civ_index_head, "field 'civ_index_head'", CircleImageView.class);
    target.iv_index_banner1 = Utils.findRequiredViewAsType(source, R.id.iv_index_banner1, "field 'iv_index_banner1'", ImageView.class);
    target.iv_index_banner2 = Utils.findRequiredViewAsType(source, R.id.iv_index_banner2, "field 'iv_index_banner2'", ImageView.class);
    target.iv_index_banner3 = Utils.findRequiredViewAsType(source, R.id.iv_index_banner3, "field 'iv_index_banner3'", ImageView.class);
    target.iv_index_banner4 = Utils.findRequiredViewAsType(source, R.id.iv_index_banner4, "field 'iv_index_banner4'", ImageView.class);
    target.iv_index_banner5 = Utils.findRequiredViewAsType(source, R.id.iv_index_banner5, "field 'iv_index_banner5'", ImageView.class);
    target.index_lamp = Utils.findRequiredViewAsType(source, R.id.index_lamp, "field 'index_lamp'", MarqueeView.class);
    target.tv_index_performance_management = Utils.findRequiredViewAsType(source, R.id.tv_index_performance_management, "field 'tv_index_performance_management'", TextView.class);
    target.tv_index_merchant_management = Utils.findRequiredViewAsType(source, R.id.tv_index_merchant_management, "field 'tv_index_merchant_management'", TextView.class);
    target.tv_index_equipment_management = Utils.findRequiredViewAsType(source, R.id.tv_index_equipment_management, "field 'tv_index_equipment_management'", TextView.class);
    target.tv_index_my_wallet = Utils.findRequiredViewAsType(source, R.id.tv_index_my_wallet, "field 'tv_index_my_wallet'", TextView.class);
    target.iv_index_kefu = Utils.findRequiredViewAsType(source, R.id.iv_index_kefu, "field 'iv_index_kefu'", ImageView.class);
    // The carousel, the scrolling text view above and the pull-to-refresh container are library
    // view types, so the layout must declare these exact classes under these ids.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.srl_index_sv = Utils.findRequiredViewAsType(source, R.id.srl_index_sv, "field 'srl_index_sv'", SmartRefreshLayout.class);
    target.ll_index_hide = Utils.findRequiredViewAsType(source, R.id.ll_index_hide, "field 'll_index_hide'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The reference is copied into a local and the field is cleared before any other work. A
    // second unbind() therefore hits the null check and throws instead of running the clearing
    // again.
    IndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the fragment drop its references to the old view tree, so the views
    // can be garbage-collected while the fragment object itself stays alive.
    target.tv_index_ep = null;
    target.tv_index_cumulative_transaction = null;
    target.tv_index_new_maker = null;
    target.tv_index_new_merchant = null;
    target.tv_index_balance = null;
    target.tv_index_username = null;
    target.tv_index_phone = null;
    target.civ_index_head = null;
    target.iv_index_banner1 = null;
    target.iv_index_banner2 = null;
    target.iv_index_banner3 = null;
    target.iv_index_banner4 = null;
    target.iv_index_banner5 = null;
    target.index_lamp = null;
    target.tv_index_performance_management = null;
    target.tv_index_merchant_management = null;
    target.tv_index_equipment_management = null;
    target.tv_index_my_wallet = null;
    target.iv_index_kefu = null;
    target.banner = null;
    target.srl_index_sv = null;
    target.ll_index_hide = null;
  }
}
