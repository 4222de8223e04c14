/*
 * Checks that the authorization certificate screen reads the name, invite code and level from
 * PropertiesUtil and shows each with its label; no network is used.
 */
package com.calderen.lishuamaker.activities.mine;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.utils.PropertiesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthorizationCertificateActivityTest {

    private static String text(AuthorizationCertificateActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStoredNameInviteCodeAndLevel() {
        // As a login stores them.
        PropertiesUtil.getInstance().setString("real_name", "张三");
        PropertiesUtil.getInstance().setString("invite_code", "A10001");
        // The stored level is "2", but the screen shows "Lv.7", so the shown level is mapped from
        // the stored value rather than printed as stored.
        PropertiesUtil.getInstance().setString("max_level", "2");
        AuthorizationCertificateActivity activity = Robolectric.buildActivity(AuthorizationCertificateActivity.class).setup().get();

        assertEquals("姓名：张三", text(activity, R.id.tv_ac_name));
        assertEquals("邀请码：A10001", text(activity, R.id.tv_ac_invite_code));
        assertEquals("等级：Lv.7", text(activity, R.id.tv_ac_level));
    }
}
