/*
 * Tests paying an unpaid order from the order list. The first order row's right button opens
 * ToBePaidActivity. The test builds that screen from the started Intent and checks the amount and
 * order number it shows. It then presses pay. The backend reports the payment as not done, so the
 * screen stays open and the stored order keeps order_state "0".
 */
package com.calderen.lishuamaker.activities.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.activities.mine.OrderManagementActivity;
import com.calderen.lishuamaker.okhttp.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToBePaidActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    @Test
    public void payingAnUnpaidOrderIsAnsweredUnpaidAndTheOrderWaits() {
        server.loginAs("13800000001");
        OrderManagementActivity orders = Robolectric.buildActivity(OrderManagementActivity.class).setup().get();
        TestBackend.settle();
        ((RecyclerView) orders.findViewById(R.id.rv_om_list)).getChildAt(0).findViewById(R.id.order_item_right_btn).performClick();
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(ToBePaidActivity.class.getName(), pay.getComponent().getClassName());

        ToBePaidActivity screen = Robolectric.buildActivity(ToBePaidActivity.class, pay).setup().get();
        // The amount and order number come from the Intent the order list sent, not from a
        // separate request.
        assertEquals("¥408.00", ((TextView) screen.findViewById(R.id.tv_tbp_amount)).getText().toString());
        assertEquals("订单编号：SO100001", ((TextView) screen.findViewById(R.id.tv_tbp_order_sn)).getText().toString());
        screen.findViewById(R.id.fb_tbp_pay).performClick();
        TestBackend.settle();

        // A payment the backend reports as not done shows this toast instead of a success.
        assertEquals("支付未完成，订单仍待付款", ShadowToast.getTextOfLatestToast());
        // The screen neither finishes nor starts another activity, so the user can pay again.
        assertFalse(screen.isFinishing());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        // The backend's first order row still has order_state "0", unchanged by the failed
        // payment.
        assertEquals("0", server.backend.rows("orders").get(0).get("order_state").getAsString());
    }
}
