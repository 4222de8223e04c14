/*
 * Drives the phone-and-SMS login through Robolectric against TestBackend. The login screen passes
 * the typed phone to the code screen in an Intent, and the test reads the SMS code back from the
 * backend and types it in. Each test then asserts the toast, the profile stored in PropertiesUtil
 * and the next screen started. The same helpers cover a wrong code, the resend label, the update
 * prompt, and an Alipay login that continues on RegisterActivity. Every step that reaches the
 * backend is followed by TestBackend.settle() before anything is asserted.
 */
package com.calderen.lishuamaker.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.activities.mine.RealNameVerificationActivity;
import com.calderen.lishuamaker.okhttp.TestBackend;
import com.calderen.lishuamaker.utils.PropertiesUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CodeLoginActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    @Before
    public void privacyAgreed() {
        // GuideActivityTest shows that agreeing to the privacy dialog stores "1" under this key,
        // so setting it before each test means the login screens here open as for a user who has
        // already agreed.
        PropertiesUtil.getInstance().setString("privacy", "1");
    }

    /** The code screen the login screen opens for this phone. */
    private LoginVerificationCodeActivity codeScreen(String phone) {
        // setup() runs create, start and resume, so the views exist and can be filled before the
        // button is tapped.
        CodeLoginActivity login = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_input_phone)).setText(phone);
        // performClick returns true only when a click listener ran, so this fails if the button
        // took no action for an eleven-digit phone.
        assertTrue(login.findViewById(R.id.fb_login_go_on).performClick());
        Intent toCode = shadowOf(login).getNextStartedActivity();
        assertEquals(phone, toCode.getStringExtra("phone"));
        // countdown is given the unbuilt controller and returns the running code screen; settling
        // afterwards lets the screen's opening requests be answered before the caller looks up the
        // SMS code.
        LoginVerificationCodeActivity code = server.countdown(Robolectric.buildActivity(LoginVerificationCodeActivity.class, toCode));
        TestBackend.settle();
        return code;
    }

    /**
     * Callers can assert on the login's outcome as soon as this returns: the main looper is
     * advanced one second and the backend is settled after the code is typed.
     */
    private static void enter(LoginVerificationCodeActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.pee_vc_code)).setText(code);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)); // the last digit's pop-in animation
        TestBackend.settle();
    }

    @Test
    public void logsInWithPhoneAndSmsCodeAndStoresTheProfile() {
        // A value left by an earlier account; the login stores this one's.
        PropertiesUtil.getInstance().setString("agent_id", "1");
        LoginVerificationCodeActivity code = codeScreen("13800000003");
        // The code screen shows the same number, which confirms that the phone extra arrived.
        assertEquals("13800000003", ((TextView) code.findViewById(R.id.tv_vc_phone)).getText().toString());
        enter(code, server.backend.smsCode("13800000003"));

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.LOGINSTATE, false));
        assertEquals("2", PropertiesUtil.getInstance().getString("agent_id", ""));
        assertEquals("王五", PropertiesUtil.getInstance().getString("nickname", ""));
        // No ID card yet: real-name verification comes next.
        assertEquals(RealNameVerificationActivity.class.getName(), shadowOf(code).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aShortPhoneKeepsLoginOffAndAWrongCodeShowsTheServersMessage() {
        CodeLoginActivity login = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_input_phone)).setText("1380000000");
        // Ten digits, one short of the eleven used everywhere else, leave the go-on button not
        // clickable, so no code screen can open.
        assertFalse(login.findViewById(R.id.fb_login_go_on).isClickable());

        LoginVerificationCodeActivity code = codeScreen("13800000002");
        StringBuilder wrong = new StringBuilder();
        // Each digit is shifted up by one modulo 10. For example, 123459 becomes 234560, so every
        // position is wrong while the code keeps its length.
        for (char digit : server.backend.smsCode("13800000002").toCharArray()) {
            wrong.append((char) ('0' + (digit - '0' + 1) % 10));
        }
        enter(code, wrong.toString());

        // The toast carries the server's own message, the login flag stays false and no screen is
        // started.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.LOGINSTATE, false));
        assertNull(shadowOf(code).getNextStartedActivity());
    }

    @Test
    public void theResendLabelSendsAnotherCodeOnceTheCountdownEnds() throws InterruptedException {
        LoginVerificationCodeActivity code = codeScreen("13800000002");
        // Reuses the forgot-password test's countdown-and-resend check on this screen's resend
        // label.
        ForgetPasswordActivityTest.resendsOnceTheCountdownEnds(code.findViewById(R.id.tv_btn_vc_re_get_code));
    }

    @Test
    public void anOlderInstalledVersionIsOfferedTheUpdate() {
        Context context = ApplicationProvider.getApplicationContext();
        // Robolectric's package info is edited so the installed version reads 0.10.0; the update
        // dialog that follows is expected to name 1.0.0.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "0.10.0";
        Robolectric.buildActivity(CodeLoginActivity.class).setup();
        TestBackend.settle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("有新版本更新!", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("1.0.0"));
    }

    @Test
    public void anUnknownAlipayAccountRegistersAPhoneAndLogsIn() throws InterruptedException {
        CodeLoginActivity login = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
        login.findViewById(R.id.alipay_login).performClick();
        Intent toRegister = null;
        // The Alipay step runs on a thread of its own between the requests.
        for (int i = 0; i < 100 && toRegister == null; i++) {
            TestBackend.settle();
            toRegister = shadowOf(login).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());
        // The register screen receives regType "1" and third_type "2" for this path, and third_id
        // carries the Alipay user id that the new user must end up holding.
        assertEquals("1", toRegister.getStringExtra("regType"));
        assertEquals("2", toRegister.getStringExtra("third_type"));
        String alipayUser = toRegister.getStringExtra("third_id");

        RegisterActivity register = server.countdown(Robolectric.buildActivity(RegisterActivity.class, toRegister));
        RegisterActivityTest.register(server, register, "13900000008");

        assertEquals(RealNameVerificationActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        // After registering, the phone and an alipay flag of "1" are stored locally. The backend's
        // new user row holds the same Alipay user id under alipay.user_id.
        assertEquals("13900000008", PropertiesUtil.getInstance().getString("phone", ""));
        assertEquals("1", PropertiesUtil.getInstance().getString("alipay", ""));
        assertEquals(alipayUser, server.backend.rows("users").stream()
                .filter(u -> u.get("phone").getAsString().equals("13900000008")).findFirst().get()
                .getAsJsonObject("alipay").get("user_id").getAsString());
    }
}
