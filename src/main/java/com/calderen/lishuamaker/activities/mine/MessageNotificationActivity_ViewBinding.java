/*
 * Binds six views of MessageNotificationActivity by ID and nulls them on unbind: the title, tab
 * bar, refresh layout, list, read-all button and empty-list placeholder. The one-argument
 * constructor searches the window's decor view, so the content view must be set first. unbind may
 * run only once: it clears target before the fields and throws on a second call.
 */
package com.calderen.lishuamaker.activities.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.calderen.lishuamaker.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageNotificationActivity_ViewBinding implements Unbinder {
    private MessageNotificationActivity target;

    public MessageNotificationActivity_ViewBinding(MessageNotificationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required and typed. A missing ID, or a view of another class, throws an
     * IllegalStateException naming the quoted field, and the lookups after it are skipped.
     */
    public MessageNotificationActivity_ViewBinding(MessageNotificationActivity target, View source) {
        this.target = target;

        target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
        target.ctl_mn_title = Utils.findRequiredViewAsType(source, R.id.ctl_mn_title, "field 'ctl_mn_title'", CommonTabLayout.class);
        target.srl_mn_list = Utils.findRequiredViewAsType(source, R.id.srl_mn_list, "field 'srl_mn_list'", SmartRefreshLayout.class);
        target.rv_mn_list = Utils.findRequiredViewAsType(source, R.id.rv_mn_list, "field 'rv_mn_list'", RecyclerView.class);
        target.tv_ml_read = Utils.findRequiredViewAsType(source, R.id.tv_ml_read, "field 'tv_ml_read'", TextView.class);
        target.load_noting_iv = Utils.findRequiredViewAsType(source, R.id.load_noting_iv, "field 'load_noting_iv'", ImageView.class);
    }

    @Override
    public void unbind() {
        MessageNotificationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to its views. Listeners and callbacks in the activity
        // that read these fields afterwards see null.
        target.tv_project_title = null;
        target.ctl_mn_title = null;
        target.srl_mn_list = null;
        target.rv_mn_list = null;
        target.tv_ml_read = null;
        target.load_noting_iv = null;
    }
}
