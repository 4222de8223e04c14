/*
 * Checks the member commission screen against the backend's "rewards" rows of kind "vip" for user
 * id 1. As on the other profit screens, it compares the first page and three totals for the last
 * 30 days with rows rebuilt by records, and it runs the shared sequence of load more, policy,
 * search and range. A third test shows how the screen displays a search that finds nothing and how
 * it recovers once rows return.
 */
package com.calderen.lishuamaker.activities.profit;

import static com.calderen.lishuamaker.activities.profit.ProfitScreen.TODAY;
import static com.calderen.lishuamaker.activities.profit.ProfitScreen.column;
import static com.calderen.lishuamaker.activities.profit.ProfitScreen.monthStart;
import static com.calderen.lishuamaker.activities.profit.ProfitScreen.newQueriesStartAtPage1;
import static com.calderen.lishuamaker.activities.profit.ProfitScreen.records;
import static com.calderen.lishuamaker.activities.profit.ProfitScreen.search;
import static com.calderen.lishuamaker.activities.profit.ProfitScreen.settle;
import static com.calderen.lishuamaker.activities.profit.ProfitScreen.text;
import static com.calderen.lishuamaker.activities.profit.ProfitScreen.yuan;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.TestBackend;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemberCommissionActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    /**
     * Logs in first, then builds and settles the screen, so each test starts from the first page
     * of the default 30-day range with every row laid out.
     */
    private MemberCommissionActivity open() {
        server.loginAs("13800000001");
        MemberCommissionActivity activity = Robolectric.buildActivity(MemberCommissionActivity.class).setup().get();
        settle(activity);
        return activity;
    }

    @Test
    public void listsTheMemberCommissionsAndTotalsOfTheLast30Days() {
        MemberCommissionActivity activity = open();

        // These are the 30 days ending today, newest first, so the list's top row matches index 0.
        List<JsonObject> rows = records(server.backend, "rewards", "vip", 1, TODAY.minusDays(29), TODAY);
        List<String> types = column(activity, R.id.rv_uc_list, R.id.item_tv_trade_commission_amount);
        assertEquals(10, types.size());
        // The first two labels follow the newest-first order, which shows the reward type is taken
        // from each row and not from the screen.
        assertEquals("奖励类型：VIP一个月奖励", types.get(0));
        assertEquals("奖励类型：VIP三个月奖励", types.get(1));
        assertEquals("机具号：SN10000001", column(activity, R.id.rv_uc_list, R.id.item_tv_machine_number).get(0));
        assertEquals(yuan(rows.subList(0, 1), "amount"), column(activity, R.id.rv_uc_list, R.id.item_tv_total_amount).get(0));
        assertEquals(yuan(rows, "amount"), text(activity, R.id.tv_team_my_maker));
        assertEquals(yuan(records(server.backend, "rewards", "vip", 1, TODAY.minusDays(1), TODAY.minusDays(1)), "amount"), text(activity, R.id.tv_team_my_merchants));
        assertEquals(yuan(records(server.backend, "rewards", "vip", 1, monthStart(), TODAY), "amount"), text(activity, R.id.tv_team_total_machine));
    }

    @Test
    public void aNewPolicySearchOrRangeAfterLoadMoreStartsAgainAtPage1() {
        MemberCommissionActivity activity = open();

        // The row text view here only counts rows. The rows returned belong to the last query
        // (policy 电签POS, this machine number, 27 to 1 days ago), so the total must follow all
        // three filters and not only the list.
        List<JsonObject> shown = newQueriesStartAtPage1(activity, server.backend, "rewards", "vip", R.id.srl_uc_list, R.id.rv_uc_list, R.id.item_tv_created_at, "SN10000001");

        assertEquals(yuan(shown, "amount"), text(activity, R.id.tv_team_my_maker));
    }

    @Test
    public void theNoDataPictureOfAnEmptySearchGoesWhenRowsArrive() {
        MemberCommissionActivity activity = open();

        // This search matches no row. The list is empty, the search no-data picture shows, and the
        // total reads "¥0.00" because yuan over no rows formats zero with two decimals.
        search(activity, "SN99");
        assertEquals(0, column(activity, R.id.rv_uc_list, R.id.item_tv_created_at).size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_mc_search_no_data).getVisibility());
        assertEquals("¥0.00", text(activity, R.id.tv_team_my_maker));

        // An empty search matches every row again. Page 1 returns with ten rows, and both pictures
        // hide: the one for an empty search and the plain no-data one.
        search(activity, "");
        assertEquals(10, column(activity, R.id.rv_uc_list, R.id.item_tv_created_at).size());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_mc_search_no_data).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_mc_no_data).getVisibility());
    }
}
