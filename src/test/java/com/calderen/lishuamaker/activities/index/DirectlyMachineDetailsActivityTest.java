/*
 * Checks the screen that lists a user's own machines by tab, with the team counts above the list.
 * The tabHelper taps a tab inside the CommonTabLayout's first child. addUnboundMachines puts extra
 * rows into the backend so the list becomes long enough to scroll. One test walks from the
 * equipment menu to the first tab and then to the activated tab. The other checks that a fast
 * scroll right after a tab switch does not mix the two tabs' rows.
 */
package com.calderen.lishuamaker.activities.index;

import static com.calderen.lishuamaker.activities.index.AllocationMachineActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.TestBackend;
import com.calderen.lishuamaker.utils.PropertiesUtil;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class DirectlyMachineDetailsActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    /** Taps the tab at this position of a CommonTabLayout. */
    static void tapTab(View tabs, int position) {
        ((ViewGroup) ((ViewGroup) tabs).getChildAt(0)).getChildAt(position).performClick();
        TestBackend.settle();
    }

    /** Gives the user this many more machines, none of them bound yet. */
    static void addUnboundMachines(TestBackend server, int userId, int count) {
        for (int i = 0; i < count; i++) {
            JsonObject machine = new JsonObject();
            machine.addProperty("machine_number", "SN9" + userId + String.format("%06d", i));
            machine.addProperty("user_id", userId);
            machine.addProperty("bind_state", "0");
            machine.addProperty("act_state", "0");
            server.backend.insert("machines", machine);
        }
    }

    private static String text(DirectlyMachineDetailsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheOwnMachinesByTabWithTheirCounts() {
        server.loginAs("13800000001");
        // The user id is also stored locally through PropertiesUtil, next to the login.
        PropertiesUtil.getInstance().setString("user_id", "1");
        EquipmentManagementActivity menu = Robolectric.buildActivity(EquipmentManagementActivity.class).setup().get();
        menu.findViewById(R.id.tv_em_directly).performClick();
        DirectlyMachineDetailsActivity screen = Robolectric.buildActivity(DirectlyMachineDetailsActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        TestBackend.settle();
        RecyclerView list = screen.findViewById(R.id.rv_dmd_list);

        // The first tab shows four unbound machines with no merchant. Its time label is the
        // transfer time, and the monthly activation row is hidden.
        assertEquals("4", text(screen, R.id.tv_team_machine_num));
        assertEquals(List.of("机具号：SN10000004", "机具号：SN10000006", "机具号：SN10000007", "机具号：SN10000008"), shown(list, R.id.item_tv_machine_number));
        assertEquals(List.of(), shown(list, R.id.item_tv_merchant_name_phone));
        assertEquals("下拨时间：" + LocalDate.now().minusDays(20) + " 09:00:00", shown(list, R.id.item_tv_bind_time).get(0));
        assertEquals(View.GONE, screen.findViewById(R.id.rl_team_activated_month).getVisibility());

        // Tab 2 lists the activated machines.
        tapTab(screen.findViewById(R.id.ctl_dmd_title), 2);

        assertEquals(List.of("机具号：SN10000001", "机具号：SN10000002", "机具号：SN10000005"), shown(list, R.id.item_tv_machine_number));
        assertEquals(List.of("便利店1\t13900000001", "水果店2\t13900000002", "五金店4\t13900000004"), shown(list, R.id.item_tv_merchant_name_phone));
        assertEquals(List.of("已激活", "已激活", "已激活"), shown(list, R.id.item_tv_act_state));
        // On this tab the time label shows the activation time, and the row holds the merchant's
        // name and phone.
        assertEquals("激活时间：" + LocalDate.now().minusDays(1) + " 11:00:00", shown(list, R.id.item_tv_bind_time).get(0));
        assertEquals("3", text(screen, R.id.tv_team_machine_num));
        assertEquals("1", text(screen, R.id.tv_team_activated_yesterday));
        // Activations made 1, 12 and 0 days ago are counted when they fall in the current month.
        // The result is 3 late in a month; on the 5th it is 2, because 12 days back is the
        // previous month.
        long thisMonth = Stream.of(1, 12, 0).filter(days -> LocalDate.now().minusDays(days).getMonth() == LocalDate.now().getMonth()).count();
        assertEquals(String.valueOf(thisMonth), text(screen, R.id.tv_team_activated_month));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_team_activated_month).getVisibility());
    }

    @Test
    public void aScrollRightAfterATabSwitchFindsTheListEmpty() {
        server.loginAs("13800000001");
        PropertiesUtil.getInstance().setString("user_id", "1");
        addUnboundMachines(server, 1, 8);
        DirectlyMachineDetailsActivity screen = Robolectric.buildActivity(DirectlyMachineDetailsActivity.class).setup().get();
        TestBackend.settle();
        RecyclerView list = screen.findViewById(R.id.rv_dmd_list);
        // The eight extra unbound machines make the first tab long enough to scroll.
        list.scrollBy(0, 400);

        ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.ctl_dmd_title)).getChildAt(0)).getChildAt(2).performClick();
        // This scroll comes before the new tab's data has arrived; the list must still end up
        // holding only the three activated machines.
        list.scrollBy(0, 2000);
        TestBackend.settle();
        assertEquals(List.of("机具号：SN10000001", "机具号：SN10000002", "机具号：SN10000005"), shown(list, R.id.item_tv_machine_number));
    }
}
