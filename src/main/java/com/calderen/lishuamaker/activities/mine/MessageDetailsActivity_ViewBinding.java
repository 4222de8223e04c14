/*
 * Binds the four text views of MessageDetailsActivity by ID when constructed, and nulls them on
 * unbind. The one-argument constructor searches the activity window's decor view. unbind throws if
 * called a second time, because it clears target first.
 */
package com.calderen.lishuamaker.activities.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.lishuamaker.R;

public class MessageDetailsActivity_ViewBinding implements Unbinder {
    private MessageDetailsActivity target;

    public MessageDetailsActivity_ViewBinding(MessageDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required. An absent ID, or a view that is not a TextView, throws an
     * IllegalStateException naming the quoted field, and the lookups after it do not run.
     */
    public MessageDetailsActivity_ViewBinding(MessageDetailsActivity target, View source) {
        this.target = target;

        target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
        target.tv_md_title = Utils.findRequiredViewAsType(source, R.id.tv_md_title, "field 'tv_md_title'", TextView.class);
        target.tv_md_date = Utils.findRequiredViewAsType(source, R.id.tv_md_date, "field 'tv_md_date'", TextView.class);
        target.tv_md_content = Utils.findRequiredViewAsType(source, R.id.tv_md_content, "field 'tv_md_content'", TextView.class);
    }

    @Override
    public void unbind() {
        MessageDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the activity's references to its views. Any later access through these fields
        // sees null.
        target.tv_project_title = null;
        target.tv_md_title = null;
        target.tv_md_date = null;
        target.tv_md_content = null;
    }
}
