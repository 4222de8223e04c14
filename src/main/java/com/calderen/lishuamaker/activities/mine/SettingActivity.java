/*
 * Shows the settings screen, with rows leading to changing the login password and unbinding
 * third-party accounts, and a logout button. Logout sets the stored login flag to false, removes
 * the cached profile, card and bank values, and opens the code login screen in a fresh task where
 * it is the only screen.
 */
package com.calderen.lishuamaker.activities.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmenia.library.activity.GDSBaseActivity;
import com.selmenia.library.view.FilterButton;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.activities.CodeLoginActivity;
import com.calderen.lishuamaker.utils.PropertiesUtil;
import com.calderen.lishuamaker.utils.StatusBarUtil;

//设置
public class SettingActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.fb_set_logout)
    FilterButton fb_set_logout;
    @BindView(R.id.tv_set_change_pw)
    TextView tv_set_change_pw;
    @BindView(R.id.tv_set_unbind_third)
    TextView tv_set_unbind_third;

    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initUI() {
        // Binding must run before any bound field is used; until then tv_project_title and the
        // other views are null.
        ButterKnife.bind(this);
        //设置沉浸式状态栏
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("设置");

    }

    @Override
    public void regUIEvent() {
        //修改密码
        tv_set_change_pw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity(ChangeLoginPasswordActivity.class);
            }
        });
        //第三方解绑
        tv_set_unbind_third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity(UnBindThirdActivity.class);
            }
        });
        //退出登录
        fb_set_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before leaving, so a screen that checks it afterwards treats
                // the user as logged out.
                PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.LOGINSTATE, false);
                // 清空个人信息
                PropertiesUtil.getInstance().remove("name");
                PropertiesUtil.getInstance().remove("user_id");
                PropertiesUtil.getInstance().remove("avatar");
                PropertiesUtil.getInstance().remove("nickname");
                PropertiesUtil.getInstance().remove("phone");
                PropertiesUtil.getInstance().remove("state");
                PropertiesUtil.getInstance().remove("invite_code");
                PropertiesUtil.getInstance().remove("qr_code");
                PropertiesUtil.getInstance().remove("is_union_master");
                // The ID number and name saved by real-name verification are cleared along with
                // the rest.
                PropertiesUtil.getInstance().remove("card_no");
                PropertiesUtil.getInstance().remove("real_name");
                PropertiesUtil.getInstance().remove("bank_city");
                PropertiesUtil.getInstance().remove("bank_code");
                PropertiesUtil.getInstance().remove("bank_name");
                PropertiesUtil.getInstance().remove("bank_source");
                PropertiesUtil.getInstance().remove("reserve_phone");
                // NEW_TASK with CLEAR_TASK closes every logged-in screen, so the login screen is
                // left alone in the task and back cannot return to them.
                activity(new Intent(SettingActivity.this, CodeLoginActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        });
    }

    //返回
    public void back(View view) {
        finish();
    }
}
