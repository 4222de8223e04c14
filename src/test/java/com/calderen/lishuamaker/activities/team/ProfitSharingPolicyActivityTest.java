/*
 * A Robolectric test that logs in, opens the profit sharing policy list and waits for its request.
 * It then checks each row's name and terms against the three policies in the backend data, in
 * order.
 */
package com.calderen.lishuamaker.activities.team;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProfitSharingPolicyActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    @Test
    public void listsThePoliciesWithTheirTerms() {
        server.loginAs("13800000001");
        ProfitSharingPolicyActivity activity = Robolectric.buildActivity(ProfitSharingPolicyActivity.class).setup().get();
        TestBackend.settle();

        RecyclerView list = activity.findViewById(R.id.rv_psp_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row is read as name, a full-width colon, then content, so one string per row
            // shows both parts and their pairing.
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.item_tv_psp_name)).getText() + "："
                    + ((TextView) list.getChildAt(i).findViewById(R.id.item_tv_psp_content)).getText());
        }
        assertEquals(Arrays.asList(
                "电签POS：刷卡交易按万分之六分润，扫码交易按万分之三分润；激活奖励每台100元。",
                "传统大POS：刷卡交易按万分之五分润；每月交易满10万元的机具另奖50元。",
                "MPOS：刷卡交易按万分之四分润；激活奖励每台30元。"), rows);
    }
}
