/*
 * Checks the service commission screen against the backend's "rewards" rows of kind "deposit" for
 * user id 1. The first test compares the top row and the 30-day, yesterday and month totals with
 * rows rebuilt by records. The second runs the shared sequence of load more, policy, search and
 * range. It then requires the total to match the rows of the last query.
 */
package com.calderen.lishuamaker.activities.profit;

import static com.calderen.lishuamaker.activities.profit.ProfitScreen.TODAY;
import static com.calderen.lishuamaker.activities.profit.ProfitScreen.column;
import static com.calderen.lishuamaker.activities.profit.ProfitScreen.monthStart;
import static com.calderen.lishuamaker.activities.profit.ProfitScreen.newQueriesStartAtPage1;
import static com.calderen.lishuamaker.activities.profit.ProfitScreen.records;
import static com.calderen.lishuamaker.activities.profit.ProfitScreen.settle;
import static com.calderen.lishuamaker.activities.profit.ProfitScreen.text;
import static com.calderen.lishuamaker.activities.profit.ProfitScreen.yuan;
import static org.junit.Assert.assertEquals;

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
public class ServiceCommissionActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    /**
     * Logs in before building so the first requests carry that account, then settles the screen so
     * that every row is laid out.
     */
    private ServiceCommissionActivity open() {
        server.loginAs("13800000001");
        ServiceCommissionActivity activity = Robolectric.buildActivity(ServiceCommissionActivity.class).setup().get();
        settle(activity);
        return activity;
    }

    @Test
    public void listsTheServiceCommissionsAndTotalsOfTheLast30Days() {
        ServiceCommissionActivity activity = open();

        // Both ends are kept, so the range is 30 days counting today, newest first.
        List<JsonObject> rows = records(server.backend, "rewards", "deposit", 1, TODAY.minusDays(29), TODAY);
        List<String> types = column(activity, R.id.rv_uc_list, R.id.item_tv_trade_commission_amount);
        assertEquals(10, types.size());
        assertEquals("奖励类型：服务佣金", types.get(0));
        // The model line names the machine's policy, so the newest row's machine is expected to
        // belong to 电签POS.
        assertEquals("型号：电签POS", column(activity, R.id.rv_uc_list, R.id.item_tv_policy_name).get(0));
        assertEquals(yuan(rows.subList(0, 1), "amount"), column(activity, R.id.rv_uc_list, R.id.item_tv_total_amount).get(0));
        assertEquals(yuan(rows, "amount"), text(activity, R.id.tv_team_my_maker));
        assertEquals(yuan(records(server.backend, "rewards", "deposit", 1, TODAY.minusDays(1), TODAY.minusDays(1)), "amount"), text(activity, R.id.tv_team_my_merchants));
        assertEquals(yuan(records(server.backend, "rewards", "deposit", 1, monthStart(), TODAY), "amount"), text(activity, R.id.tv_team_total_machine));
    }

    @Test
    public void aNewPolicySearchOrRangeAfterLoadMoreStartsAgainAtPage1() {
        ServiceCommissionActivity activity = open();

        List<JsonObject> shown = newQueriesStartAtPage1(activity, server.backend, "rewards", "deposit", R.id.srl_uc_list, R.id.rv_uc_list, R.id.item_tv_created_at, "SN10000001");

        // The rows returned belong to policy 电签POS, the machine number and 27 to 1 days ago, so
        // the total follows all three filters.
        assertEquals(yuan(shown, "amount"), text(activity, R.id.tv_team_my_maker));
    }
}
