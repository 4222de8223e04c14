/*
 * Checks the team bonus screen against the backend's "rewards" rows of kind "team_bonus" for user
 * id 1. The first test compares the list and the 30-day, yesterday and month totals with rows
 * rebuilt by records. The second picks a new range through the tv_tb_date label and requires both
 * the list and the total to reload for that range.
 */
package com.calderen.lishuamaker.activities.profit;

import static com.calderen.lishuamaker.activities.profit.ProfitScreen.TODAY;
import static com.calderen.lishuamaker.activities.profit.ProfitScreen.column;
import static com.calderen.lishuamaker.activities.profit.ProfitScreen.label;
import static com.calderen.lishuamaker.activities.profit.ProfitScreen.monthStart;
import static com.calderen.lishuamaker.activities.profit.ProfitScreen.pickDates;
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
public class TeamBonusActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    /**
     * Logs in, builds the activity and settles it, so each test starts from the default 30 days
     * with all rows laid out.
     */
    private TeamBonusActivity open() {
        server.loginAs("13800000001");
        TeamBonusActivity activity = Robolectric.buildActivity(TeamBonusActivity.class).setup().get();
        settle(activity);
        return activity;
    }

    @Test
    public void listsTheTeamBonusesAndTotalsOfTheLast30Days() {
        TeamBonusActivity activity = open();

        // These are the 30 days ending today, newest first, matching the list's order.
        List<JsonObject> rows = records(server.backend, "rewards", "team_bonus", 1, TODAY.minusDays(29), TODAY);
        List<String> types = column(activity, R.id.rv_da_list, R.id.item_tv_bonus_type);
        // The list must hold every row of the range, not ten, so the 30-day set fits in the first
        // page.
        assertEquals(rows.size(), types.size());
        assertEquals("奖金类型：管理奖", types.get(0));
        // The second row's source and description check that each row's own fields reach its
        // views, not only those of the top row.
        assertEquals("奖金来源：王五", column(activity, R.id.rv_da_list, R.id.item_tv_bonus_source).get(1));
        assertEquals("奖金说明：培育新创客奖励", column(activity, R.id.rv_da_list, R.id.item_tv_bonus_description).get(1));
        assertEquals(yuan(rows.subList(0, 1), "amount"), column(activity, R.id.rv_da_list, R.id.item_tv_bonus_amount).get(0));
        // The 30-day total appears in tv_team_my_merchants. The yesterday total uses a one-day
        // range, and the month total starts on the first of this month.
        assertEquals(yuan(rows, "amount"), text(activity, R.id.tv_team_my_merchants));
        assertEquals(yuan(records(server.backend, "rewards", "team_bonus", 1, TODAY.minusDays(1), TODAY.minusDays(1)), "amount"), text(activity, R.id.tv_team_added_yesterday));
        assertEquals(yuan(records(server.backend, "rewards", "team_bonus", 1, monthStart(), TODAY), "amount"), text(activity, R.id.tv_team_added_month));
    }

    @Test
    public void aNewRangeReloadsTheListAndTotals() {
        TeamBonusActivity activity = open();

        // This range, 6 to 1 days ago, ends before today, so rows created today drop out.
        pickDates(activity, R.id.tv_tb_date, TODAY.minusDays(6), TODAY.minusDays(1));
        assertEquals(label(TODAY.minusDays(6), TODAY.minusDays(1)), text(activity, R.id.tv_tb_date));

        List<JsonObject> rows = records(server.backend, "rewards", "team_bonus", 1, TODAY.minusDays(6), TODAY.minusDays(1));
        // Exactly two rows fall in this range, so the reload is checked against a small known set
        // rather than an empty list.
        assertEquals(2, rows.size());
        assertEquals(rows.size(), column(activity, R.id.rv_da_list, R.id.item_tv_bonus_type).size());
        assertEquals(yuan(rows, "amount"), text(activity, R.id.tv_team_my_merchants));
    }
}
