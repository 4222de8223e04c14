/*
 * A Robolectric test of the poster screen. It seeds the profile keys a login would leave, with
 * image and share addresses on the test backend, and builds the screen. It then waits for both
 * pictures to load, shares to a chat, and checks the intent the WeChat SDK starts.
 */
package com.calderen.lishuamaker.activities.team;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.TestBackend;
import com.calderen.lishuamaker.utils.PropertiesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GenerateShareActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    @Test
    public void showsThePosterAndSharesItToWeChat() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        // Registers the WeChat package so the SDK's request has an app to start.
        MyInvitationCodeActivityTest.installWeChat(app);
        // The profile as a login stores it.
        PropertiesUtil store = PropertiesUtil.getInstance();
        store.setString("invite_code", "A10001");
        store.setString("qr_code", server.backend.base() + "/uploads/qr.png");
        store.setString("share_logo", server.backend.base() + "/uploads/logo.png");
        store.setString("share_url", server.backend.base() + "/share/A10001");
        store.setString("share_title", "邀请你成为创客");
        store.setString("share_info", "扫码注册，一起做创客");
        // The profile is stored before setup because the screen reads these keys as it is created.
        GenerateShareActivity activity = Robolectric.buildActivity(GenerateShareActivity.class).setup().get();

        assertEquals("邀请码：A10001", ((TextView) activity.findViewById(R.id.tv_gs_invite_code)).getText().toString());
        // Both places get the pictures the stand-in serves.
        MyInvitationCodeActivityTest.await(() -> ((ImageView) activity.findViewById(R.id.iv_gs_qr)).getDrawable() != null
                && ((ImageView) activity.findViewById(R.id.iv_gs_logo)).getDrawable() != null);

        // The share button opens a dialog, and the latest dialog is that chooser.
        activity.findViewById(R.id.btn_gs_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat).performClick();
        // A one-slot array lets the lambda below keep the intent it polled for.
        Intent[] sent = new Intent[1];
        MyInvitationCodeActivityTest.await(() -> (sent[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("com.tencent.mm", sent[0].getComponent().getPackageName());
        // The extras are the keys the WeChat SDK puts the request's link, title and scene under.
        assertEquals(server.backend.base() + "/share/A10001", sent[0].getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("邀请你成为创客", sent[0].getStringExtra("_wxobject_title"));
        // To a chat (WXSceneSession).
        assertEquals(0, sent[0].getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }
}
