/*
 * Checks the transfer records screen of a logged-in maker, and the machine list that one record
 * opens, against the test backend. The first test reaches the records screen the way a user does:
 * it taps the allocation screen's right-hand title control, then follows each started intent
 * onward. The second test checks that a maker sees neither another maker's transfers nor, by id,
 * that maker's machines. Each step that reaches the backend is followed by TestBackend.settle()
 * before the screen is read.
 */
package com.calderen.lishuamaker.activities.index;

import static com.calderen.lishuamaker.activities.index.AllocationMachineActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.TestBackend;

import java.time.LocalDate;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DistributionRecordsActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    @Test
    public void showsTheTransfersAndTheMachinesOfOne() {
        server.loginAs("13800000001");
        AllocationMachineActivity allocation = Robolectric.buildActivity(AllocationMachineActivity.class).setup().get();
        TestBackend.settle();
        allocation.findViewById(R.id.tv_project_right).performClick();
        // The records screen is built from the intent the allocation screen started, so any extras
        // that screen passes are kept.
        DistributionRecordsActivity records = Robolectric.buildActivity(DistributionRecordsActivity.class, shadowOf(allocation).getNextStartedActivity()).setup().get();
        TestBackend.settle();

        RecyclerView list = records.findViewById(R.id.rv_dr_list);
        assertEquals(List.of("划拨给：王五\t13800000003"), shown(list, R.id.item_tv_dr_maker));
        assertEquals(List.of("型号：电签POS\t划拨数量：1台"), shown(list, R.id.item_tv_dr_policy));
        assertEquals(List.of("划拨时间：" + dayBefore(27) + " 09:00:00"), shown(list, R.id.item_tv_dr_time));
        list.getChildAt(0).performClick();

        Intent toMachines = shadowOf(records).getNextStartedActivity();
        // The clicked row passes its record's id on as a string extra, and "1" is the only
        // transfer in the list.
        assertEquals("1", toMachines.getStringExtra("id"));
        CheckMachineActivity machines = Robolectric.buildActivity(CheckMachineActivity.class, toMachines).setup().get();
        TestBackend.settle();
        assertEquals(List.of("机具号：SN30000001"), shown(machines.findViewById(R.id.rv_dr_list), R.id.item_tv_md_machine_num));
    }

    @Test
    public void anotherMakersTransferIsNotShown() {
        server.loginAs("13800000002");
        Robolectric.buildActivity(DistributionRecordsActivity.class).setup();
        TestBackend.settle();
        assertEquals("暂无划拨记录!", ShadowToast.getTextOfLatestToast());

        // Record "1" belongs to the first maker, so opening its machines directly as the second
        // maker must fail with a toast and leave the list empty.
        CheckMachineActivity machines = Robolectric.buildActivity(CheckMachineActivity.class, new Intent().putExtra("id", "1")).setup().get();
        TestBackend.settle();
        assertEquals("划拨记录不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), shown(machines.findViewById(R.id.rv_dr_list), R.id.item_tv_md_machine_num));
    }

    /**
     * Formats the day the given number of days before today as ISO yyyy-MM-dd, matching the date
     * part of the shown transfer time.
     */
    private static String dayBefore(int days) {
        return LocalDate.now().minusDays(days).toString();
    }
}
