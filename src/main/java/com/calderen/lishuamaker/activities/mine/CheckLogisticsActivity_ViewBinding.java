/*
 * Binds CheckLogisticsActivity's view fields to the views found by id, and clears them again
 * later. ButterKnife.bind(activity) locates this class by its name and calls the one-argument
 * constructor, which searches the window's decor view.
 */
package com.calderen.lishuamaker.activities.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmenia.library.view.FilterButton;
import com.calderen.lishuamaker.R;

public class CheckLogisticsActivity_ViewBinding implements Unbinder {
    private CheckLogisticsActivity target;

    public CheckLogisticsActivity_ViewBinding(CheckLogisticsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CheckLogisticsActivity_ViewBinding(CheckLogisticsActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing from the layout or
        // has a different view type, so the layout must contain all six views.
        target.iv_project_back = Utils.findRequiredViewAsType(source, R.id.iv_project_back, "field 'iv_project_back'", ImageView.class);
        target.tv_ce_express_name = Utils.findRequiredViewAsType(source, R.id.tv_ce_express_name, "field 'tv_ce_express_name'", TextView.class);
        target.wb_ce_webview = Utils.findRequiredViewAsType(source, R.id.wb_ce_webview, "field 'wb_ce_webview'", WebView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'title'", TextView.class);
        target.pb_ce_progressBar=Utils.findRequiredViewAsType(source,R.id.pb_ce_progressBar, "field 'pb_ce_progressBar'", ProgressBar.class);
        target.fb_ce_copy=Utils.findRequiredViewAsType(source,R.id.fb_ce_copy, "field 'fb_ce_copy'", FilterButton.class);
    }

    @Override
    public void unbind() {
        CheckLogisticsActivity target = this.target;
        // target is nulled before the fields, so a second unbind hits this guard and throws
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_project_back = null;
        target.tv_ce_express_name = null;
        target.wb_ce_webview = null;
        target.title = null;
        target.pb_ce_progressBar=null;
        target.fb_ce_copy=null;
    }
}
