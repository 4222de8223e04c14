/*
 * Checks the profit sharing income screen against the backend's "commissions" rows of kind "user"
 * for user id 1. Unlike the reward screens, it shows six figures over the range. They are trade
 * volume, row count, a commission total and three commission subtotals, and the test rebuilds each
 * from the same rows. The second test runs the shared sequence of load more, policy, search and
 * range. It then requires the volume and count to match the last query's rows.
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
public class ProfitSharingIncomeActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    private ProfitSharingIncomeActivity open() {
        server.loginAs("13800000001");
        ProfitSharingIncomeActivity activity = Robolectric.buildActivity(ProfitSharingIncomeActivity.class).setup().get();
        settle(activity);
        return activity;
    }

    @Test
    public void listsTheCommissionsAndTheirSixTotalsOfTheLast30Days() {
        ProfitSharingIncomeActivity activity = open();

        // These are the 30 days ending today, newest first, which is the order of the list.
        List<JsonObject> rows = records(server.backend, "commissions", "user", 1, TODAY.minusDays(29), TODAY);
        List<String> cards = column(activity, R.id.rv_uc_list, R.id.item_card_type);
        assertEquals(10, cards.size());
        // The first three rows carry different card types, so these labels check each row's own
        // type in newest-first order.
        assertEquals("刷卡类型：刷卡", cards.get(0));
        assertEquals("刷卡类型：扫码", cards.get(1));
        assertEquals("刷卡类型：云闪付", cards.get(2));
        assertEquals("机具类型：ME31", column(activity, R.id.rv_uc_list, R.id.item_tv_machine_type).get(0));
        // The commission line shows only trade_commission_amount. The total on the next line adds
        // count_commission_amount, and yuan treats a missing field as zero.
        assertEquals("分润金额：" + yuan(rows.subList(0, 1), "trade_commission_amount"), column(activity, R.id.rv_uc_list, R.id.item_tv_trade_commission_amount).get(0));
        assertEquals(yuan(rows.subList(0, 1), "trade_commission_amount", "count_commission_amount"), column(activity, R.id.rv_uc_list, R.id.item_tv_total_amount).get(0));
        // Trade volume sums trade_amount, the commission total sums both commission fields, and
        // the count is the number of rows in range.
        assertEquals(yuan(rows, "trade_amount"), text(activity, R.id.tv_team_my_maker));
        assertEquals(yuan(rows, "trade_commission_amount", "count_commission_amount"), text(activity, R.id.tv_team_total_machine));
        assertEquals(String.valueOf(rows.size()), text(activity, R.id.tv_team_my_merchants));
        // Rows without a "card" field drop out of both card subtotals. The first subtotal keeps
        // card "standard", the second keeps "vip", and the third keeps type "2" whatever the card.
        assertEquals(yuan(records(server.backend, "commissions", "user", 1, TODAY.minusDays(29), TODAY, r -> r.has("card") && r.get("card").getAsString().equals("standard")),
                "trade_commission_amount", "count_commission_amount"), text(activity, R.id.tv_team_standard_credit_card));
        assertEquals(yuan(records(server.backend, "commissions", "user", 1, TODAY.minusDays(29), TODAY, r -> r.has("card") && r.get("card").getAsString().equals("vip")),
                "trade_commission_amount", "count_commission_amount"), text(activity, R.id.tv_team_mobile_POS));
        assertEquals(yuan(records(server.backend, "commissions", "user", 1, TODAY.minusDays(29), TODAY, r -> r.get("type").getAsString().equals("2")),
                "trade_commission_amount", "count_commission_amount"), text(activity, R.id.tv_team_flash_payment));
    }

    @Test
    public void aNewPolicySearchOrRangeAfterLoadMoreStartsAgainAtPage1() {
        ProfitSharingIncomeActivity activity = open();

        List<JsonObject> shown = newQueriesStartAtPage1(activity, server.backend, "commissions", "user", R.id.srl_uc_list, R.id.rv_uc_list, R.id.item_tv_created_at, "SN10000001");

        // Both figures must come from the last query's rows, so volume and count follow policy,
        // search and range together.
        assertEquals(yuan(shown, "trade_amount"), text(activity, R.id.tv_team_my_maker));
        assertEquals(String.valueOf(shown.size()), text(activity, R.id.tv_team_my_merchants));
    }
}
