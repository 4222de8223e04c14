/*
 * Drives the equipment shop screen against the test backend: its category tabs, the product rows
 * each category loads, and the product details screen a row opens. One test browses as a logged-in
 * maker. Another pulls to refresh and to load more while logged out, so the category request
 * fails. The third removes a category from the backend's table through reflection and checks how
 * the screen handles a single category. Row texts are read by view id through the text helper.
 */
package com.calderen.lishuamaker.activities.index;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.lishuamaker.Gestures;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.TestBackend;
import com.flyco.tablayout.CommonTabLayout;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class EquipmentProcurementActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    /**
     * Reads a TextView inside a row by id; the cast fails if the id names another kind of view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void browsesTheCategoriesAndOpensAProduct() {
        server.loginAs("13800000001");
        EquipmentProcurementActivity shop = Robolectric.buildActivity(EquipmentProcurementActivity.class).setup().get();
        TestBackend.settle();

        // The shop opens on its second category.
        CommonTabLayout tabs = shop.findViewById(R.id.ctl_ep_title);
        RecyclerView list = shop.findViewById(R.id.rv_ep_list);
        // With two categories loaded, the screen selects index 1, not the first tab.
        assertEquals(1, tabs.getCurrentTab());
        assertEquals("POS机具", tabs.getTitleView(1).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("电签POS", text(first, R.id.item_ep_tv_product_name));
        assertEquals("小巧便携，刷卡秒到", text(first, R.id.item_ep_tv_product_description));
        assertEquals("创业金：299.00", text(first, R.id.item_ep_tv_product_price));

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(0).performClick();
        TestBackend.settle();
        assertEquals(1, list.getAdapter().getItemCount());
        View only = list.getChildAt(0);
        assertEquals("MPOS", text(only, R.id.item_ep_tv_product_name));
        assertEquals("创业金：99.00", text(only, R.id.item_ep_tv_product_price));

        only.findViewById(R.id.item_ll_ep_contain).performClick();
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The row passes its product id on as a string extra.
        assertEquals("3", next.getStringExtra("id"));
    }

    @Test
    public void pullingBeforeTheCategoriesLoadsNothing() {
        // Not logged in: the category request fails.
        EquipmentProcurementActivity shop = Robolectric.buildActivity(EquipmentProcurementActivity.class).setup().get();
        TestBackend.settle();
        Gestures.pullDown(shop.findViewById(R.id.srl_ep_list));
        Gestures.pullUp(shop.findViewById(R.id.srl_ep_list));
        TestBackend.settle();
        // With no category loaded, neither pull fetches any products, so the adapter stays at zero
        // rows.
        assertEquals(0, ((RecyclerView) shop.findViewById(R.id.rv_ep_list)).getAdapter().getItemCount());
    }

    @Test
    public void aSingleCategoryOpensAndRefreshes() throws Exception {
        // table is reached through getDeclaredMethod and setAccessible, which work for a declared
        // method whatever its access.
        Method table = Backend.class.getDeclaredMethod("table", String.class);
        table.setAccessible(true);
        ((List<?>) table.invoke(server.backend, "categories")).remove(1);
        // Once index 1 of the categories table is removed before login, the test expects the
        // screen to open on tab 0 and show MPOS.
        server.loginAs("13800000001");
        EquipmentProcurementActivity shop = Robolectric.buildActivity(EquipmentProcurementActivity.class).setup().get();
        TestBackend.settle();
        RecyclerView list = shop.findViewById(R.id.rv_ep_list);
        assertEquals(0, ((CommonTabLayout) shop.findViewById(R.id.ctl_ep_title)).getCurrentTab());
        assertEquals("MPOS", text(list.getChildAt(0), R.id.item_ep_tv_product_name));

        // Pulling down reloads that one category and still yields its single product.
        Gestures.pullDown(shop.findViewById(R.id.srl_ep_list));
        TestBackend.settle();
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
