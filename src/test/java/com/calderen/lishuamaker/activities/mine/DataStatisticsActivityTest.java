/*
 * Checks the statistics screen for all-time, month and day figures. figures reads the thirteen
 * shown texts in a fixed order, and each test compares them after clicking the radio buttons. The
 * month figures are recomputed from the backend's trade rows, because which sample trades fall in
 * the current month depends on today. The day case opens the date dialog, sets yesterday on the
 * DatePicker found by walking the view tree, confirms with the button found by its text, and
 * checks that day's figures.
 */
package com.calderen.lishuamaker.activities.mine;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.TestBackend;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataStatisticsActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    private static String text(DataStatisticsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown figures: name, the team's seven, then the user's five. */
    private static List<String> figures(DataStatisticsActivity activity) {
        // Order matters: the expected lists follow these ids, with the name first, then seven team
        // figures, then five of the user's own.
        int[] ids = {R.id.tv_ds_username, R.id.tv_ds_team_user_count, R.id.tv_ds_direct_user_count, R.id.tv_ds_team_trade_amount,
                R.id.tv_ds_team_trade_count, R.id.tv_ds_team_machine_count, R.id.tv_ds_team_bind_count, R.id.tv_ds_team_act_count,
                R.id.tv_ds_user_trade_amount, R.id.tv_ds_user_trade_count, R.id.tv_ds_user_machine_count, R.id.tv_ds_user_bind_count,
                R.id.tv_ds_user_act_count};
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = text(activity, ids[i]);
        }
        return Arrays.asList(texts);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given one, or null.
     * It finds the dialog's confirm button, which is reached here by text rather than by id.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static DatePicker datePicker(View root) {
        if (root instanceof DatePicker) {
            return (DatePicker) root;
        }
        // The instanceof check sits in the loop condition, so a view that is neither a DatePicker
        // nor a group ends the search with null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            DatePicker found = datePicker(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void showsAllTimeFiguresAndThoseOfThisMonth() {
        server.loginAs("13800000001");
        DataStatisticsActivity activity = Robolectric.buildActivity(DataStatisticsActivity.class).setup().get();
        TestBackend.settle();
        // The date label is hidden while the all-time totals are shown.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_ds_date).getVisibility());
        List<String> allTime = Arrays.asList("张三", "2人", "2人", "38242.00元", "8笔", "5台", "3台", "2台",
                "57269.00元", "12笔", "8台", "4台", "3台");
        assertEquals(allTime, figures(activity));

        activity.findViewById(R.id.rb_ds_month_data).performClick();
        TestBackend.settle();
        LocalDate today = LocalDate.now();
        assertEquals(today.format(DateTimeFormatter.ofPattern("yyyy.MM")), text(activity, R.id.tv_ds_date));
        // The trades of this month; which of the sample trades fall in it depends on today's date.
        String month = today.toString().substring(0, 7);
        long team = 0;
        long own = 0;
        int teamCount = 0;
        int ownCount = 0;
        for (JsonObject trade : server.backend.rows("trades")) {
            if (trade.get("created_at").getAsString().startsWith(month)) {
                long amount = trade.get("trade_amount").getAsLong();
                // Trades of user 1, the logged-in maker, count as own; every other trade counts as
                // the team's.
                if (trade.get("user_id").getAsInt() == 1) {
                    own += amount;
                    ownCount++;
                } else {
                    team += amount;
                    teamCount++;
                }
            }
        }
        // Amounts are in cents and shown with two decimals, so a sum of 250210 shows as 2502.10元
        // and no trades show as 0.00元.
        assertEquals(new DecimalFormat("#0.00").format(team / 100.0) + "元", text(activity, R.id.tv_ds_team_trade_amount));
        assertEquals(teamCount + "笔", text(activity, R.id.tv_ds_team_trade_count));
        assertEquals(new DecimalFormat("#0.00").format(own / 100.0) + "元", text(activity, R.id.tv_ds_user_trade_amount));
        assertEquals(ownCount + "笔", text(activity, R.id.tv_ds_user_trade_count));
        // The team's two makers came before any month.
        assertEquals("0人", text(activity, R.id.tv_ds_team_user_count));

        // Going back to the total tab must restore exactly the all-time figures.
        activity.findViewById(R.id.rb_ds_total_data).performClick();
        TestBackend.settle();
        assertEquals(View.GONE, activity.findViewById(R.id.tv_ds_date).getVisibility());
        assertEquals(allTime, figures(activity));
    }

    @Test
    public void aDayPickedShowsThatDaysFigures() {
        server.loginAs("13800000001");
        DataStatisticsActivity activity = Robolectric.buildActivity(DataStatisticsActivity.class).setup().get();
        TestBackend.settle();
        activity.findViewById(R.id.rb_ds_day_data).performClick();
        TestBackend.settle();
        assertEquals(Arrays.asList("张三", "0人", "0人", "25021.00元", "2笔", "0台", "0台", "0台",
                "37508.00元", "3笔", "0台", "1台", "1台"), figures(activity));

        activity.findViewById(R.id.tv_ds_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // DatePicker months count from zero, hence getMonthValue() minus one.
        datePicker(picker.getWindow().getDecorView()).updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        // Clicking the confirm button reloads the figures for the chosen day, so settle follows
        // before checking.
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        TestBackend.settle();

        // The label shows the picked day with dots as separators.
        assertEquals(yesterday.format(DateTimeFormatter.ofPattern("yyyy.MM.dd")), text(activity, R.id.tv_ds_date));
        assertEquals(Arrays.asList("张三", "0人", "0人", "781.00元", "2笔", "0台", "0台", "0台",
                "1148.00元", "3笔", "0台", "1台", "1台"), figures(activity));
    }
}
