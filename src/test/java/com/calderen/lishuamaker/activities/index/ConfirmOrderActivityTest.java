/*
 * Checks the order confirmation screen: quantity, freight, balance deduction, address choice and
 * the checks made before an order is placed. Each test reaches the screen as a user does, opening
 * the product and tapping purchase, then replaying the recorded intent. Results are checked on the
 * screen and also directly in the backend's orders, products and users tables through a lookup by
 * id. Amounts show as decimals on screen but travel as whole cents in the intent to the payment
 * screen.
 */
package com.calderen.lishuamaker.activities.index;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.activities.mine.ShippingAddressActivity;
import com.calderen.lishuamaker.okhttp.TestBackend;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    /** Opens the product and taps its purchase button, as the user reaches the order screen. */
    private static ConfirmOrderActivity orderScreen(String productId) {
        // The product screen has to load its data before purchase works, and the order screen then
        // loads address and balance, hence a settle after each one is built.
        ProductDetailsActivity product = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent().putExtra("id", productId)).setup().get();
        TestBackend.settle();
        product.findViewById(R.id.fb_pd_purchase).performClick();
        ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class,
                shadowOf(product).getNextStartedActivity()).setup().get();
        TestBackend.settle();
        return order;
    }

    private static String text(ConfirmOrderActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * This scans the table for the matching numeric id and returns null when none matches.
     */
    private JsonObject row(String table, int id) {
        List<JsonObject> rows = server.backend.rows(table);
        for (JsonObject row : rows) {
            if (row.get("id").getAsInt() == id) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void ordersTwoWithTheBalanceDeductedAndPaysTheRest() {
        server.loginAs("13800000001");
        ConfirmOrderActivity screen = orderScreen("2");
        assertEquals("张三", text(screen, R.id.tv_co_consignee));
        assertEquals("广东省深圳市南山区科技园路1号", text(screen, R.id.tv_co_address));
        assertEquals("+¥10.00", text(screen, R.id.tv_co_freight));
        assertEquals("余额：¥1288.00", text(screen, R.id.tv_co_balance_amount));

        screen.findViewById(R.id.tv_co_add).performClick();
        assertEquals("2", text(screen, R.id.tv_co_num));
        // Two units at 999.00 each plus 10.00 freight come to 2008.0, with no balance used yet.
        assertEquals("¥2008.0", text(screen, R.id.tv_co_amount_actually_paid));
        // 2 x 999.00 - 1288.00 of balance + 10.00 of freight.
        screen.findViewById(R.id.cb_co_balance_deduction).performClick();
        assertEquals("余额  -¥1288.0", text(screen, R.id.tv_co_deduction_details));
        // 2008.0 minus the full 1288.0 balance leaves 720.0 to pay.
        assertEquals("¥720.0", text(screen, R.id.tv_co_amount_actually_paid));

        screen.findViewById(R.id.cb_co_xieyi).performClick();
        screen.findViewById(R.id.fb_co_confirm_order).performClick();
        TestBackend.settle();

        assertEquals("下单成功，请支付", ShadowToast.getTextOfLatestToast());
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(ToBePaidActivity.class.getName(), pay.getComponent().getClassName());
        // The amount goes on in cents: 720.00 becomes 72000.
        assertEquals("72000", pay.getStringExtra("amount"));
        JsonObject order = row("orders", Integer.parseInt(pay.getStringExtra("order_id")));
        assertEquals(pay.getStringExtra("order_sn"), order.get("order_sn").getAsString());
        assertEquals("0", order.get("order_state").getAsString());
        assertEquals("2", order.get("machine_count").getAsString());
        assertEquals("A8", order.get("machine_type_name").getAsString());
        // Placing the order already takes the two units from stock and empties the balance, even
        // though the order is still at state 0.
        assertEquals("3", row("products", 2).get("stock").getAsString());
        assertEquals("0", row("users", 1).get("ye_amount").getAsString());
        assertEquals("560000", row("users", 1).get("capitals_amount").getAsString());

        ToBePaidActivity toBePaid = Robolectric.buildActivity(ToBePaidActivity.class, pay).setup().get();
        // The payment screen turns the cents back into a two-decimal price.
        assertEquals("¥720.00", ((TextView) toBePaid.findViewById(R.id.tv_tbp_amount)).getText().toString());
    }

    @Test
    public void thePaidAmountTakesTheFreightOfTheChosenAddress() {
        server.loginAs("13800000001");
        ConfirmOrderActivity screen = orderScreen("1");
        assertEquals("¥309.0", text(screen, R.id.tv_co_amount_actually_paid));

        screen.findViewById(R.id.rl_co_address).performClick();
        // The address list is opened for a result. Robolectric records that request, and
        // receiveResult hands the chosen address back by hand.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        ShippingAddressActivity addresses = Robolectric.buildActivity(ShippingAddressActivity.class, pick.intent).setup().get();
        TestBackend.settle();
        ((RecyclerView) addresses.findViewById(R.id.rv_sa_list)).getChildAt(1).performClick();
        shadowOf(screen).receiveResult(pick.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        TestBackend.settle();
        assertEquals("北京市北京市朝阳区建国路8号", text(screen, R.id.tv_co_address));
        assertEquals("+¥0.00", text(screen, R.id.tv_co_freight));
        // 309.0 falls to 299.0 because the new address has no freight, so the first address had
        // 10.00.
        assertEquals("¥299.0", text(screen, R.id.tv_co_amount_actually_paid));
    }

    @Test
    public void withoutAnAddressTheOrderIsNotPlaced() {
        server.loginAs("13800000002");
        ConfirmOrderActivity screen = orderScreen("2");
        // A user with no saved address sees a prompt in place of a consignee and an address.
        assertEquals("+ 添加收货地址", text(screen, R.id.tv_co_consignee));
        assertEquals("当前您还没有收货地址,请先添加", text(screen, R.id.tv_co_address));

        screen.findViewById(R.id.cb_co_xieyi).performClick();
        screen.findViewById(R.id.fb_co_confirm_order).performClick();
        TestBackend.settle();

        assertEquals("请选择收货地址!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        // The orders table still holds four rows, so no order was created.
        assertEquals(4, server.backend.rows("orders").size());
    }

    @Test
    public void refusesAnOrderWithoutRulesTypeOrStock() {
        server.loginAs("13800000001");
        ConfirmOrderActivity mpos = orderScreen("3");
        // Three taps raise the quantity from 1 to 4, more than the 3 in stock.
        for (int i = 0; i < 3; i++) {
            mpos.findViewById(R.id.tv_co_add).performClick();
        }
        mpos.findViewById(R.id.fb_co_confirm_order).performClick();
        // The rules checkbox is checked on the screen before any request, so no settle is needed
        // for this toast.
        assertEquals("请先同意活动规则!", ShadowToast.getTextOfLatestToast());
        mpos.findViewById(R.id.cb_co_xieyi).performClick();
        mpos.findViewById(R.id.fb_co_confirm_order).performClick();
        TestBackend.settle();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        // The server refuses for lack of stock and leaves the stock as it was.
        assertEquals("3", row("products", 3).get("stock").getAsString());

        // Two machine types: one must be chosen, and the order carries it.
        ConfirmOrderActivity pos = orderScreen("1");
        pos.findViewById(R.id.cb_co_xieyi).performClick();
        pos.findViewById(R.id.fb_co_confirm_order).performClick();
        // This product offers two machine types, and the order cannot go on until one of them is
        // chosen.
        assertEquals("请先选择机具型号!", ShadowToast.getTextOfLatestToast());
        RecyclerView types = pos.findViewById(R.id.rv_co_machine_type_list);
        types.getChildAt(1).findViewById(R.id.item_machine_type_name).performClick();
        pos.findViewById(R.id.fb_co_confirm_order).performClick();
        TestBackend.settle();
        // The new order gets id 5, the next after the four already stored. It carries the second
        // type, and its amount is 309.0 in cents.
        assertEquals("ME51", row("orders", 5).get("machine_type_name").getAsString());
        assertEquals("30900", row("orders", 5).get("amount").getAsString());
    }
}
