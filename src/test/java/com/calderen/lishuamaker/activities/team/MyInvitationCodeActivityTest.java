/*
 * Robolectric tests of the invitation code screen and its WeChat share. Each test logs in against
 * a fresh TestBackend, builds and settles the screen, and reads its views. The share tests click
 * through the share dialog and poll with await for either the intent the WeChat SDK starts or the
 * SDK's own log lines. With checkActivities on, a share starts nothing until installWeChat has
 * registered the package, so where that call falls in a test decides the outcome.
 * GenerateShareActivityTest reuses installWeChat and await.
 */
package com.calderen.lishuamaker.activities.team;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MyInvitationCodeActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    /**
     * The test application, whose shadow records started activities and whose package manager
     * installWeChat fills.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        // As on a device: starting a screen no installed app has fails.
        shadowOf(app).checkActivities(true);
    }

    /** A stand-in of the WeChat app: its package with the screen the SDK sends requests to. */
    static void installWeChat(Application app) {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        ActivityInfo entry = new ActivityInfo();
        entry.packageName = "com.tencent.mm";
        // Intents the SDK aims at this component resolve because it is registered here and
        // exported.
        entry.name = "com.tencent.mm.plugin.base.stub.WXEntryActivity";
        entry.applicationInfo = weChat.applicationInfo;
        entry.exported = true;
        weChat.activities = new ActivityInfo[]{entry};
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    /** Runs the main looper until the condition holds; the share runs on a thread of its own. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds, each running due main-looper tasks over 10 ms of looper time and
        // sleeping 10 ms of real time so the other thread can progress; it gives up after about 5
        // seconds of each.
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void showsTheInviteCodeAndQrAndOpensThePoster() throws InterruptedException {
        server.loginAs("13800000001");
        MyInvitationCodeActivity activity = Robolectric.buildActivity(MyInvitationCodeActivity.class).setup().get();
        // Runs the answers to the screen's opening requests before the views are read.
        TestBackend.settle();

        assertEquals("我的邀请码", ((TextView) activity.findViewById(R.id.tv_project_title)).getText().toString());
        assertEquals("创客小张", ((TextView) activity.findViewById(R.id.tv_mic_name)).getText().toString());
        assertEquals("邀请码：A10001", ((TextView) activity.findViewById(R.id.tv_mic_code)).getText().toString());
        // The QR code's place gets the picture the stand-in serves.
        ImageView qr = activity.findViewById(R.id.iv_mic_code);
        // The picture arrives asynchronously, so the test polls rather than checking once.
        await(() -> qr.getDrawable() != null);

        activity.findViewById(R.id.fb_mic_download).performClick();
        // fb_mic_download starts the poster screen; the activity's shadow records the intent
        // instead of starting it.
        assertEquals(GenerateShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sharesTheLinkToWeChatOnlyWhenItIsInstalled() throws InterruptedException {
        server.loginAs("13800000001");
        MyInvitationCodeActivity activity = Robolectric.buildActivity(MyInvitationCodeActivity.class).setup().get();
        TestBackend.settle();
        // iv_ic_share opens the share dialog, and share_wechat in it shares to a chat.
        activity.findViewById(R.id.iv_ic_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat).performClick();
        // Without WeChat the SDK's request finds no app: nothing starts and the screen says nothing.
        await(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.MMessageAct").stream().anyMatch(log -> log.msg.startsWith("send fail")));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Installing the package at this point is enough for the next share from the same dialog
        // to reach WeChat.
        installWeChat(app);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat_circle1).performClick();
        Intent[] sent = new Intent[1];
        await(() -> (sent[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("com.tencent.mm", sent[0].getComponent().getPackageName());
        assertEquals(server.backend.base() + "/share/A10001", sent[0].getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("扫码注册，一起做创客", sent[0].getStringExtra("_wxobject_description"));
        // To the timeline (WXSceneTimeline).
        assertEquals(1, sent[0].getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        // The share dialog is still there after sending.
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aMakerWithoutQrCodeOrShareLogoOpensTheScreenAndItsShare() throws InterruptedException {
        // User 13800000005 is expected to have an invite code but no QR code or share logo in the
        // backend data.
        server.loginAs("13800000005");
        MyInvitationCodeActivity activity = Robolectric.buildActivity(MyInvitationCodeActivity.class).setup().get();
        TestBackend.settle();
        assertEquals("邀请码：A10005", ((TextView) activity.findViewById(R.id.tv_mic_code)).getText().toString());

        activity.findViewById(R.id.iv_ic_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat).performClick();
        // The request reaches the SDK, which refuses it for want of a link.
        await(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(log -> log.msg.equals("sendReq checkArgs fail")));
    }
}
