/*
 * Connects ConfirmDistributionActivity's title, recipient, count and model labels, machine list
 * and confirm button to views looked up by id, and nulls them again on unbind. The one-argument
 * constructor searches the activity window's decor view. The two-argument constructor searches any
 * given root view.
 */
package com.calderen.lishuamaker.activities.index;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmenia.library.view.FilterButton;
import com.calderen.lishuamaker.R;

public class ConfirmDistributionActivity_ViewBinding implements Unbinder {
    private ConfirmDistributionActivity target;

    @UiThread
    public ConfirmDistributionActivity_ViewBinding(ConfirmDistributionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfirmDistributionActivity_ViewBinding(ConfirmDistributionActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing view, or one of another type, makes
        // findRequiredViewAsType throw, and the quoted field name appears in the message.
        target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
        target.tv_cd_name = Utils.findRequiredViewAsType(source, R.id.tv_cd_name, "field 'tv_cd_name'", TextView.class);
        target.tv_cd_num = Utils.findRequiredViewAsType(source, R.id.tv_cd_num, "field 'tv_cd_num'", TextView.class);
        target.tv_cd_policy = Utils.findRequiredViewAsType(source, R.id.tv_cd_policy, "field 'tv_cd_policy'", TextView.class);
        target.rv_cd_list = Utils.findRequiredViewAsType(source, R.id.rv_cd_list, "field 'rv_cd_list'", RecyclerView.class);
        // The confirm button is looked up as FilterButton, so the layout view with this id must be
        // of that type.
        target.fb_cd_confirm = Utils.findRequiredViewAsType(source, R.id.fb_cd_confirm, "field 'fb_cd_confirm'", FilterButton.class);
    }

    @Override
    public void unbind() {
        ConfirmDistributionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind call throw instead of running again.
        this.target = null;

        // After unbinding, every bound field is null, so nothing in the activity should read these
        // views afterwards.
        target.tv_project_title = null;
        target.tv_cd_name = null;
        target.tv_cd_num = null;
        target.tv_cd_policy = null;
        target.rv_cd_list = null;
        target.fb_cd_confirm = null;
    }
}
