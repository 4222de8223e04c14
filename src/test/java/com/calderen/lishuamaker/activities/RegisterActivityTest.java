/*
 * Registers new makers on RegisterActivity against TestBackend. The static register() requests an
 * SMS code, reads it back from the backend, types the password twice and the first sample user's
 * invite code, and ticks the policy box. It then submits and expects the login toast;
 * CodeLoginActivityTest reuses it after an Alipay login. The tests check the new users row, the
 * values stored in PropertiesUtil, and that the new maker stays logged in.
 */
package com.calderen.lishuamaker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.activities.mine.RealNameVerificationActivity;
import com.calderen.lishuamaker.okhttp.TestBackend;
import com.calderen.lishuamaker.utils.PropertiesUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    /** Fills the form for the phone with the SMS code it gets and the first sample user's invite code, and registers. */
    static void register(TestBackend server, RegisterActivity screen, String phone) {
        ((EditText) screen.findViewById(R.id.et_reg_phone)).setText(phone);
        // The code must be requested, and its toast seen, before smsCode can return one for this
        // phone.
        screen.findViewById(R.id.register_getCode).performClick();
        TestBackend.settle();
        assertEquals("发送成功!", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_reg_code)).setText(server.backend.smsCode(phone));
        ((EditText) screen.findViewById(R.id.et_reg_pw)).setText("abc123");
        ((EditText) screen.findViewById(R.id.et_reg_cpw)).setText("abc123");
        ((EditText) screen.findViewById(R.id.et_reg_invitation)).setText("A10001");
        ((CheckBox) screen.findViewById(R.id.cb_reg_policy)).setChecked(true);
        assertTrue(screen.findViewById(R.id.fb_reg_register).performClick());
        TestBackend.settle();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registersWithTheSmsCodeUnderTheInvitingMaker() {
        // countdown is given the unbuilt controller and returns the running register screen.
        RegisterActivity screen = server.countdown(Robolectric.buildActivity(RegisterActivity.class));
        register(server, screen, "13900000009");

        JsonObject user = server.backend.rows("users").stream()
                .filter(u -> u.get("phone").getAsString().equals("13900000009")).findFirst().get();
        // Invite code A10001 belongs to user 1. So parent_id is 1, the stored TJ_USERNUM is that
        // user's phone 13800000001, and the stored user_id is the new row's id.
        assertEquals(1, user.get("parent_id").getAsInt());
        assertEquals("abc123", user.get("password").getAsString());
        assertEquals(user.get("id").getAsString(), PropertiesUtil.getInstance().getString("user_id", ""));
        assertEquals("13800000001", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.TJ_USERNUM, ""));
        assertEquals(RealNameVerificationActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewMakerStaysLoggedInAndOpensTheMineTab() {
        RegisterActivity screen = server.countdown(Robolectric.buildActivity(RegisterActivity.class));
        register(server, screen, "13900000007");
        assertTrue(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.LOGINSTATE, false));

        // A MainActivity built after registering, with no further login, shows the new phone on
        // the mine tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tabLayout)).getTabAt(3).select();
        TestBackend.settle();
        assertEquals("13900000007", ((TextView) main.findViewById(R.id.tv_mine_phone)).getText().toString());
    }
}
