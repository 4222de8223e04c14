/*
 * Robolectric tests for the personal-information and settings screens, run against a TestBackend
 * rule that holds server tables and sets up the logged-in account. The avatar test reuses
 * RealNameVerificationActivityTest.pickFromAlbum to choose a photo, then checks that the server's
 * user row and the locally stored "avatar" value both changed to the same value. The two logout
 * tests check that logging out clears the stored login state and starts CodeLoginActivity in a
 * fresh task.
 */
package com.calderen.lishuamaker.activities.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.activities.CodeLoginActivity;
import com.calderen.lishuamaker.okhttp.TestBackend;
import com.calderen.lishuamaker.utils.PropertiesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class PersonalInformationActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    /**
     * Reads the avatar field of the first row in the backend's users table. The avatar test reads
     * it before and after the upload, so the first row must be the account that test logs in.
     */
    private String avatarAtServer() {
        return server.backend.rows("users").get(0).get("avatar").getAsString();
    }

    @Test
    public void changesTheAvatarWithAPictureFromTheAlbum() throws IOException {
        server.storeLogin("13800000001");
        String before = avatarAtServer();
        PersonalInformationActivity screen = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        RealNameVerificationActivityTest.pickFromAlbum(screen, R.id.civ_pi_avatar);

        // The toast text must match exactly, so changing the success message in the screen breaks
        // this test.
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        String avatar = avatarAtServer();
        assertNotEquals(before, avatar);
        // The new server value must also be what the app saved under "avatar", so the screen has
        // to store the returned value and not only display it.
        assertEquals(avatar, PropertiesUtil.getInstance().getString("avatar", ""));
    }

    @Test
    public void settingsLogOutBackToTheLoginScreen() {
        server.storeLogin("13800000001");
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        screen.findViewById(R.id.fb_set_logout).performClick();

        // The default is true, so this passes only if logout writes false explicitly. Just
        // removing the key would make getBoolean return the default and fail.
        assertFalse(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.LOGINSTATE, true));
        // With "" as the default, this passes whether logout removes the nickname or stores an
        // empty one.
        assertEquals("", PropertiesUtil.getInstance().getString("nickname", ""));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CodeLoginActivity.class.getName(), next.getComponent().getClassName());
        // Masking with both flags checks that each one is set while ignoring any other flags. For
        // example, NEW_TASK|CLEAR_TASK|SINGLE_TOP still masks to clearTask.
        int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(clearTask, next.getFlags() & clearTask);
    }

    @Test
    public void opensWithoutAnAvatarAndLogsOutToTheLoginScreenAlone() {
        server.loginAs("13800000002");
        PersonalInformationActivity screen = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        // The avatar view must still hold a drawable for this account, so the screen needs some
        // image even when nothing is loaded from the server.
        assertNotNull(((ImageView) screen.findViewById(R.id.civ_pi_avatar)).getDrawable());

        screen.findViewById(R.id.fb_pi_logout).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CodeLoginActivity.class.getName(), next.getComponent().getClassName());
        int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(clearTask, next.getFlags() & clearTask);
    }
}
