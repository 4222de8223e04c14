/*
 * Connects a ProductDetailsActivity to the views of its layout and later breaks that link. The
 * constructor finds each view by id under a root view and stores it in the matching activity
 * field: six text views, a Banner, a WebView and a FilterButton. unbind sets the same fields back
 * to null and forgets the activity, so a binding can be undone once.
 */
package com.calderen.lishuamaker.activities.index;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmenia.library.view.FilterButton;
import com.calderen.lishuamaker.R;
import com.youth.banner.Banner;

public class ProductDetailsActivity_ViewBinding implements Unbinder {
  private ProductDetailsActivity target;

  /**
   * Uses the window's decor view as the root, so each id is searched across the activity's whole
   * content.
   */
  public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws when the id is absent under source or the view is not of the given class,
   * and the quoted field name is the text used in that error message.
   */
  public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target, View source) {
    this.target = target;

    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.tv_pd_product_price = Utils.findRequiredViewAsType(source, R.id.tv_pd_product_price, "field 'tv_pd_product_price'", TextView.class);
    target.tv_pd_product_name = Utils.findRequiredViewAsType(source, R.id.tv_pd_product_name, "field 'tv_pd_product_name'", TextView.class);
    target.tv_pd_product_fee = Utils.findRequiredViewAsType(source, R.id.tv_pd_product_fee, "field 'tv_pd_product_fee'", TextView.class);
    target.tv_pd_product_introduce = Utils.findRequiredViewAsType(source, R.id.tv_pd_product_introduce, "field 'tv_pd_product_introduce'", TextView.class);
    target.tv_pd_product_standard = Utils.findRequiredViewAsType(source, R.id.tv_pd_product_standard, "field 'tv_pd_product_standard'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.wv_pd_details_img = Utils.findRequiredViewAsType(source, R.id.wv_pd_details_img, "field 'wv_pd_details_img'", WebView.class);
    target.fb_pd_purchase = Utils.findRequiredViewAsType(source, R.id.fb_pd_purchase, "field 'fb_pd_purchase'", FilterButton.class);
  }

  @Override
  public void unbind() {
    // The activity is moved into a local and the field is nulled before the views are cleared, so
    // a second unbind finds null and throws instead of clearing twice.
    ProductDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_title = null;
    target.tv_pd_product_price = null;
    target.tv_pd_product_name = null;
    target.tv_pd_product_fee = null;
    target.tv_pd_product_introduce = null;
    target.tv_pd_product_standard = null;
    target.banner = null;
    target.wv_pd_details_img = null;
    target.fb_pd_purchase = null;
  }
}
