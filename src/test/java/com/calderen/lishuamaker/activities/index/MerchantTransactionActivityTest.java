/*
 * Covers the transaction list of one machine: the default range of the last thirty days, a range
 * picked in the date dialog, and a transaction type picked from a popup, each of which refreshes
 * the total, the count and the rows. openTheTransactionsOfOneMachine opens the screen for
 * SN10000001 before each test. The second test checks that the dialog's start and end radio
 * buttons each keep their own date on the shared wheel.
 */
package com.calderen.lishuamaker.activities.index;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.TestBackend;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MerchantTransactionActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    private MerchantTransactionActivity transactions;
    private RecyclerView list;

    @Before
    public void openTheTransactionsOfOneMachine() {
        server.loginAs("13800000001");
        transactions = Robolectric.buildActivity(MerchantTransactionActivity.class,
                new Intent().putExtra("machine_number", "SN10000001")).setup().get();
        TestBackend.settle();
        list = transactions.findViewById(R.id.rv_mt_list);
    }

    private String text(int id) {
        return ((TextView) transactions.findViewById(id)).getText().toString();
    }

    /**
     * Joins a row's type and amount with a space; the scroll and idle make sure the holder at that
     * position exists.
     */
    private String row(int position) {
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.item_tv_policy_name)).getText() + " " + ((TextView) row.findViewById(R.id.item_tv_total_amount)).getText();
    }

    /**
     * Formats the day the given number of days ago in the screen's yyyy.MM.dd form.
     */
    private static String day(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).format(DateTimeFormatter.ofPattern("yyyy.MM.dd"));
    }

    @Test
    public void showsTheLastThirtyDaysThenAChosenRangeAndType() {
        // SN10000001 took 12501.00 by card today, 381.00 by scan yesterday, 5201.00 by quick pass
        // 4 days ago and 1000.00 by card 15 days ago.
        assertEquals("SN10000001", text(R.id.tv_project_title));
        // The default range runs from 29 days ago to today, which is thirty days counting both
        // ends.
        assertEquals(day(29) + "-" + day(0), text(R.id.tv_mc_date));
        // 12501.00 + 381.00 + 5201.00 + 1000.00 = 19083.00, over four transactions.
        assertEquals("¥19083.00", text(R.id.tv_team_my_merchants));
        assertEquals("4", text(R.id.tv_team_added_month));
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("交易类型：刷卡 ¥12501.00", row(0));
        // Row 2 is the quick pass sale of four days ago, placed after today's and yesterday's
        // sales.
        assertEquals("交易类型：闪付 ¥5201.00", row(2));

        transactions.findViewById(R.id.tv_mc_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        LocalDate start = LocalDate.now().minusDays(5);
        ((DatePicker) ((android.view.ViewGroup) picker.findViewById(R.id.timepicker)).getChildAt(0))
                .updateDate(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
        picker.findViewById(R.id.tv_finish).performClick();
        TestBackend.settle();
        assertEquals(day(5) + "-" + day(0), text(R.id.tv_mc_date));
        // Starting five days ago drops the 1000.00 card sale of 15 days ago: 19083.00 - 1000.00 =
        // 18083.00, over three transactions.
        assertEquals("¥18083.00", text(R.id.tv_team_my_merchants));
        assertEquals("3", text(R.id.tv_team_added_month));
        assertEquals(3, list.getAdapter().getItemCount());

        transactions.findViewById(R.id.tv_ar_reward).performClick();
        PopupWindow popup = shadowOf(transactions.getApplication()).getLatestPopupWindow();
        RecyclerView types = popup.getContentView().findViewById(R.id.rv_p_list);
        shadowOf(getMainLooper()).idle();
        // Picking position 1, 刷卡, within the chosen range keeps only today's 12501.00 card sale,
        // because the other card sale lies outside the range.
        types.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_pop_tv_policy_name).performClick();
        TestBackend.settle();
        assertEquals("刷卡", text(R.id.tv_ar_reward));
        assertEquals("¥12501.00", text(R.id.tv_team_my_merchants));
        assertEquals("1", text(R.id.tv_team_added_month));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void switchingBetweenStartAndEndMovesTheWheelToThatEndsDate() {
        transactions.findViewById(R.id.tv_mc_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        DatePicker wheel = (DatePicker) ((android.view.ViewGroup) picker.findViewById(R.id.timepicker)).getChildAt(0);
        LocalDate start = LocalDate.now().minusDays(5);
        wheel.updateDate(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());

        // The start was set to five days ago. Selecting the end moves the wheel to the end date,
        // today, and selecting the start again brings back five days ago, so setting one end does
        // not overwrite the other.
        picker.findViewById(R.id.rb_pd_end).performClick();
        assertEquals(day(0), LocalDate.of(wheel.getYear(), wheel.getMonth() + 1, wheel.getDayOfMonth()).format(DateTimeFormatter.ofPattern("yyyy.MM.dd")));
        picker.findViewById(R.id.rb_pd_start).performClick();
        assertEquals(day(5), LocalDate.of(wheel.getYear(), wheel.getMonth() + 1, wheel.getDayOfMonth()).format(DateTimeFormatter.ofPattern("yyyy.MM.dd")));
    }
}
