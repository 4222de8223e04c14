/*
 * Robolectric tests of the screen listing the logged-in user's wallets. The expected balances are
 * summed from the backend's wallets table with the ProfitScreen helpers, and a row's breakdown is
 * opened and closed by clicks. A second test builds the screen with no stored token and expects
 * the server's refusal as a toast and an empty list.
 */
package com.calderen.lishuamaker.activities.profit;

import static com.calderen.lishuamaker.activities.profit.ProfitScreen.column;
import static com.calderen.lishuamaker.activities.profit.ProfitScreen.settle;
import static com.calderen.lishuamaker.activities.profit.ProfitScreen.text;
import static com.calderen.lishuamaker.activities.profit.ProfitScreen.yuan;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.TestBackend;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToBeRecordedActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    /**
     * The four wallet amounts that together make a balance, both per row and in the total.
     */
    private static final String[] PARTS = {"commission_amount", "bonus_amount", "free_capitals_amount", "lock_capitals_amount"};

    /**
     * No login here, so each test chooses whether the token is stored before the screen's first
     * requests.
     */
    private ToBeRecordedActivity open() {
        ToBeRecordedActivity activity = Robolectric.buildActivity(ToBeRecordedActivity.class).setup().get();
        settle(activity);
        return activity;
    }

    @Test
    public void showsTheUsersWalletsAndOpensAndClosesARowsBreakdown() {
        server.loginAs("13800000001");
        ToBeRecordedActivity activity = open();

        List<JsonObject> wallets = new ArrayList<>();
        for (JsonObject wallet : server.backend.rows("wallets")) {
            // The user logged in as 13800000001 is taken to be id 1 in the backend data.
            if (wallet.get("user_id").getAsInt() == 1) {
                wallets.add(wallet);
            }
        }
        assertEquals(Arrays.asList("电签POS", "传统大POS"), column(activity, R.id.rv_tbr_list, R.id.tv_mw_policy_name));
        // A row's balance is the four parts of its own wallet; the header total sums them over
        // both wallets.
        assertEquals(yuan(wallets.subList(0, 1), PARTS), column(activity, R.id.rv_tbr_list, R.id.item_mw_balance).get(0));
        assertEquals(yuan(wallets, PARTS), text(activity, R.id.tv_tbr_balance_total));

        View row = ((RecyclerView) activity.findViewById(R.id.rv_tbr_list)).getChildAt(0);
        View breakdown = row.findViewById(R.id.ll_mw_amount);
        // The breakdown starts hidden and each click on ll_mw_contain flips it; while it is open,
        // the icon shows R.mipmap.sahng.
        assertEquals(View.GONE, breakdown.getVisibility());
        row.findViewById(R.id.ll_mw_contain).performClick();
        assertEquals(View.VISIBLE, breakdown.getVisibility());
        assertEquals(R.mipmap.sahng, shadowOf(((ImageView) row.findViewById(R.id.item_iv_img)).getDrawable()).getCreatedFromResId());
        assertEquals(yuan(wallets.subList(0, 1), "bonus_amount"), column(activity, R.id.rv_tbr_list, R.id.item_tv_mw_bonus_amount).get(0));
        row.findViewById(R.id.ll_mw_contain).performClick();
        assertEquals(View.GONE, breakdown.getVisibility());
    }

    @Test
    public void withoutALoginTheServersRefusalIsShown() {
        ToBeRecordedActivity activity = open();

        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // A refused request leaves the list with no rows.
        assertEquals(0, column(activity, R.id.rv_tbr_list, R.id.tv_mw_policy_name).size());
    }
}
