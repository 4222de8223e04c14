/*
 * Checks the monthly ranking of makers by machines activated. The expected list is computed from
 * the backend's users and machines tables and compared with every adapter row. A month picker
 * dialog is found by walking its view tree; the date is set and the confirm label is clicked,
 * which reloads the ranking. The test covers the current month, a month with no data, and the
 * month twelve days ago, which may or may not be the current one.
 */
package com.calderen.lishuamaker.activities.index;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.TestBackend;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BannerRankActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    /** "name number台" of each maker with machines activated in the month, most first. */
    private List<String> expectedRanking(String month) {
        List<String> ranking = new ArrayList<>();
        for (int number = 99; number > 0; number--) {
            for (JsonObject user : server.backend.rows("users")) {
                int activated = 0;
                for (JsonObject machine : server.backend.rows("machines")) {
                    activated += machine.get("user_id").getAsInt() == user.get("id").getAsInt()
                            && machine.get("act_at").getAsString().startsWith(month) ? 1 : 0;
                }
                if (activated == number) {
                    ranking.add(user.get("name").getAsString() + " " + number + "台");
                }
            }
        }
        return ranking;
    }

    private static List<String> shown(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // The loop runs over the adapter's item count rather than attached children. Each position
        // is scrolled into view and the looper idled so its view holder exists before it is read.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.add(((TextView) row.findViewById(R.id.item_rank_tv_name)).getText() + " " + ((TextView) row.findViewById(R.id.item_rank_tv_number)).getText());
        }
        return rows;
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        // This is a depth-first search that returns the first match. A null text matches any view
        // of the type; a given text is compared after a cast to TextView.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void pickMonth(BannerRankActivity screen, int year, int month) {
        screen.findViewById(R.id.tv_br_month_screen).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        View content = picker.getWindow().getDecorView();
        // DatePicker months count from zero, hence month - 1. The day is fixed at 1, since only
        // the month matters.
        find(content, DatePicker.class, null).updateDate(year, month - 1, 1);
        find(content, TextView.class, "确定").performClick();
        TestBackend.settle();
    }

    @Test
    public void ranksTheMakersByMachinesActivatedInTheChosenMonth() {
        server.loginAs("13800000001");
        BannerRankActivity screen = Robolectric.buildActivity(BannerRankActivity.class).setup().get();
        TestBackend.settle();
        RecyclerView list = screen.findViewById(R.id.rv_br_list);
        LocalDate today = LocalDate.now();
        // The label reads year and two-digit month with a dot between, as in 2020.01 for January
        // 2020.
        assertEquals(String.format("%d.%02d", today.getYear(), today.getMonthValue()),
                ((TextView) screen.findViewById(R.id.tv_br_month_screen)).getText().toString());
        // The first seven characters of an ISO date give the year-month prefix that act_at is
        // matched against.
        assertEquals(expectedRanking(today.toString().substring(0, 7)), shown(list));
        assertEquals("张三", shown(list).get(0).split(" ")[0]); // activated one today

        pickMonth(screen, 2020, 1);
        assertEquals("2020.01", ((TextView) screen.findViewById(R.id.tv_br_month_screen)).getText().toString());
        // An empty month shows a toast and also clears the list, so the previous month's rows are
        // not left behind.
        assertEquals("暂无数据!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());

        LocalDate twelveDaysAgo = today.minusDays(12);
        pickMonth(screen, twelveDaysAgo.getYear(), twelveDaysAgo.getMonthValue());
        // Twelve days back may fall in the previous month or in the current one; the expected
        // ranking is computed for whichever month that is.
        assertEquals(expectedRanking(twelveDaysAgo.toString().substring(0, 7)), shown(list));
    }
}
