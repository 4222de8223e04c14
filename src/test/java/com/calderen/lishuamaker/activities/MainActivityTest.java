/*
 * Exercises MainActivity's four tabs against TestBackend with a stored login. Each test reads the
 * figures in a tab's views and taps its entries, taking the class of the started screen from
 * Robolectric. Further tests cover the placeholder avatar, offline pulls to refresh, a policy
 * picked from a popup, and the download and hand-off of an update. Two tests hold the backend's
 * monitor with synchronized (server.backend) until after a tap or after the screen is destroyed.
 * Tests that need another maker call storeLogin again and build a second MainActivity.
 */
package com.calderen.lishuamaker.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.lishuamaker.Gestures;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.activities.index.BannerRankActivity;
import com.calderen.lishuamaker.activities.index.EquipmentManagementActivity;
import com.calderen.lishuamaker.activities.index.MyWalletActivity;
import com.calderen.lishuamaker.activities.index.PerformanceManagementActivityTest;
import com.calderen.lishuamaker.activities.mine.SettingActivity;
import com.calderen.lishuamaker.activities.profit.ToBeRecordedActivity;
import com.calderen.lishuamaker.activities.team.MyInvitationCodeActivityTest;
import com.calderen.lishuamaker.activities.team.ProfitSharingPolicyActivity;
import com.calderen.lishuamaker.base.MyApplication;
import com.calderen.lishuamaker.okhttp.TestBackend;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The four tabs of the main screen, logged in as the first sample maker (1288.00 balance, 5600.00
 * venture capital and 1000.00 of it locked, two makers below with 5 machines, 8 machines of his own).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    private MainActivity main;

    @Before
    public void open() {
        // The login is stored before MainActivity is built, and the backend is settled once, so
        // every test starts with the first sample maker's figures loaded.
        server.storeLogin("13800000001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.settle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Selects the tab and taps the view; returns the screen it opens. */
    private String open(int tab, int view) {
        ((TabLayout) main.findViewById(R.id.main_tabLayout)).getTabAt(tab).select();
        main.findViewById(view).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theHomeTabShowsTheMakersFiguresAndOpensItsScreens() {
        assertEquals("创客小张", text(R.id.tv_index_username));
        assertEquals("¥1288.00", text(R.id.tv_index_balance));
        assertEquals("新机具已上架，欢迎采购", text(R.id.index_lamp));
        assertEquals(EquipmentManagementActivity.class.getName(), open(0, R.id.tv_index_equipment_management));
        assertEquals(MyWalletActivity.class.getName(), open(0, R.id.tv_index_my_wallet));
    }

    @Test
    public void theTeamTabShowsTheTeamsFiguresAndOpensItsScreens() {
        // 13 machines is the team total: the 5 machines of the two makers below plus the maker's
        // own 8.
        assertEquals("2", text(R.id.tv_team_my_maker));
        assertEquals("13", text(R.id.tv_team_total_machine));
        assertEquals(BannerRankActivity.class.getName(), open(1, R.id.tv_team_rank_list));
        assertEquals(ProfitSharingPolicyActivity.class.getName(), open(1, R.id.tv_team_psp));
    }

    @Test
    public void theProfitTabShowsTheEarningsAndOpensItsScreens() {
        // The expected total is computed by PerformanceManagementActivityTest.earned over the
        // backend's data, with an empty second argument.
        assertEquals("¥" + PerformanceManagementActivityTest.earned(server.backend, ""), text(R.id.tv_profit_profit_total));
        assertEquals(ToBeRecordedActivity.class.getName(), open(2, R.id.tv_profit_wallet));
    }

    @Test
    public void theMineTabShowsTheWalletsAndOpensItsScreens() {
        assertEquals("1288.00", text(R.id.tv_mine_balance));
        // 6600.00 is the 5600.00 venture capital plus the 1000.00 locked, as the class comment
        // gives them.
        assertEquals("6600.00", text(R.id.tv_mine_venture_capital));
        assertEquals("Lv.10", text(R.id.tv_mine_level));
        assertEquals(SettingActivity.class.getName(), open(3, R.id.tv_mine_setting));
        // Opening the mine tab also turns the status bar black.
        assertEquals(main.getColor(R.color.black), main.getWindow().getStatusBarColor());
    }

    @Test
    public void aMakerWithoutAnAvatarSeesThePlaceholder() {
        // Maker 13800000005 has no avatar, so both head images must be created from
        // R.mipmap.bg_default.
        server.storeLogin("13800000005");
        MainActivity plain = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.settle();
        assertEquals("钱一", ((TextView) plain.findViewById(R.id.tv_mine_username)).getText().toString());
        for (int head : new int[]{R.id.civ_index_head, R.id.civ_mine_head}) {
            assertEquals(R.mipmap.bg_default, shadowOf(((ImageView) plain.findViewById(head)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void aPullWhileOfflineEndsSoTheNextPullIsTaken() {
        // A null active network makes every pull an offline one.
        shadowOf(MyApplication.context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        int shown = ShadowToast.shownToastCount();
        // Two pulls on each of three lists must give 6 toasts. The second pull on a list counts
        // only if the first pull's refresh has ended.
        for (int list : new int[]{R.id.srl_team_sv, R.id.srl_profit_sv, R.id.srl_mine_sv}) {
            Gestures.pullDown(main.findViewById(list));
            Gestures.pullDown(main.findViewById(list));
        }
        assertEquals(shown + 6, ShadowToast.shownToastCount());
        assertEquals("网络异常!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPullAfterPickingAPolicyReloadsThatPolicy() {
        ((TabLayout) main.findViewById(R.id.main_tabLayout)).getTabAt(1).select();
        main.findViewById(R.id.tv_team_policy_list).performClick();
        // The popup's content is measured and laid out by hand, 480 px wide, because RecyclerView
        // creates its children only during layout; without this, getChildAt(1) would return null.
        View policies = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        policies.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        policies.layout(0, 0, 480, policies.getMeasuredHeight());
        ((RecyclerView) policies.findViewById(R.id.rv_p_list)).getChildAt(1).findViewById(R.id.item_pop_tv_policy_name).performClick();
        TestBackend.settle();
        // After the pick, the team total counts only that policy's 8 machines. A later pull keeps
        // the picked policy rather than returning to all data's 13.
        assertEquals("电签POS", text(R.id.tv_team_policy_list));
        assertEquals("8", text(R.id.tv_team_total_machine));

        Gestures.pullDown(main.findViewById(R.id.srl_team_sv));
        TestBackend.settle();
        assertEquals("8", text(R.id.tv_team_total_machine));
    }

    @Test
    public void allDataTappedBeforeThePoliciesArriveShowsAllData() {
        MainActivity early;
        synchronized (server.backend) {
            // The stand-in answers only after the tap.
            early = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((TabLayout) early.findViewById(R.id.main_tabLayout)).getTabAt(1).select();
            early.findViewById(R.id.tv_team_all_data).performClick();
        }
        TestBackend.settle();
        // Even though the tap came before the policies arrived, the all-data total of 13 is shown
        // once the answers come in.
        assertEquals("13", ((TextView) early.findViewById(R.id.tv_team_total_machine)).getText().toString());
    }

    @Test
    public void anUrgentNoticeAnsweredAfterLeavingShowsNothing() {
        server.storeLogin("13800000003");
        // For maker 13800000003 the answers come only after the screen is destroyed, and no dialog
        // shown afterwards may contain the tv_um_title view.
        synchronized (server.backend) {
            // The stand-in answers only once the screen has been left.
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        TestBackend.settle();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertNull(shown.findViewById(R.id.tv_um_title));
        }
    }

    @Test
    public void aHigherVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        JsonObject version = new JsonObject();
        version.addProperty("type", "1");
        version.addProperty("version", "1.1");
        version.addProperty("note", "修复已知问题");
        version.addProperty("url", "{base}/uploads/app-1.0.0.apk");
        // The version row is inserted before the screen is built, so MainActivity offers version
        // 1.1 on opening.
        server.backend.insert("versions", version);
        MainActivity updating = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.settle();

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda store the started Intent; await polls until the
        // download has finished and an Intent has been started.
        Intent[] install = new Intent[1];
        MyInvitationCodeActivityTest.await(() -> (install[0] = shadowOf(updating).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The update.apk saved in the external files directory must match the served resource byte
        // for byte.
        try (InputStream served = getClass().getResourceAsStream("/uploads/app-1.0.0.apk")) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(new File(updating.getExternalFilesDir(null), "update.apk").toPath()));
        }
    }
}
