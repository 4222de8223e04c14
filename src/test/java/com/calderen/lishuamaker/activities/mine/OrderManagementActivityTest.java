/*
 * Tests the order list's three tabs, its row buttons, refreshing and cancelling against the test
 * backend. tab switches the CommonTabLayout, row and rows read the RecyclerView, and text reads a
 * TextView under any view. Each test logs in, builds the screen and calls settle, so the first
 * page of orders is shown before any assertion. A maker without orders gets the empty view, which
 * leads to the shop.
 */
package com.calderen.lishuamaker.activities.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.lishuamaker.Gestures;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.activities.WebViewActivity;
import com.calderen.lishuamaker.activities.index.EquipmentProcurementActivity;
import com.calderen.lishuamaker.okhttp.TestBackend;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderManagementActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    /**
     * The tab layout's first child holds one view per tab; settle waits for the reloaded list.
     */
    private static void tab(OrderManagementActivity screen, int position) {
        CommonTabLayout tabs = screen.findViewById(R.id.ctl_mo_title);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(position).performClick();
        TestBackend.settle();
    }

    /**
     * Returns the attached child at that position, or null when no child sits there.
     */
    private static View row(OrderManagementActivity screen, int position) {
        return ((RecyclerView) screen.findViewById(R.id.rv_om_list)).getChildAt(position);
    }

    /**
     * Counts the adapter's items, so rows that are not laid out are counted too.
     */
    private static int rows(OrderManagementActivity screen) {
        return ((RecyclerView) screen.findViewById(R.id.rv_om_list)).getAdapter().getItemCount();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheOrdersOfEachTab() {
        server.loginAs("13800000001");
        OrderManagementActivity screen = Robolectric.buildActivity(OrderManagementActivity.class).setup().get();
        TestBackend.settle();

        // Tab 0 lists unpaid orders, and the first sample maker has one.
        assertEquals("订单总数：1", text(screen.getWindow().getDecorView(), R.id.tv_om_order_total));
        View unpaid = row(screen, 0);
        assertEquals("SO100001", text(unpaid, R.id.my_order_item_orderNo));
        assertEquals("电签POS", text(unpaid, R.id.my_order_item_num));
        // Money is shown with a yuan sign and two decimals.
        assertEquals("¥408.00", text(unpaid, R.id.my_order_item_money));
        assertEquals("ME31", text(unpaid, R.id.my_order_item_machine_type));
        assertEquals("2台", text(unpaid, R.id.my_order_item_machine_num));
        assertEquals("删除订单", text(unpaid, R.id.order_item_left_btn));
        assertEquals("确认付款", text(unpaid, R.id.order_item_right_btn));

        // Tab 1 lists paid orders awaiting shipment. They have no left button, and the right one
        // opens the customer service web page.
        tab(screen, 1);
        assertEquals(1, rows(screen));
        View paid = row(screen, 0);
        assertEquals("SO100002", text(paid, R.id.my_order_item_orderNo));
        assertEquals(View.GONE, paid.findViewById(R.id.order_item_left_btn).getVisibility());
        assertEquals("通知发货", text(paid, R.id.order_item_right_btn));
        paid.findViewById(R.id.order_item_right_btn).performClick();
        Intent service = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), service.getComponent().getClassName());
        // The page address is built from the backend's base address, so it follows whatever base
        // the test backend uses.
        assertEquals(server.backend.base() + "/pages/customer-service", service.getStringExtra("adv_url"));
        assertEquals("客服", service.getStringExtra("title"));

        // Tab 2 holds the two completed orders, whose buttons are machine management and tracking.
        tab(screen, 2);
        assertEquals("订单总数：2", text(screen.getWindow().getDecorView(), R.id.tv_om_order_total));
        assertEquals("SO100003", text(row(screen, 0), R.id.my_order_item_orderNo));
        assertEquals("SO100004", text(row(screen, 1), R.id.my_order_item_orderNo));
        assertEquals("机具管理", text(row(screen, 1), R.id.order_item_left_btn));
        assertEquals("物流追踪", text(row(screen, 1), R.id.order_item_right_btn));
    }

    @Test
    public void openedOnThePendingShipmentTabActsAndRefreshesAsThatTab() {
        server.loginAs("13800000001");
        // payType "1" opens the screen on tab index 1, the paid orders.
        OrderManagementActivity screen = Robolectric.buildActivity(OrderManagementActivity.class,
                new Intent().putExtra("payType", "1")).setup().get();
        TestBackend.settle();
        assertEquals(1, ((CommonTabLayout) screen.findViewById(R.id.ctl_mo_title)).getCurrentTab());
        assertEquals("通知发货", text(row(screen, 0), R.id.order_item_right_btn));
        assertEquals(View.GONE, row(screen, 0).findViewById(R.id.order_item_left_btn).getVisibility());

        // A pull-down must refresh that same tab, so the list still holds only SO100002 with its
        // notify button and not the unpaid tab's order.
        Gestures.pullDown(screen.findViewById(R.id.srl_om_list));
        TestBackend.settle();
        assertEquals(1, rows(screen));
        assertEquals("SO100002", text(row(screen, 0), R.id.my_order_item_orderNo));
        assertEquals("通知发货", text(row(screen, 0), R.id.order_item_right_btn));
    }

    @Test
    public void cancellingAnUnpaidOrderGivesTheStockAndDeductionBack() {
        server.loginAs("13800000001");
        OrderManagementActivity screen = Robolectric.buildActivity(OrderManagementActivity.class).setup().get();
        TestBackend.settle();
        // The unpaid order's left button deletes it.
        row(screen, 0).findViewById(R.id.order_item_left_btn).performClick();
        TestBackend.settle();

        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(screen));
        // The orders table holds three rows after the cancelled one is removed. The product stock
        // and the maker's capitals_amount are put back to the asserted values.
        assertEquals(3, server.backend.rows("orders").size());
        assertEquals("52", server.backend.rows("products").get(0).get("stock").getAsString());
        assertEquals("580000", server.backend.rows("users").get(0).get("capitals_amount").getAsString());
    }

    @Test
    public void cancellingWhileTheListReloadsRemovesTheCancelledOrder() throws Exception {
        server.loginAs("13800000001");
        OrderManagementActivity screen = Robolectric.buildActivity(OrderManagementActivity.class).setup().get();
        TestBackend.settle();
        // Meanwhile a newer unpaid order is placed, which the refreshed list shows first.
        JsonObject newer = server.backend.rows("orders").get(0);
        newer.addProperty("order_sn", "SO100009");
        newer.addProperty("created_at", newer.get("created_at").getAsString().replace("10:00:00", "11:00:00"));
        server.backend.insert("orders", newer);

        // The refreshed list is answered, but not yet shown, when the shown order is cancelled.
        Gestures.pullDown(screen.findViewById(R.id.srl_om_list));
        // Unlike settle, awaitAnswers leaves the list's callback pending, so the cancel click
        // below reaches a row of the old list.
        TestBackend.awaitAnswers();
        row(screen, 0).findViewById(R.id.order_item_left_btn).performClick();
        // settle now delivers both the refreshed list and the cancel answer. SO100001 must not
        // come back from the list that was answered before it was cancelled.
        TestBackend.settle();

        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        // One row remains, the newer order SO100009.
        assertEquals(1, rows(screen));
        assertEquals("SO100009", text(row(screen, 0), R.id.my_order_item_orderNo));
    }

    @Test
    public void withoutOrdersItLeadsToTheShop() {
        // The second sample phone has no orders, so the failed-load view shows, and its button
        // opens the equipment shop.
        server.loginAs("13800000002");
        OrderManagementActivity screen = Robolectric.buildActivity(OrderManagementActivity.class).setup().get();
        TestBackend.settle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.load_fail_ll).getVisibility());
        screen.findViewById(R.id.load_fail_btn).performClick();
        assertEquals(EquipmentProcurementActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
