package com.calderen.lishuamaker.activities.index;

import static com.calderen.lishuamaker.activities.index.AllocationMachineActivityTest.shown;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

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
        server.loginAs("13800000002");
        // The parent and a maker beside the user are not in the user's team.
        for (String id : new String[]{"1", "3"}) {
            Intent intent = new Intent().putExtra("merchant_name_phone", "").putExtra("id", id);
            TeamEquipmentDetailsDetailsActivity screen = Robolectric.buildActivity(TeamEquipmentDetailsDetailsActivity.class, intent).setup().get();
            TestBackend.settle();
            assertEquals("无权查看该创客的机具", ShadowToast.getTextOfLatestToast());
            assertEquals(List.of(), shown(screen.findViewById(R.id.rv_tedd_list), R.id.item_tv_machine_number));
        }
    }
}
