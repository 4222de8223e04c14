/*
 * Checks where the launch screen sends the user and how the first-run privacy dialog behaves on
 * the login screen. launch() is static and returns the Intent of the screen started after the
 * splash. The first test launches twice to show that the dialog appears only until the user
 * agrees.
 */
package com.calderen.lishuamaker.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.dialog.PrivacyPolicyDialog;
import com.calderen.lishuamaker.okhttp.TestBackend;
import com.calderen.lishuamaker.utils.PropertiesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    /** Launches the app and returns the screen it goes to after the splash. */
    static Intent launch() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Moving the looper clock 1.5 s is enough for the splash to finish, which the next line
        // asserts.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(guide.isFinishing());
        return shadowOf(guide).getNextStartedActivity();
    }

    @Test
    public void theFirstLaunchAsksForThePrivacyTermsOverTheLoginScreenOnce() {
        Intent toLogin = launch();
        assertEquals(CodeLoginActivity.class.getName(), toLogin.getComponent().getClassName());
        CodeLoginActivity login = Robolectric.buildActivity(CodeLoginActivity.class, toLogin).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyPolicyDialog);
        assertTrue(dialog.isShowing());

        // The policy link opens WebViewActivity titled 隐私政策, and the dialog stays up.
        dialog.findViewById(R.id.tv_pp_policy2).performClick();
        Intent policy = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("隐私政策", policy.getStringExtra("title"));

        // Agreeing closes the dialog and stores privacy "1".
        dialog.findViewById(R.id.tv_pp_agree).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("1", PropertiesUtil.getInstance().getString("privacy", "0"));

        // A second launch must show no new dialog: the latest dialog is still the one that was
        // agreed to.
        Robolectric.buildActivity(CodeLoginActivity.class, launch()).setup();
        TestBackend.settle();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aStoredLoginLaunchesIntoTheMainScreen() {
        // With a stored login, the splash starts MainActivity instead of the login screen.
        server.storeLogin("13800000001");
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }
}
