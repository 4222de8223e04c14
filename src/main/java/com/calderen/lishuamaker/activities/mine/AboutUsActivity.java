/*
 * Shows the About page: a white status bar, the title, and the installed version after the "版本号："
 * label, read through Constant.getAppVersion.
 */
package com.calderen.lishuamaker.activities.mine;

import android.view.View;
import android.widget.TextView;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.base.Constant;
import com.calderen.lishuamaker.utils.StatusBarUtil;
import com.selmenia.library.activity.GDSBaseActivity;

/**
 * About the app: its name (from the layout) and the installed version.
 */
public class AboutUsActivity extends GDSBaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        ((TextView) findViewById(R.id.tv_project_title)).setText("关于我们");
        ((TextView) findViewById(R.id.tv_au_version)).setText("版本号：" + Constant.getAppVersion(context));
    }

    @Override
    public void regUIEvent() {

    }

    /**
     * Closes the page and returns to the previous screen; the tapped view is not used.
     */
    public void back(View view) {
        finish();
    }
}
