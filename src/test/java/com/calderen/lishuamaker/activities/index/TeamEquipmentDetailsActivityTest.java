/*
 * Tests the team equipment screens as a user reaches them from EquipmentManagementActivity. The
 * first test taps the team entry and builds TeamEquipmentDetailsActivity from the Intent the menu
 * started. It checks the team totals and per-member counts, narrows the list by a search, and
 * opens one member in TeamEquipmentDetailsDetailsActivity, where it switches tabs. The second test
 * checks that a page that fails to load is asked for again on the next load-more. The row-reading
 * helper shown and the tab helper tapTab come from sibling tests.
 */
package com.calderen.lishuamaker.activities.index;

import static com.calderen.lishuamaker.activities.index.AllocationMachineActivityTest.shown;
import static com.calderen.lishuamaker.activities.index.DirectlyMachineDetailsActivityTest.tapTab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.TestBackend;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeamEquipmentDetailsActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    /**
     * Reads a TextView's text from any Activity, so it serves both screens in this file.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTeamCountsPerMakerAndOneMakersMachines() {
        server.loginAs("13800000001");
        EquipmentManagementActivity menu = Robolectric.buildActivity(EquipmentManagementActivity.class).setup().get();
        menu.findViewById(R.id.tv_em_team).performClick();
        // Building from getNextStartedActivity gives the new screen exactly the extras the menu
        // put in its Intent.
        TeamEquipmentDetailsActivity team = Robolectric.buildActivity(TeamEquipmentDetailsActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        TestBackend.settle();
        RecyclerView members = team.findViewById(R.id.rv_mm_list);

        // Team totals for user 13800000001: 2 not activated, 3 bound, 2 activated.
        assertEquals("2", text(team, R.id.tv_team_no_act));
        assertEquals("3", text(team, R.id.tv_team_bind));
        assertEquals("2", text(team, R.id.tv_team_act));
        // Each member row shows name and phone joined by a tab.
        assertEquals(List.of("李四\t13800000002", "王五\t13800000003"), shown(members, R.id.item_tv_merchant_name_phone));
        assertEquals(List.of("出机数量：3台", "出机数量：2台"), shown(members, R.id.item_tv_policy_name));
        assertEquals(List.of("激活数量：1台", "激活数量：1台"), shown(members, R.id.item_tv_machine_number));

        ((EditText) team.findViewById(R.id.et_mm_input)).setText("王五");
        team.findViewById(R.id.tv_mm_search).performClick();
        // The search goes to the backend, so the list is read only after settling.
        TestBackend.settle();
        assertEquals(List.of("王五\t13800000003"), shown(members, R.id.item_tv_merchant_name_phone));
        // After the search, 王五 is the only row, so the first child opens 王五.
        members.getChildAt(0).performClick();

        TeamEquipmentDetailsDetailsActivity member = Robolectric.buildActivity(TeamEquipmentDetailsDetailsActivity.class, shadowOf(team).getNextStartedActivity()).setup().get();
        TestBackend.settle();
        RecyclerView machines = member.findViewById(R.id.rv_tedd_list);
        // The member screen repeats 王五's row values in its header: 2 machines out, 1 activated.
        assertEquals("王五\t13800000003", text(member, R.id.tv_ted_maker_name_phone));
        assertEquals("出机数量：2台", text(member, R.id.tv_ted_maker_machine_count));
        assertEquals("激活数量：1台", text(member, R.id.tv_ted_maker_activate));
        assertEquals(List.of("机具号：SN30000002"), shown(machines, R.id.item_tv_machine_number));

        // Switching to the third tab (index 2) shows a different machine, SN30000001, together
        // with its merchant's name and phone.
        tapTab(member.findViewById(R.id.ctl_tedd_title), 2);
        assertEquals(List.of("机具号：SN30000001"), shown(machines, R.id.item_tv_machine_number));
        assertEquals(List.of("茶馆7\t13900000007"), shown(machines, R.id.item_tv_merchant_name_phone));
    }

    @Test
    public void aFailedLoadMoreIsFetchedAgainByTheNext() {
        server.loginAs("13800000001");
        // Adds nine members under user 1 with phones 13800000100 to 13800000108. With the two
        // seeded members this makes eleven: ten on the first page and one on the second.
        for (int i = 0; i < 9; i++) {
            JsonObject member = new JsonObject();
            member.addProperty("phone", "1380000010" + i);
            member.addProperty("name", "创客" + i);
            member.addProperty("parent_id", 1);
            server.backend.insert("users", member);
        }
        TeamEquipmentDetailsActivity team = Robolectric.buildActivity(TeamEquipmentDetailsActivity.class).setup().get();
        TestBackend.settle();
        RecyclerView members = team.findViewById(R.id.rv_mm_list);
        // With the load-more run offline, the list keeps its first ten rows.
        MyWalletActivityTest.offline(() -> MyWalletActivityTest.loadMore(members));
        assertEquals(10, members.getAdapter().getItemCount());

        // Online again, the next load-more asks for the same second page and brings in the
        // eleventh member.
        MyWalletActivityTest.loadMore(members);
        assertEquals(11, members.getAdapter().getItemCount());
    }
}
