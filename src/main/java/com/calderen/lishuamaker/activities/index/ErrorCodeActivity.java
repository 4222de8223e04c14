/*
 * Shows the error-code guide screen: it binds the title view, sets a white, light status bar and
 * the title text, and closes when back is pressed.
 */
package com.calderen.lishuamaker.activities.index;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmenia.library.activity.GDSBaseActivity;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.utils.StatusBarUtil;

public class ErrorCodeActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;

    @Override
    public void initUI() {
        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);

        tv_project_title.setText("错误码指南");
    }

    public void back(View view) {
        finish();
    }

    @Override
    public void regUIEvent() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_error_code;
    }
}
