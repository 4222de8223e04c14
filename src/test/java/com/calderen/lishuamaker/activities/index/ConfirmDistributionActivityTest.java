/*
 * Runs a full transfer of machines from the equipment menu through allocation, maker search and
 * the confirm screen. It then checks ownership straight in the backend's machines table. Each
 * screen is built from the intent the one before it recorded, so the extras passed between them
 * are what is really tested. A second test feeds the confirm screen hand-made intents that the
 * server must refuse, and checks that nothing changed.
 */
package com.calderen.lishuamaker.activities.index;

import static com.calderen.lishuamaker.activities.index.AllocationMachineActivityTest.filter;
import static com.calderen.lishuamaker.activities.index.AllocationMachineActivityTest.row;
import static com.calderen.lishuamaker.activities.index.AllocationMachineActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.TestBackend;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class ConfirmDistributionActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    /**
     * Looks the machine up by number in the backend table and returns its user_id as text; a
     * number that is not there fails the test.
     */
    private String ownerOf(String machineNumber) {
        for (JsonObject machine : server.backend.rows("machines")) {
            if (machine.get("machine_number").getAsString().equals(machineNumber)) {
                return machine.get("user_id").getAsString();
            }
        }
        throw new AssertionError(machineNumber);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void movesThePickedMachinesToTheMakerAndReturnsToEquipmentManagement() {
        server.loginAs("13800000001");
        EquipmentManagementActivity menu = Robolectric.buildActivity(EquipmentManagementActivity.class).setup().get();
        menu.findViewById(R.id.tv_em_allocation).performClick();
        AllocationMachineActivity allocation = Robolectric.buildActivity(AllocationMachineActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        TestBackend.settle();
        filter(allocation, "电签POS", "", "", "", R.id.rb_ms_all);
        RecyclerView machines = allocation.findViewById(R.id.rv_am_list);
        // Tapping a row ticks that machine. Two of the listed machines are picked, so the transfer
        // count should be 2.
        row(machines, R.id.item_tv_md_machine_num, "机具号：SN10000004").performClick();
        row(machines, R.id.item_tv_md_machine_num, "机具号：SN10000008").performClick();
        allocation.findViewById(R.id.tv_am_select_partner).performClick();

        SelectMakerActivity select = Robolectric.buildActivity(SelectMakerActivity.class, shadowOf(allocation).getNextStartedActivity()).setup().get();
        TestBackend.settle();
        assertEquals("现有创客总数：2", text(select, R.id.tv_sm_total_maker));
        ((EditText) select.findViewById(R.id.et_sm_input)).setText("13800000002");
        select.findViewById(R.id.tv_sm_search).performClick();
        TestBackend.settle();
        RecyclerView makers = select.findViewById(R.id.rv_sm_list);
        assertEquals(List.of("李四\t13800000002"), shown(makers, R.id.item_tv_md_machine_num));
        makers.getChildAt(0).performClick();
        select.findViewById(R.id.fb_sm_next).performClick();

        ConfirmDistributionActivity confirm = Robolectric.buildActivity(ConfirmDistributionActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        assertEquals("划拨给：李四\t13800000002", text(confirm, R.id.tv_cd_name));
        // The count is the number of machines picked, and the model is the policy chosen in the
        // filter.
        assertEquals("划拨数量：2", text(confirm, R.id.tv_cd_num));
        assertEquals("设备型号：电签POS", text(confirm, R.id.tv_cd_policy));
        confirm.findViewById(R.id.fb_cd_confirm).performClick();
        TestBackend.settle();

        assertEquals("划拨成功", ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(confirm).getNextStartedActivity();
        assertEquals(EquipmentManagementActivity.class.getName(), back.getComponent().getClassName());
        // The flags are compared with equality, so CLEAR_TOP has to be the only flag set on the
        // way back.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
        assertEquals("2", ownerOf("SN10000004"));
        assertEquals("2", ownerOf("SN10000008"));
        // Only the two picked machines change owner; the third machine in the same filter stays
        // with user 1.
        assertEquals("1", ownerOf("SN10000003"));

        AllocationMachineActivity again = Robolectric.buildActivity(AllocationMachineActivity.class).setup().get();
        TestBackend.settle();
        assertEquals("7", text(again, R.id.tv_am_machine));
        // A fresh allocation screen lists six machines, the earlier eight minus the two that were
        // transferred.
        assertEquals(6, shown(again.findViewById(R.id.rv_am_list), R.id.item_tv_md_machine_num).size());
    }

    @Test
    public void theServerRefusesTransfersOutsideItsRules() {
        server.loginAs("13800000001");
        // Each case is a policy id, a target maker id, one machine number and the toast the server
        // sends back, in that order.
        String[][] cases = {
                // policy, maker, machines, message
                {"0", "2", "SN10000004", "请先选择政策"},
                {"1", "1", "SN10000004", "只能划拨给直属下级创客"},
                {"1", "2", "SN20000003", "机具SN20000003不属于你"},
                {"2", "2", "SN10000004", "机具SN10000004不符合所选政策或激活状态"},
        };
        for (String[] c : cases) {
            // The confirm screen is built straight from extras, which skips the client-side checks
            // in the earlier screens so that the server alone refuses the request.
            Intent intent = new Intent().putStringArrayListExtra("machineData", new ArrayList<>(List.of(c[2])))
                    .putExtra("agent_policyId", c[0]).putExtra("partner_user_id", c[1]).putExtra("activeState", "");
            ConfirmDistributionActivity confirm = Robolectric.buildActivity(ConfirmDistributionActivity.class, intent).setup().get();
            confirm.findViewById(R.id.fb_cd_confirm).performClick();
            TestBackend.settle();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(confirm).getNextStartedActivity());
        }
        assertEquals("1", ownerOf("SN10000004"));
        assertEquals("2", ownerOf("SN20000003"));
        // Both machines are still with their owners, and the transfers table still holds one row,
        // so none of the four refusals wrote anything.
        assertEquals(1, server.backend.rows("transfers").size());
    }
}
