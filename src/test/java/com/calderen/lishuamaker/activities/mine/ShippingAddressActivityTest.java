/*
 * Robolectric tests for choosing a shipping address from the order-confirmation screen.
 * orderScreen opens a product, taps purchase and builds ConfirmOrderActivity from the intent that
 * tap started. Each test then opens ShippingAddressActivity with the intent the order screen
 * started for a result, and hands that screen's result back by hand. One test adds an address and
 * orders with it. The other is refused a bad phone number and backs out, keeping the address the
 * order screen was given.
 */
package com.calderen.lishuamaker.activities.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.activities.index.ConfirmOrderActivity;
import com.calderen.lishuamaker.activities.index.ProductDetailsActivity;
import com.calderen.lishuamaker.activities.index.ToBePaidActivity;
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
public class ShippingAddressActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    /** The order screen of a product, reached through the product's purchase button. */
    private static ConfirmOrderActivity orderScreen() {
        // Product id "2" is passed as an extra. The settle after setup lets the product load
        // before purchase is tapped.
        ProductDetailsActivity product = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent().putExtra("id", "2")).setup().get();
        TestBackend.settle();
        product.findViewById(R.id.fb_pd_purchase).performClick();
        // Robolectric starts nothing by itself, so the order screen is built from the intent the
        // purchase tap recorded.
        ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class,
                shadowOf(product).getNextStartedActivity()).setup().get();
        TestBackend.settle();
        return order;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void fill(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void addsAnAddressAndPicksItForTheOrder() {
        server.loginAs("13800000002");
        ConfirmOrderActivity order = orderScreen();
        order.findViewById(R.id.rl_co_address).performClick();
        // The order screen must open the address list for a result, otherwise the pick has nowhere
        // to return.
        ShadowActivity.IntentForResult pick = shadowOf(order).getNextStartedActivityForResult();
        assertEquals(ShippingAddressActivity.class.getName(), pick.intent.getComponent().getClassName());

        ShippingAddressActivity addresses = Robolectric.buildActivity(ShippingAddressActivity.class, pick.intent).setup().get();
        TestBackend.settle();
        // This account starts with no addresses, so the empty-list label is shown.
        assertEquals(View.VISIBLE, addresses.findViewById(R.id.tv_sa_no_data).getVisibility());
        fill(addresses, R.id.et_sa_name, "李四");
        fill(addresses, R.id.et_sa_phone, "13800000002");
        fill(addresses, R.id.et_sa_province, "浙江省");
        fill(addresses, R.id.et_sa_city, "杭州市");
        fill(addresses, R.id.et_sa_area, "西湖区");
        fill(addresses, R.id.et_sa_detail, "文三路100号");
        // The add button sends the filled-in fields to the backend, and settle completes that call
        // before the checks below.
        addresses.findViewById(R.id.fb_sa_add).performClick();
        TestBackend.settle();

        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // After the first address is added the empty label hides and the list holds the new row.
        assertEquals(View.GONE, addresses.findViewById(R.id.tv_sa_no_data).getVisibility());
        View row = ((RecyclerView) addresses.findViewById(R.id.rv_sa_list)).getChildAt(0);
        // Name and phone are joined by a tab in one text view.
        assertEquals("李四\t13800000002", ((TextView) row.findViewById(R.id.item_tv_sa_name_phone)).getText().toString());
        // The default marker shows on the new row, and the backend stores state "1" for it, as
        // checked below.
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_tv_sa_default).getVisibility());
        List<JsonObject> rows = server.backend.rows("addresses");
        JsonObject added = rows.get(rows.size() - 1);
        // The last addresses row is the one just added, and it is tied to user id 2.
        assertEquals(2, added.get("user_id").getAsInt());
        assertEquals("1", added.get("state").getAsString());

        // Tapping a row picks it: the screen finishes with RESULT_OK and a result intent that is
        // then fed back to the order screen.
        row.performClick();
        assertTrue(addresses.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(addresses).getResultCode());
        shadowOf(order).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        TestBackend.settle();

        assertEquals("李四", text(order, R.id.tv_co_consignee));
        assertEquals("浙江省杭州市西湖区文三路100号", text(order, R.id.tv_co_address));
        assertEquals(View.VISIBLE, order.findViewById(R.id.tv_co_default_state).getVisibility());
        // The freight line is checked only after this address is chosen and the order screen has
        // settled.
        assertEquals("+¥10.00", text(order, R.id.tv_co_freight));
        // The agreement checkbox is ticked before confirming, then the order is sent and the
        // to-be-paid screen starts.
        order.findViewById(R.id.cb_co_xieyi).performClick();
        order.findViewById(R.id.fb_co_confirm_order).performClick();
        TestBackend.settle();
        assertEquals(ToBePaidActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        // The fifth orders row is the new order, and its address_id must be the added address's
        // id.
        assertEquals(added.get("id").getAsString(), server.backend.rows("orders").get(4).get("address_id").getAsString());
    }

    @Test
    public void aWrongPhoneIsRefusedAndBackingOutKeepsTheGivenAddress() {
        server.loginAs("13800000001");
        ConfirmOrderActivity order = orderScreen();
        order.findViewById(R.id.rl_co_address).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(order).getNextStartedActivityForResult();
        ShippingAddressActivity addresses = Robolectric.buildActivity(ShippingAddressActivity.class, pick.intent).setup().get();
        TestBackend.settle();
        // This account already has two addresses in the list.
        assertEquals(2, ((RecyclerView) addresses.findViewById(R.id.rv_sa_list)).getAdapter().getItemCount());

        fill(addresses, R.id.et_sa_name, "张三");
        // A 7-digit phone is refused with the phone-format toast, and the addresses table still
        // has 2 rows, so nothing reached the server.
        fill(addresses, R.id.et_sa_phone, "1380000");
        fill(addresses, R.id.et_sa_province, "广东省");
        fill(addresses, R.id.et_sa_city, "广州市");
        fill(addresses, R.id.et_sa_area, "天河区");
        fill(addresses, R.id.et_sa_detail, "体育西路2号");
        addresses.findViewById(R.id.fb_sa_add).performClick();
        TestBackend.settle();
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.backend.rows("addresses").size());

        // The back button finishes with RESULT_CANCELED but still returns an intent whose
        // address_id is "1".
        addresses.findViewById(R.id.iv_project_back).performClick();
        assertTrue(addresses.isFinishing());
        Intent back = shadowOf(addresses).getResultIntent();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(addresses).getResultCode());
        assertEquals("1", back.getStringExtra("address_id"));
        shadowOf(order).receiveResult(pick.intent, Activity.RESULT_CANCELED, back);
        TestBackend.settle();
        assertEquals("张三", text(order, R.id.tv_co_consignee));
        // The order screen shows address 1's stored fields, not the refused ones typed in, and
        // keeps its default marker.
        assertEquals("广东省深圳市南山区科技园路1号", text(order, R.id.tv_co_address));
        assertEquals(View.VISIBLE, order.findViewById(R.id.tv_co_default_state).getVisibility());
    }
}
