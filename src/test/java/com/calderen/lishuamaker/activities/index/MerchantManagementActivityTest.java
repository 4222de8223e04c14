/*
 * Tests one maker's merchant management screen: the merchant counts at the top, the merchant rows,
 * searching by name, and opening a merchant's transactions. openTheMerchants logs in and opens the
 * screen before each test, so both tests start from the same four merchants. The search helper
 * types into the input, presses search and then settles, so the list can be read straight
 * afterwards.
 */
package com.calderen.lishuamaker.activities.index;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.TestBackend;

import java.time.LocalDate;
import java.util.stream.IntStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MerchantManagementActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    private MerchantManagementActivity merchants;
    private RecyclerView list;

    @Before
    public void openTheMerchants() {
        server.loginAs("13800000001");
        merchants = Robolectric.buildActivity(MerchantManagementActivity.class).setup().get();
        TestBackend.settle();
        list = merchants.findViewById(R.id.rv_mm_list);
    }

    /**
     * Reads a TextView of the screen itself; the static overload below reads one inside a row.
     */
    private String text(int id) {
        return ((TextView) merchants.findViewById(id)).getText().toString();
    }

    /**
     * Scrolls first and idles the main looper so the holder at that position exists before it is
     * looked up.
     */
    private View row(int position) {
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void search(String words) {
        ((EditText) merchants.findViewById(R.id.et_mm_input)).setText(words);
        merchants.findViewById(R.id.tv_mm_search).performClick();
        TestBackend.settle();
    }

    @Test
    public void listsSearchesAndOpensAMerchantsTransactions() {
        // The merchants of SN10000001/2/3/5 were bound 1, 12, 3 and 0 days ago.
        String month = LocalDate.now().toString().substring(0, 7);
        // Counts how many of the binding days fall in the current month. For example, on the fifth
        // of a month the days 1, 3 and 0 ago do and 12 ago does not, giving 3.
        long thisMonth = IntStream.of(1, 12, 3, 0).filter(d -> LocalDate.now().minusDays(d).toString().startsWith(month)).count();
        assertEquals("4", text(R.id.tv_mm_merchant_num));
        // Only the merchant of SN10000001 was bound one day ago.
        assertEquals("1", text(R.id.tv_mm_added_yesterday));
        assertEquals(String.valueOf(thisMonth), text(R.id.tv_mm_added_month));
        assertEquals(4, list.getAdapter().getItemCount());
        View first = row(0);
        assertEquals("便利店1\t13900000001", text(first, R.id.item_tv_merchant_name_phone));
        assertEquals("型号：电签POS", text(first, R.id.item_tv_policy_name));
        assertEquals("机具号：SN10000001", text(first, R.id.item_tv_machine_number));
        assertEquals("已激活", text(first, R.id.item_tv_act_state));
        assertEquals("未激活", text(row(2), R.id.item_tv_act_state));

        // Searching 水果 leaves one merchant, on SN10000002, and its row passes that machine number
        // to the transactions screen.
        search("水果");
        assertEquals(1, list.getAdapter().getItemCount());
        row(0).findViewById(R.id.ll_mm_contain).performClick();
        Intent toTransactions = shadowOf(merchants).getNextStartedActivity();
        assertEquals(MerchantTransactionActivity.class.getName(), toTransactions.getComponent().getClassName());
        assertEquals("SN10000002", toTransactions.getStringExtra("machine_number"));
    }

    @Test
    public void theNoDataImageGoesWhenRowsArriveAgain() {
        search("花店"); // another maker's merchant
        // A search that matches only another maker's merchant yields no rows and shows the no-data
        // image.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, merchants.findViewById(R.id.iv_mm_no_data).getVisibility());

        // An empty search lists all four merchants again and must hide that image.
        search("");
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(View.GONE, merchants.findViewById(R.id.iv_mm_no_data).getVisibility());
    }
}
