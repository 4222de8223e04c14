package com.calderen.lishuamaker.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.activities.index.BannerRankActivity;
import com.calderen.lishuamaker.activities.index.EquipmentManagementActivity;
import com.calderen.lishuamaker.activities.index.MyWalletActivity;
import com.calderen.lishuamaker.activities.index.PerformanceManagementActivityTest;
import com.calderen.lishuamaker.activities.mine.SettingActivity;
import com.calderen.lishuamaker.activities.profit.ToBeRecordedActivity;
import com.calderen.lishuamaker.activities.team.MyInvitationCodeActivityTest;
import com.calderen.lishuamaker.activities.team.ProfitSharingPolicyActivity;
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
import org.robolectric.shadows.ShadowAlertDialog;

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
        assertEquals("2", text(R.id.tv_team_my_maker));
        assertEquals("13", text(R.id.tv_team_total_machine));
        assertEquals(BannerRankActivity.class.getName(), open(1, R.id.tv_team_rank_list));
        assertEquals(ProfitSharingPolicyActivity.class.getName(), open(1, R.id.tv_team_psp));
    }

    @Test
    public void theProfitTabShowsTheEarningsAndOpensItsScreens() {
        assertEquals("¥" + PerformanceManagementActivityTest.earned(server.backend, ""), text(R.id.tv_profit_profit_total));
        assertEquals(ToBeRecordedActivity.class.getName(), open(2, R.id.tv_profit_wallet));
    }

    @Test
    public void theMineTabShowsTheWalletsAndOpensItsScreens() {
        assertEquals("1288.00", text(R.id.tv_mine_balance));
        assertEquals("6600.00", text(R.id.tv_mine_venture_capital));
        assertEquals("Lv.10", text(R.id.tv_mine_level));
        assertEquals(SettingActivity.class.getName(), open(3, R.id.tv_mine_setting));
        assertEquals(main.getColor(R.color.black), main.getWindow().getStatusBarColor());
    }

    @Test
    public void aHigherVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        JsonObject version = new JsonObject();
        version.addProperty("type", "1");
        version.addProperty("version", "1.1");
        version.addProperty("note", "修复已知问题");
        version.addProperty("url", "{base}/uploads/app-1.0.0.apk");
        server.backend.insert("versions", version);
        MainActivity updating = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.settle();

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] install = new Intent[1];
        MyInvitationCodeActivityTest.await(() -> (install[0] = shadowOf(updating).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        try (InputStream served = getClass().getResourceAsStream("/uploads/app-1.0.0.apk")) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(new File(updating.getExternalFilesDir(null), "update.apk").toPath()));
        }
    }
}
