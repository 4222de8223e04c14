/*
 * Binds the eight view fields of PromotionRewardActivity by id from a root view, and nulls them
 * again on unbind. findRequiredViewAsType reports a missing or wrongly typed view using the field
 * description passed with it.
 */
package com.calderen.lishuamaker.activities.profit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderen.lishuamaker.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PromotionRewardActivity_ViewBinding implements Unbinder {
    private PromotionRewardActivity target;

    /**
     * Looks the views up under the window's decor view, so the activity's layout must already be
     * set when this runs.
     */
    public PromotionRewardActivity_ViewBinding(PromotionRewardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PromotionRewardActivity_ViewBinding(PromotionRewardActivity target, View source) {
        this.target = target;
        target.tv_project_title = Utils.findRequiredViewAsType(source,R.id.tv_project_title,"field 'tv_project_title'",TextView.class);
        target.srl_da_list = Utils.findRequiredViewAsType(source,R.id.srl_da_list,"field 'srl_da_list'", SmartRefreshLayout.class);
        target.rv_da_list = Utils.findRequiredViewAsType(source,R.id.rv_da_list,"field 'rv_da_list'", RecyclerView.class);
        target.iv_da_no_data = Utils.findRequiredViewAsType(source,R.id.iv_da_no_data,"field 'iv_da_no_data'",ImageView.class);
        target.tv_team_my_merchants = Utils.findRequiredViewAsType(source,R.id.tv_team_my_merchants,"field 'tv_team_my_merchants'",TextView.class);
        target.tv_team_added_yesterday = Utils.findRequiredViewAsType(source,R.id.tv_team_added_yesterday,"field 'tv_team_added_yesterday'",TextView.class);
        target.tv_team_added_month = Utils.findRequiredViewAsType(source,R.id.tv_team_added_month,"field 'tv_team_added_month'",TextView.class);
        target.tv_mc_date = Utils.findRequiredViewAsType(source,R.id.tv_mc_date,"field 'tv_mc_date'",TextView.class);

    }

    /**
     * Only one unbind call succeeds. target is nulled before the fields are cleared, so a second
     * call finds null and throws IllegalStateException.
     */
    @Override
    public void unbind() {
        PromotionRewardActivity t = target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        t.tv_project_title = null;
        t.srl_da_list = null;
        t.rv_da_list = null;
        t.iv_da_no_data = null;
        t.tv_team_my_merchants = null;
        t.tv_team_added_yesterday = null;
        t.tv_team_added_month = null;
        t.tv_mc_date = null;
    }
}
