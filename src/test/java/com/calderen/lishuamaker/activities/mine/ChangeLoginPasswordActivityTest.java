/*
 * Checks password changes against the backend's own login check. After the change screen submits,
 * logsIn posts to the login endpoint through NetData and reports whether the success callback ran.
 * A correct old password must make the new one work and the old one fail. A wrong one must leave
 * the old password working and keep the screen open.
 */
package com.calderen.lishuamaker.activities.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.NetData;
import com.calderen.lishuamaker.okhttp.TestBackend;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChangeLoginPasswordActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    /** Whether the stand-in lets the phone log in with the password. */
    static boolean logsIn(String phone, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        // A one-element array lets the anonymous callback set a result the method can return.
        // settle has to run before it is read, because the callback fires only once the request is
        // answered.
        boolean[] ok = new boolean[1];
        NetData.post("https://api.backend.example/api/login", params, "login", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                ok[0] = true;
            }

            @Override
            public void failed(JSONObject json) {
            }
        });
        TestBackend.settle();
        return ok[0];
    }

    @Test
    public void changesThePasswordTheServerChecksAtLogin() {
        server.loginAs("13800000001");
        ChangeLoginPasswordActivity activity = Robolectric.buildActivity(ChangeLoginPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_clp_original_password)).setText("123456");
        ((EditText) activity.findViewById(R.id.et_clp_new_password)).setText("654321");
        ((EditText) activity.findViewById(R.id.et_clp_confirm_password)).setText("654321");
        // performClick returns true only when a click listener is attached, so this also checks
        // that the button is wired.
        assertTrue(activity.findViewById(R.id.fb_clp_confirm_change).performClick());
        TestBackend.settle();

        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // Both logins are checked, so the test fails if the old password is still accepted
        // alongside the new one.
        assertFalse(logsIn("13800000001", "123456"));
        assertTrue(logsIn("13800000001", "654321"));
    }

    @Test
    public void aWrongOldPasswordShowsTheServersMessageAndStays() {
        server.loginAs("13800000001");
        ChangeLoginPasswordActivity activity = Robolectric.buildActivity(ChangeLoginPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_clp_original_password)).setText("000000");
        ((EditText) activity.findViewById(R.id.et_clp_new_password)).setText("654321");
        ((EditText) activity.findViewById(R.id.et_clp_confirm_password)).setText("654321");
        activity.findViewById(R.id.fb_clp_confirm_change).performClick();
        TestBackend.settle();

        // The toast carries the backend's error text for a wrong old password.
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Logging in with the unchanged password shows that the failed request stored nothing.
        assertTrue(logsIn("13800000001", "123456"));
    }
}
