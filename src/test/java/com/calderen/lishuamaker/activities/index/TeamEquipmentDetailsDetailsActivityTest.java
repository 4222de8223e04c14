/*
 * Tests the per-maker machine list for access, paging and tab switches. A logged-in user may only
 * open makers in their own team; others get a toast and an empty list. openWithElevenUnbound logs
 * in as user 1, gives maker 3 one unbound machine more than a page holds, and opens that maker.
 * The paging and tab tests both start from that screen.
 */
package com.calderen.lishuamaker.activities.index;

import static com.calderen.lishuamaker.activities.index.AllocationMachineActivityTest.shown;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.TestBackend;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TeamEquipmentDetailsDetailsActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    @Test
    public void machinesOfMakersOutsideTheOwnTeamAreRefused() {
        // Logs in as 李四 (13800000002), whose parent is user 1 and whose sibling is user 3.
        server.loginAs("13800000002");
        // The parent and a maker beside the user are not in the user's team.
        for (String id : new String[]{"1", "3"}) {
            // The header text is left empty; only the refusal is checked.
            Intent intent = new Intent().putExtra("merchant_name_phone", "").putExtra("id", id);
            TeamEquipmentDetailsDetailsActivity screen = Robolectric.buildActivity(TeamEquipmentDetailsDetailsActivity.class, intent).setup().get();
            TestBackend.settle();
            assertEquals("无权查看该创客的机具", ShadowToast.getTextOfLatestToast());
            // Nothing from the refused request is put into the list.
            assertEquals(List.of(), shown(screen.findViewById(R.id.rv_tedd_list), R.id.item_tv_machine_number));
        }
    }

    /** Opens the machines of the team member 王五, who has eleven unbound ones. */
    private TeamEquipmentDetailsDetailsActivity openWithElevenUnbound() {
        // Logs in as user 1, whose team includes maker 3 (王五).
        server.loginAs("13800000001");
        // The helper adds unbound machines for maker 3, giving the eleven that the method comment
        // names: ten on page one, one on page two.
        DirectlyMachineDetailsActivityTest.addUnboundMachines(server, 3, 10);
        Intent intent = new Intent().putExtra("merchant_name_phone", "王五\t13800000003").putExtra("id", "3");
        TeamEquipmentDetailsDetailsActivity screen = Robolectric.buildActivity(TeamEquipmentDetailsDetailsActivity.class, intent).setup().get();
        TestBackend.settle();
        return screen;
    }

    @Test
    public void aFailedLoadMoreIsFetchedAgainByTheNext() {
        RecyclerView list = openWithElevenUnbound().findViewById(R.id.rv_tedd_list);
        // The offline load-more fails and the first ten rows stay.
        MyWalletActivityTest.offline(() -> MyWalletActivityTest.loadMore(list));
        assertEquals(10, list.getAdapter().getItemCount());

        // The retry fetches the second page again and adds the eleventh machine.
        MyWalletActivityTest.loadMore(list);
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void aScrollRightAfterATabSwitchFindsTheListEmpty() {
        TeamEquipmentDetailsDetailsActivity screen = openWithElevenUnbound();
        RecyclerView list = screen.findViewById(R.id.rv_tedd_list);
        // Scrolls partway down the first tab's full page of results.
        list.scrollBy(0, 400);

        ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.ctl_tedd_title)).getChildAt(0)).getChildAt(1).performClick();
        // The large scroll comes before settling, while the new tab's request is still pending. It
        // must not append a page from the old tab.
        list.scrollBy(0, 2000);
        TestBackend.settle();
        // After settling, the list holds only the new tab's single machine.
        assertEquals(List.of("机具号：SN30000001"), shown(list, R.id.item_tv_machine_number));
    }
}
