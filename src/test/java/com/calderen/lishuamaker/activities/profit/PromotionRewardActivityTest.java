/*
 * Checks the promotion reward screen, which uses the rv_da_list and srl_da_list views, against the
 * backend's "rewards" rows of kind "promotion" for user id 1. The tests cover the first page with
 * three totals, paging by pull up and pull down, and narrowing by a picked range. They never use a
 * policy filter or search here.
 */
package com.calderen.lishuamaker.activities.profit;

import static com.calderen.lishuamaker.activities.profit.ProfitScreen.TODAY;
import static com.calderen.lishuamaker.activities.profit.ProfitScreen.column;
import static com.calderen.lishuamaker.activities.profit.ProfitScreen.label;
import static com.calderen.lishuamaker.activities.profit.ProfitScreen.monthStart;
import static com.calderen.lishuamaker.activities.profit.ProfitScreen.pickDates;
import static com.calderen.lishuamaker.activities.profit.ProfitScreen.pullDown;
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
public class PromotionRewardActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    private PromotionRewardActivity open() {
        server.loginAs("13800000001");
        PromotionRewardActivity activity = Robolectric.buildActivity(PromotionRewardActivity.class).setup().get();
        settle(activity);
        return activity;
    }

    @Test
    public void listsThePromotionRewardsAndTotalsOfTheLast30Days() {
        PromotionRewardActivity activity = open();

        // These are the 30 days ending today, newest first, which is the order the list shows.
        List<JsonObject> rows = records(server.backend, "rewards", "promotion", 1, TODAY.minusDays(29), TODAY);
        List<String> partners = column(activity, R.id.rv_da_list, R.id.item_tv_merchant_name_phone);
        assertEquals(10, partners.size());
        assertEquals("李四\t13800000002", partners.get(0));
        assertEquals("王五\t13800000003", partners.get(1));
        assertEquals(yuan(rows.subList(0, 1), "amount"), column(activity, R.id.rv_da_list, R.id.item_tv_bind_state).get(0));
        // On this screen the 30-day total appears in tv_team_my_merchants, and the yesterday and
        // month totals have their own views.
        assertEquals(yuan(rows, "amount"), text(activity, R.id.tv_team_my_merchants));
        assertEquals(yuan(records(server.backend, "rewards", "promotion", 1, TODAY.minusDays(1), TODAY.minusDays(1)), "amount"), text(activity, R.id.tv_team_added_yesterday));
        assertEquals(yuan(records(server.backend, "rewards", "promotion", 1, monthStart(), TODAY), "amount"), text(activity, R.id.tv_team_added_month));
    }

    @Test
    public void pullingUpAppendsTheNextPageAndPullingDownStartsAgain() {
        PromotionRewardActivity activity = open();
        List<JsonObject> rows = records(server.backend, "rewards", "promotion", 1, TODAY.minusDays(29), TODAY);

        // After one pull up the list holds every row of the range. The last row's reward time must
        // be the oldest record's, which shows the next page is appended below page 1 and does not
        // replace it.
        pullUp(activity, R.id.srl_da_list);
        List<String> times = column(activity, R.id.rv_da_list, R.id.item_tv_merchant_number);
        assertEquals(rows.size(), times.size());
        assertEquals("奖励时间：" + rows.get(rows.size() - 1).get("created_at").getAsString(), times.get(rows.size() - 1));

        // Pulling down reloads from page 1, so the appended rows go and ten remain.
        pullDown(activity, R.id.srl_da_list);
        assertEquals(10, column(activity, R.id.rv_da_list, R.id.item_tv_merchant_number).size());
    }

    @Test
    public void aNewRangeNarrowsTheListAndTotals() {
        PromotionRewardActivity activity = open();

        // pickDates sets the start wheel, switches to end, sets that wheel and taps finish. The
        // range, 10 to 2 days ago, leaves out today and yesterday.
        pickDates(activity, R.id.tv_mc_date, TODAY.minusDays(10), TODAY.minusDays(2));

        List<JsonObject> rows = records(server.backend, "rewards", "promotion", 1, TODAY.minusDays(10), TODAY.minusDays(2));
        // label formats both ends as yyyy.MM.dd and joins them with a hyphen.
        assertEquals(label(TODAY.minusDays(10), TODAY.minusDays(2)), text(activity, R.id.tv_mc_date));
        // The list must hold exactly the range's rows, so this range fits in one page.
        assertEquals(rows.size(), column(activity, R.id.rv_da_list, R.id.item_tv_merchant_number).size());
        assertEquals(yuan(rows, "amount"), text(activity, R.id.tv_team_my_merchants));
    }
}
