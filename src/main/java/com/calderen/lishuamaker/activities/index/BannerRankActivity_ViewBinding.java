/*
 * Connects BannerRankActivity's month label and ranking list to views looked up by id, and nulls
 * them again on unbind. The one-argument constructor searches the activity window's decor view.
 * The two-argument constructor searches any given root view.
 */
package com.calderen.lishuamaker.activities.index;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.lishuamaker.R;

public class BannerRankActivity_ViewBinding implements Unbinder {
    private BannerRankActivity target;

    @UiThread
    public BannerRankActivity_ViewBinding(BannerRankActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BannerRankActivity_ViewBinding(BannerRankActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing view, or one of another type, makes
        // findRequiredViewAsType throw, and the quoted field name appears in the message.
        target.tv_br_month_screen = Utils.findRequiredViewAsType(source, R.id.tv_br_month_screen, "field 'tv_br_month_screen'", TextView.class);
        target.rv_br_list = Utils.findRequiredViewAsType(source, R.id.rv_br_list, "field 'rv_br_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BannerRankActivity target = this.target;
        // unbind works only once. A second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_br_month_screen = null;
        target.rv_br_list = null;
    }
}
