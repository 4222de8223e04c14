/*
 * Robolectric tests for the activation-reward screen, built on ProfitScreen helpers that filter
 * the TestBackend's reward records, read list columns and format yuan sums. open logs in, builds
 * the screen and settles its first load. The tests compare the list and the three totals against
 * records from the same backend, first over the last 30 days and then after changing the reward
 * type or date range. A new filter after loading more must reload from page 1, not append.
 */
package com.calderen.lishuamaker.activities.profit;

import static com.calderen.lishuamaker.activities.profit.ProfitScreen.TODAY;
import static com.calderen.lishuamaker.activities.profit.ProfitScreen.column;
import static com.calderen.lishuamaker.activities.profit.ProfitScreen.label;
import static com.calderen.lishuamaker.activities.profit.ProfitScreen.monthStart;
import static com.calderen.lishuamaker.activities.profit.ProfitScreen.pickDates;
import static com.calderen.lishuamaker.activities.profit.ProfitScreen.pickFilter;
import static com.calderen.lishuamaker.activities.profit.ProfitScreen.pullUp;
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
public class ActivateRewardActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    private ActivateRewardActivity open() {
        server.loginAs("13800000001");
        ActivateRewardActivity activity = Robolectric.buildActivity(ActivateRewardActivity.class).setup().get();
        // Lets the first page and the totals load before any assertion.
        settle(activity);
        return activity;
    }

    @Test
    public void listsTheUsersRewardsAndTotalsOfTheLast30Days() {
        ActivateRewardActivity activity = open();

        // TODAY.minusDays(29) through TODAY inclusive is 30 days, and this account has 13 reward
        // records in that range.
        List<JsonObject> rows = records(server.backend, "rewards", "activation", 1, TODAY.minusDays(29), TODAY);
        assertEquals(13, rows.size());
        List<String> machines = column(activity, R.id.rv_ar_list, R.id.item_tv_machine_number);
        // Only the first page of 10 is shown until more are loaded.
        assertEquals(10, machines.size());
        assertEquals("机具号：" + rows.get(0).get("machine_number").getAsString(), machines.get(0));
        assertEquals("型号：电签POS", column(activity, R.id.rv_ar_list, R.id.item_tv_policy_name).get(0));
        assertEquals("奖励类型：首次激活", column(activity, R.id.rv_ar_list, R.id.item_tv_reward_type).get(0));
        // The first list row shows the first matching record's amount, formatted the same way as
        // the totals.
        assertEquals(yuan(rows.subList(0, 1), "amount"), column(activity, R.id.rv_ar_list, R.id.item_tv_total_amount).get(0));
        // The main total sums all 13 records, not just the 10 on screen.
        assertEquals(yuan(rows, "amount"), text(activity, R.id.tv_team_my_merchants));
        assertEquals(yuan(records(server.backend, "rewards", "activation", 1, TODAY.minusDays(1), TODAY.minusDays(1)), "amount"), text(activity, R.id.tv_team_added_yesterday));
        // The month total runs from the first of the current month to today, independent of the
        // list's range.
        assertEquals(yuan(records(server.backend, "rewards", "activation", 1, monthStart(), TODAY), "amount"), text(activity, R.id.tv_team_added_month));
    }

    @Test
    public void aNewTypeOrRangeAfterLoadMoreStartsAgainAtPage1() {
        ActivateRewardActivity activity = open();
        pullUp(activity, R.id.srl_ar_list);
        // One pull-up loads the remaining 3 records.
        assertEquals(13, column(activity, R.id.rv_ar_list, R.id.item_tv_reward_type).size());

        pickFilter(activity, R.id.tv_ar_reward, "首次达标");
        List<JsonObject> secondType = records(server.backend, "rewards", "activation", 1, TODAY.minusDays(29), TODAY, r -> r.get("type").getAsString().equals("2"));
        assertEquals("首次达标", text(activity, R.id.tv_ar_reward));
        List<String> types = column(activity, R.id.rv_ar_list, R.id.item_tv_reward_type);
        // The list holds exactly the type-2 records, so picking a type must replace the 13 loaded
        // rows rather than append to them.
        assertEquals(secondType.size(), types.size());
        assertEquals("奖励类型：首次达标", types.get(types.size() - 1));
        assertEquals(yuan(secondType, "amount"), text(activity, R.id.tv_team_my_merchants));

        pickFilter(activity, R.id.tv_ar_reward, "全部");
        // Loads a second page again before changing the date range, so the range change is also
        // tested after a load-more.
        pullUp(activity, R.id.srl_ar_list);
        pickDates(activity, R.id.tv_mc_date, TODAY.minusDays(5), TODAY.minusDays(1));
        List<JsonObject> inRange = records(server.backend, "rewards", "activation", 1, TODAY.minusDays(5), TODAY.minusDays(1));
        assertEquals(label(TODAY.minusDays(5), TODAY.minusDays(1)), text(activity, R.id.tv_mc_date));
        // The row count and total both follow the new range, again starting from page 1.
        assertEquals(inRange.size(), column(activity, R.id.rv_ar_list, R.id.item_tv_machine_number).size());
        assertEquals(yuan(inRange, "amount"), text(activity, R.id.tv_team_my_merchants));
    }
}
