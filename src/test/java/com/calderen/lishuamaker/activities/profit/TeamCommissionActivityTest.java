/*
 * Robolectric tests of the team commission screen against a fresh TestBackend. Each test logs in,
 * builds and settles the activity, then compares what the list and header show with values the
 * ProfitScreen helpers compute from the backend's own commission rows. The first test checks the
 * opening 30-day view. The second drives paging and then a new query, and checks that the header
 * totals follow only the rows shown after that query.
 */
package com.calderen.lishuamaker.activities.profit;

import static com.calderen.lishuamaker.activities.profit.ProfitScreen.TODAY;
import static com.calderen.lishuamaker.activities.profit.ProfitScreen.column;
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
public class TeamCommissionActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    /**
     * The token is stored before setup so the requests the screen sends while it is created go out
     * as this user; settle then lets their answers reach the views.
     */
    private TeamCommissionActivity open() {
        server.loginAs("13800000001");
        TeamCommissionActivity activity = Robolectric.buildActivity(TeamCommissionActivity.class).setup().get();
        settle(activity);
        return activity;
    }

    @Test
    public void listsTheTeamsMarginsAndTotalsOfTheLast30Days() {
        TeamCommissionActivity activity = open();

        // The expected rows are type team, page 1, from TODAY.minusDays(29) to TODAY, which is 30
        // days counting today.
        List<JsonObject> rows = records(server.backend, "commissions", "team", 1, TODAY.minusDays(29), TODAY);
        List<String> partners = column(activity, R.id.rv_uc_list, R.id.item_tv_merchant_name_phone);
        assertEquals(10, partners.size());
        assertEquals("李四\t13800000002", partners.get(0));
        assertEquals("机具号：SN20000001", column(activity, R.id.rv_uc_list, R.id.item_tv_machine_number).get(0));
        assertEquals("刷卡类型：刷卡", column(activity, R.id.rv_uc_list, R.id.item_card_type).get(0));
        // A row's amount is the two margin commission fields of its own record only, hence
        // subList(0, 1) for the first row.
        assertEquals(yuan(rows.subList(0, 1), "margin_trade_commission_amount", "margin_count_commission_amount"), column(activity, R.id.rv_uc_list, R.id.item_tv_total_amount).get(0));
        // Header totals cover every row of the range: tv_team_my_maker holds the summed
        // trade_amount and tv_team_my_merchants the number of rows.
        assertEquals(yuan(rows, "trade_amount"), text(activity, R.id.tv_team_my_maker));
        assertEquals(yuan(rows, "margin_trade_commission_amount", "margin_count_commission_amount"), text(activity, R.id.tv_team_total_machine));
        assertEquals(String.valueOf(rows.size()), text(activity, R.id.tv_team_my_merchants));
    }

    @Test
    public void aNewPolicySearchOrRangeAfterLoadMoreStartsAgainAtPage1() {
        TeamCommissionActivity activity = open();

        // shown holds the records the screen should list once the new query has replaced the paged
        // results; the header must be computed from them alone.
        List<JsonObject> shown = newQueriesStartAtPage1(activity, server.backend, "commissions", "team", R.id.srl_uc_list, R.id.rv_uc_list, R.id.item_tv_created_at, "SN20000001");

        assertEquals(yuan(shown, "trade_amount"), text(activity, R.id.tv_team_my_maker));
        assertEquals(String.valueOf(shown.size()), text(activity, R.id.tv_team_my_merchants));
    }
}
