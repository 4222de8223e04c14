/*
 * Drives the development award screen and checks what it lists and totals against the backend's
 * "rewards" rows of kind "expand" for user id 1. Each test logs in, builds the activity through
 * its lifecycle and settles it. It then compares the rows and totals on screen with rows the
 * shared helpers filter by date and sort newest first. One test checks the first page and three
 * totals, one checks the return to page 1 after load more, and one checks the start and end switch
 * in the date dialog.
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

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.TestBackend;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DevelopmentAwardActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    /**
     * Logging in comes before the build so the screen's first requests carry that account. settle
     * then waits for the answers and lays the window out 20000 pixels tall, so every loaded row is
     * attached and column can read each one.
     */
    private DevelopmentAwardActivity open() {
        server.loginAs("13800000001");
        DevelopmentAwardActivity activity = Robolectric.buildActivity(DevelopmentAwardActivity.class).setup().get();
        settle(activity);
        return activity;
    }

    @Test
    public void listsThePartnersAwardsAndTotalsOfTheLast30Days() {
        DevelopmentAwardActivity activity = open();

        // The default range is 30 days counting today: from 29 days back to today, with both ends
        // kept by records. Sorting newest first lets index 0 match the top row.
        List<JsonObject> rows = records(server.backend, "rewards", "expand", 1, TODAY.minusDays(29), TODAY);
        List<String> partners = column(activity, R.id.rv_uc_list, R.id.item_tv_merchant_name_phone);
        // Ten rows before any pull up means the first page holds ten.
        assertEquals(10, partners.size());
        assertEquals("李四\t13800000002", partners.get(0));
        assertEquals("机具号：SN20000001", column(activity, R.id.rv_uc_list, R.id.item_tv_machine_number).get(0));
        assertEquals("奖励时间：" + rows.get(0).get("created_at").getAsString(), column(activity, R.id.rv_uc_list, R.id.item_tv_merchant_number).get(0));
        // This is the amount of the newest row alone. yuan divides summed fen by 100 with two
        // decimals, so 1234 fen reads "¥12.34".
        assertEquals(yuan(rows.subList(0, 1), "amount"), column(activity, R.id.rv_uc_list, R.id.item_tv_bind_state).get(0));
        assertEquals("奖金总额", text(activity, R.id.tv_mc_title_1));
        assertEquals(yuan(rows, "amount"), text(activity, R.id.tv_team_my_maker));
        // Yesterday's total is a one-day range that starts and ends yesterday. The month total on
        // the next line starts on the first of this month, so on the first day of a month it
        // equals today's total.
        assertEquals(yuan(records(server.backend, "rewards", "expand", 1, TODAY.minusDays(1), TODAY.minusDays(1)), "amount"), text(activity, R.id.tv_team_my_merchants));
        assertEquals(yuan(records(server.backend, "rewards", "expand", 1, monthStart(), TODAY), "amount"), text(activity, R.id.tv_team_total_machine));
    }

    @Test
    public void aNewPolicySearchOrRangeAfterLoadMoreStartsAgainAtPage1() {
        DevelopmentAwardActivity activity = open();

        List<JsonObject> shown = newQueriesStartAtPage1(activity, server.backend, "rewards", "expand", R.id.srl_uc_list, R.id.rv_uc_list, R.id.item_tv_merchant_number, "SN20000001");

        assertEquals(yuan(shown, "amount"), text(activity, R.id.tv_team_my_maker));
    }

    @Test
    public void switchingBetweenStartAndEndMovesTheWheelToThatEndsDate() {
        DevelopmentAwardActivity activity = open();
        activity.findViewById(R.id.tv_mc_date).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        DatePicker picker = (DatePicker) ((ViewGroup) dialog.findViewById(R.id.timepicker)).getChildAt(0);
        // DatePicker months count from 0, hence the minus one. This sets the start wheel, which
        // the dialog shows first, to the first of this month a year ago.
        picker.updateDate(TODAY.getYear() - 1, TODAY.getMonthValue() - 1, 1);

        // Switching to end must show today, the default end. Switching back must restore the start
        // date set above rather than leave the end date on the wheel.
        dialog.findViewById(R.id.rb_pd_end).performClick();
        assertEquals(TODAY, LocalDate.of(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
        dialog.findViewById(R.id.rb_pd_start).performClick();
        assertEquals(TODAY.minusYears(1).withDayOfMonth(1), LocalDate.of(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
    }
}
