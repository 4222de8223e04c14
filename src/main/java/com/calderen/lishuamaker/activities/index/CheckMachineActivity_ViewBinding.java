/*
 * Connects CheckMachineActivity's title, refresh layout and list to views looked up by id, and
 * nulls them again on unbind. The one-argument constructor searches the activity window's decor
 * view. The two-argument constructor searches any given root view.
 */
package com.calderen.lishuamaker.activities.index;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.lishuamaker.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CheckMachineActivity_ViewBinding implements Unbinder {
    private CheckMachineActivity target;

    @UiThread
    public CheckMachineActivity_ViewBinding(CheckMachineActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckMachineActivity_ViewBinding(CheckMachineActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing view, or one of another type, makes
        // findRequiredViewAsType throw, and the quoted field name appears in the message.
        target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
        target.srl_dr_list = Utils.findRequiredViewAsType(source, R.id.srl_dr_list, "field 'srl_dr_list'", SmartRefreshLayout.class);
        target.rv_dr_list = Utils.findRequiredViewAsType(source, R.id.rv_dr_list, "field 'rv_dr_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CheckMachineActivity target = this.target;
        // unbind works only once. A second call finds target null and throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbinding, these fields are null, so the activity must not touch them.
        target.tv_project_title = null;
        target.srl_dr_list = null;
        target.rv_dr_list = null;
    }
}
