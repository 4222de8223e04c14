/*
 * Looks up seventeen views of a DataStatisticsActivity by resource ID and stores them in its
 * fields, then clears those fields on unbind. All lookups happen once, in the constructor, under
 * either the window's decor view or a view the caller passes. unbind may run only once per
 * instance, because it drops the held activity before nulling the fields.
 */
package com.calderen.lishuamaker.activities.mine;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.lishuamaker.R;

public class DataStatisticsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
     * is detected.
     */
    private DataStatisticsActivity target;

    /**
     * Uses the activity window's decor view as the search root. The activity's content view must
     * already be set, or every required lookup fails.
     */
    public DataStatisticsActivity_ViewBinding(DataStatisticsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup must find a view of the stated class under source. ButterKnife's
     * findRequiredViewAsType throws an IllegalStateException naming the quoted field when the ID
     * is absent or the view is another class. A layout that loses one of these IDs therefore fails
     * here, at bind time.
     */
    public DataStatisticsActivity_ViewBinding(DataStatisticsActivity target, View source) {
        this.target = target;

        // The lookups are independent of each other. The first one that throws stops the rest,
        // leaving only the fields before it set.
        target.rg_ds_data_type = Utils.findRequiredViewAsType(source, R.id.rg_ds_data_type, "field 'rg_ds_data_type'", RadioGroup.class);
        target.rb_ds_total_data = Utils.findRequiredViewAsType(source, R.id.rb_ds_total_data, "field 'rb_ds_total_data'", RadioButton.class);
        target.rb_ds_month_data = Utils.findRequiredViewAsType(source, R.id.rb_ds_month_data, "field 'rb_ds_month_data'", RadioButton.class);
        target.tv_ds_username = Utils.findRequiredViewAsType(source, R.id.tv_ds_username, "field 'tv_ds_username'", TextView.class);
        target.tv_ds_date = Utils.findRequiredViewAsType(source, R.id.tv_ds_date, "field 'tv_ds_date'", TextView.class);
        target.tv_ds_team_user_count = Utils.findRequiredViewAsType(source, R.id.tv_ds_team_user_count, "field 'tv_ds_team_user_count'", TextView.class);
        target.tv_ds_direct_user_count = Utils.findRequiredViewAsType(source, R.id.tv_ds_direct_user_count, "field 'tv_ds_direct_user_count'", TextView.class);
        target.tv_ds_team_trade_amount = Utils.findRequiredViewAsType(source, R.id.tv_ds_team_trade_amount, "field 'tv_ds_team_trade_amount'", TextView.class);
        target.tv_ds_team_trade_count = Utils.findRequiredViewAsType(source, R.id.tv_ds_team_trade_count, "field 'tv_ds_team_trade_count'", TextView.class);
        target.tv_ds_team_machine_count = Utils.findRequiredViewAsType(source, R.id.tv_ds_team_machine_count, "field 'tv_ds_team_machine_count'", TextView.class);
        target.tv_ds_team_bind_count = Utils.findRequiredViewAsType(source, R.id.tv_ds_team_bind_count, "field 'tv_ds_team_bind_count'", TextView.class);
        target.tv_ds_team_act_count = Utils.findRequiredViewAsType(source, R.id.tv_ds_team_act_count, "field 'tv_ds_team_act_count'", TextView.class);
        target.tv_ds_user_trade_amount = Utils.findRequiredViewAsType(source, R.id.tv_ds_user_trade_amount, "field 'tv_ds_user_trade_amount'", TextView.class);
        target.tv_ds_user_trade_count = Utils.findRequiredViewAsType(source, R.id.tv_ds_user_trade_count, "field 'tv_ds_user_trade_count'", TextView.class);
        target.tv_ds_user_machine_count = Utils.findRequiredViewAsType(source, R.id.tv_ds_user_machine_count, "field 'tv_ds_user_machine_count'", TextView.class);
        target.tv_ds_user_bind_count = Utils.findRequiredViewAsType(source, R.id.tv_ds_user_bind_count, "field 'tv_ds_user_bind_count'", TextView.class);
        target.tv_ds_user_act_count = Utils.findRequiredViewAsType(source, R.id.tv_ds_user_act_count, "field 'tv_ds_user_act_count'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copies target into a local before clearing the field, so the nulling below can still
        // reach the activity.
        DataStatisticsActivity target = this.target;
        // A second call finds target null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity drops its view references. Code in the activity
        // that reads these fields after unbind sees null.
        target.rg_ds_data_type = null;
        target.rb_ds_total_data = null;
        target.rb_ds_month_data = null;
        target.tv_ds_username = null;
        target.tv_ds_date = null;
        target.tv_ds_team_user_count = null;
        target.tv_ds_direct_user_count = null;
        target.tv_ds_team_trade_amount = null;
        target.tv_ds_team_trade_count = null;
        target.tv_ds_team_machine_count = null;
        target.tv_ds_team_bind_count = null;
        target.tv_ds_team_act_count = null;
        target.tv_ds_user_trade_amount = null;
        target.tv_ds_user_trade_count = null;
        target.tv_ds_user_machine_count = null;
        target.tv_ds_user_bind_count = null;
        target.tv_ds_user_act_count = null;
    }
}
