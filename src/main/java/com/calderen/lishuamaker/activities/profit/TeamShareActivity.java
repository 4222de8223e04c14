/*
 * Shows a screen whose only dynamic content is a title. initUI binds the title view, gives the
 * status bar a white colour with light-mode icons, and sets the title text, and back closes the
 * screen.
 */
package com.calderen.lishuamaker.activities.profit;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmenia.library.activity.GDSBaseActivity;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.utils.StatusBarUtil;

public class TeamShareActivity extends GDSBaseActivity {
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;

    @Override
    public void regUIEvent() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_member_commission;
    }

    @Override
    public void initUI() {
        // Binding must come first, because tv_project_title stays null until ButterKnife fills it.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("团队分润");
    }

    public void back(View view) {
        finish();
    }
}
