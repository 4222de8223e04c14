package com.calderen.lishuamaker.activities.mine;

import android.view.View;
import android.widget.TextView;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.utils.PropertiesUtil;
import com.calderen.lishuamaker.utils.StatusBarUtil;
import com.selmenia.library.activity.GDSBaseActivity;

/**
 * The user's certificate of authorization: the stored real name, invite code and level on one card.
 */
public class AuthorizationCertificateActivity extends GDSBaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_authorization_certificate;
    }

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        ((TextView) findViewById(R.id.tv_project_title)).setText("授权证书");
        PropertiesUtil store = PropertiesUtil.getInstance();
        ((TextView) findViewById(R.id.tv_ac_name)).setText("姓名：" + store.getString("real_name", ""));
        ((TextView) findViewById(R.id.tv_ac_invite_code)).setText("邀请码：" + store.getString("invite_code", ""));
        // The level shown is the stored value plus 5, as on the mine tab.
        String maxLevel = store.getString("max_level", "");
        ((TextView) findViewById(R.id.tv_ac_level)).setText("等级：Lv." + (maxLevel.isEmpty() ? 0 : Integer.valueOf(maxLevel) + 5));
    }

    @Override
    public void regUIEvent() {

    }

    public void back(View view) {
        finish();
    }
}
