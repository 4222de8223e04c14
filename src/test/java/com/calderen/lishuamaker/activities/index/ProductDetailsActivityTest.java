/*
 * Tests the product details screen against the in-process TestBackend and what it passes on when
 * the user buys. Each test logs in and builds ProductDetailsActivity with an "id" extra. It calls
 * TestBackend.settle() so the loaded product reaches the views before they are read. It then
 * clicks purchase and reads the Intent the screen started for ConfirmOrderActivity.
 */
package com.calderen.lishuamaker.activities.index;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.bean.MachineTypeBean;
import com.calderen.lishuamaker.okhttp.TestBackend;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailsActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    /**
     * Returns the current text of the TextView with this id as a String; any other view type fails
     * with a ClassCastException.
     */
    private static String text(ProductDetailsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAProductAndHandsItToTheOrder() {
        server.loginAs("13800000001");
        ProductDetailsActivity screen = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        // Assertions come only after this call, so they see the product the backend returned, not
        // the layout's initial text.
        TestBackend.settle();

        // The price is shown with a "¥" prefix here, while the order extra below carries the bare
        // "299.00".
        assertEquals("¥299.00", text(screen, R.id.tv_pd_product_price));
        assertEquals("电签POS", text(screen, R.id.tv_pd_product_name));
        assertEquals("费率：0.60%", text(screen, R.id.tv_pd_product_fee));
        assertEquals("返现：激活返现99元", text(screen, R.id.tv_pd_product_introduce));
        assertEquals("激活标准：30天内交易满1万元", text(screen, R.id.tv_pd_product_standard));
        Banner banner = screen.findViewById(R.id.banner);
        // The Banner's first child is taken as its ViewPager, and the adapter's count is the
        // number of banner images for the product: two for the seeded product.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        WebView details = screen.findViewById(R.id.wv_pd_details_img);
        // The details page URL is the backend base followed by "/products/" and the product id,
        // which is "1" here.
        assertEquals(server.backend.base() + "/products/1", shadowOf(details).getLastLoadedUrl());

        screen.findViewById(R.id.fb_pd_purchase).performClick();
        Intent order = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        // "policy_id" carries the same "1" that came in as the "id" extra.
        assertEquals("1", order.getStringExtra("policy_id"));
        assertEquals("电签POS", order.getStringExtra("product_name"));
        assertEquals("299.00", order.getStringExtra("product_price"));
        // The image extra is an absolute URL: the backend base joined to the stored path.
        assertEquals(server.backend.base() + "/uploads/product.png", order.getStringExtra("product_img"));
        // The machine types travel as one Serializable ArrayList; the second entry is named
        // "ME51".
        ArrayList<MachineTypeBean> types = (ArrayList<MachineTypeBean>) order.getSerializableExtra("machine_types");
        assertEquals(2, types.size());
        assertEquals("ME51", types.get(1).getName());
    }

    @Test
    public void aProductWithoutMachineTypesIsShownAndHandsOnNone() {
        server.loginAs("13800000001");
        // Copies the first seeded product without its machine_types field and inserts it as a new
        // row, then opens the screen with the id the insert returns.
        JsonObject product = server.backend.rows("products").get(0);
        product.remove("machine_types");
        String id = server.backend.insert("products", product).get("id").getAsString();
        ProductDetailsActivity screen = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        TestBackend.settle();

        Banner banner = screen.findViewById(R.id.banner);
        // The banner still has two pages, so its images do not depend on machine types.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        screen.findViewById(R.id.fb_pd_purchase).performClick();
        Intent order = shadowOf(screen).getNextStartedActivity();
        assertEquals("299.00", order.getStringExtra("product_price"));
        // An empty list is handed on, not a missing extra; size() would throw on a null extra.
        assertEquals(0, ((ArrayList<?>) order.getSerializableExtra("machine_types")).size());
    }
}
