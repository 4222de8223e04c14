/*
 * Logs in on the password screen with the first sample maker's phone and password. It checks the
 * success toast, the login flag and the profile values stored in PropertiesUtil, and that
 * MainActivity is the next screen.
 */
package com.calderen.lishuamaker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.TestBackend;
import com.calderen.lishuamaker.utils.PropertiesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OriginActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    @Test
    public void logsInWithPhoneAndPassword() {
        OriginActivity screen = Robolectric.buildActivity(OriginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_login_input_phone)).setText("13800000001");
        ((EditText) screen.findViewById(R.id.et_login_input_password)).setText("123456");
        // performClick is true only if a listener ran, and settling lets the login answer arrive
        // before the checks.
        assertTrue(screen.findViewById(R.id.fb_login_go_on).performClick());
        TestBackend.settle();

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.LOGINSTATE, false));
        assertEquals("创客小张", PropertiesUtil.getInstance().getString("nickname", ""));
        // This maker's profile stores bank "1". The next screen is MainActivity, whereas the new
        // user in CodeLoginActivityTest is sent to real-name verification.
        assertEquals("1", PropertiesUtil.getInstance().getString("bank", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
