/*
 * Walks the password reset across three screens (phone entry, SMS code and new password) against
 * TestBackend. Each Intent is read from the screen that started it and handed to the next screen's
 * builder. The test checks the users table at the end: row 1 holds the password of 13800000002,
 * which a matching pair changes and a mismatched pair leaves as it was. The countdown-and-resend
 * helper is static so that CodeLoginActivityTest can run it on its own code screen.
 */
package com.calderen.lishuamaker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.TestBackend;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    @Test
    public void resetsThePasswordWithTheSmsCode() {
        ForgetPasswordActivity phoneScreen = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        ((EditText) phoneScreen.findViewById(R.id.et_fp_phone)).setText("13800000002");
        assertTrue(phoneScreen.findViewById(R.id.fb_pw_confirm).performClick());
        Intent toCode = shadowOf(phoneScreen).getNextStartedActivity();
        assertEquals(FPVerificationCodeActivity.class.getName(), toCode.getComponent().getClassName());

        // Opening the code screen sends a code at once, as the "发送成功!" toast after settling shows,
        // so smsCode has one to return.
        FPVerificationCodeActivity codeScreen = server.countdown(Robolectric.buildActivity(FPVerificationCodeActivity.class, toCode));
        TestBackend.settle();
        assertEquals("发送成功!", ShadowToast.getTextOfLatestToast());
        String code = server.backend.smsCode("13800000002");
        ((EditText) codeScreen.findViewById(R.id.pee_vc_code)).setText(code);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)); // the last digit's pop-in animation
        // A correct code leads straight to the reset screen, with no button tap in between.
        Intent toReset = shadowOf(codeScreen).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), toReset.getComponent().getClassName());

        ResetPasswordActivity resetScreen = Robolectric.buildActivity(ResetPasswordActivity.class, toReset).setup().get();
        ((EditText) resetScreen.findViewById(R.id.et_rp_password)).setText("abcdef");
        ((EditText) resetScreen.findViewById(R.id.et_rp_confirm_password)).setText("abcdef");
        assertTrue(resetScreen.findViewById(R.id.fb_rp_confirm).performClick());
        TestBackend.settle();

        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // The reset screen finishes and starts OriginActivity. FLAG_ACTIVITY_CLEAR_TOP is masked
        // out of the flags, so the check passes even when other flags are set too.
        assertTrue(resetScreen.isFinishing());
        Intent toLogin = shadowOf(resetScreen).getNextStartedActivity();
        assertEquals(OriginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, toLogin.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertEquals("abcdef", server.backend.rows("users").get(1).get("password").getAsString());
    }

    /**
     * Waits out the countdown of a minute on the main looper, then taps the resend label: another
     * code is sent and the countdown starts again.
     */
    static void resendsOnceTheCountdownEnds(TextView resend) throws InterruptedException {
        // Both sleeps and idles the main looper. The loop allows up to 700 × 100 ms = 70 s, more
        // than the minute's countdown, for the label to become enabled; if it never does, the text
        // assertion below fails.
        for (int i = 0; i < 700 && !resend.isEnabled(); i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("重新发送", resend.getText().toString());
        // The count is taken before the tap, so exactly one new toast must follow it.
        int toasts = ShadowToast.shownToastCount();
        assertTrue(resend.performClick());
        TestBackend.settle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("发送成功!", ShadowToast.getTextOfLatestToast());
        // The label being disabled again shows that a new countdown has started.
        assertFalse(resend.isEnabled());
    }

    @Test
    public void theResendLabelSendsAnotherCodeOnceTheCountdownEnds() throws InterruptedException {
        // The code screen is built directly with a phone extra, skipping the phone-entry screen.
        FPVerificationCodeActivity codeScreen = server.countdown(Robolectric.buildActivity(FPVerificationCodeActivity.class,
                new Intent().putExtra("phone", "13800000002")));
        TestBackend.settle();
        resendsOnceTheCountdownEnds(codeScreen.findViewById(R.id.tv_btn_vc_re_get_code));
    }

    @Test
    public void twoDifferentPasswordsAreRefusedByTheServer() {
        // The reset screen is opened directly with a phone and a code, so the backend is first
        // given a token for this phone with tokenFor.
        server.backend.tokenFor("13800000002");
        Intent intent = new Intent().putExtra("phone", "13800000002").putExtra("code", "123456");
        ResetPasswordActivity resetScreen = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
        ((EditText) resetScreen.findViewById(R.id.et_rp_password)).setText("abcdef");
        ((EditText) resetScreen.findViewById(R.id.et_rp_confirm_password)).setText("abcdeg");
        resetScreen.findViewById(R.id.fb_rp_confirm).performClick();
        TestBackend.settle();

        // The server rejects the mismatch and its message is toasted. The screen stays open, and
        // row 1 keeps its password 123456.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(resetScreen.isFinishing());
        assertEquals("123456", server.backend.rows("users").get(1).get("password").getAsString());
    }
}
