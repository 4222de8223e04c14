/*
 * Checks the profit figures of the performance screen and its own and team transaction figures for
 * a month. Each expected value is computed from the backend's rows rather than written as a fixed
 * number. trades sums the month's trades of a set of makers, and earned sums the first maker's
 * rewards and commissions for a date prefix; both add up fen and then format the result as yuan.
 * The test walks the screen's controls in order (the team tab, a machine type from the popup, then
 * an earlier month from the date dialog) and reads the figures after each. The find helpers locate
 * the dialog's DatePicker and its confirm button by walking the view tree.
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
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PerformanceManagementActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    private PerformanceManagementActivity screen;

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Reads every row as name and value joined by a space, scrolling to each position first so its
     * holder exists.
     */
    private List<String> rows() {
        RecyclerView list = screen.findViewById(R.id.rv_pm_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.add(((TextView) row.findViewById(R.id.item_pm_name)).getText() + " " + ((TextView) row.findViewById(R.id.item_pm_value)).getText());
        }
        return rows;
    }

    /** The sum (yuan) and count of the month's transactions on machines of these makers (of one machine, or all with null). */
    private String[] trades(Set<Integer> makers, String month, String machine) {
        long amount = 0;
        int count = 0;
        for (JsonObject trade : server.backend.rows("trades")) {
            // A trade counts when its maker id is in the set, its created_at starts with the
            // yyyy-MM month and, unless machine is null, its machine number matches.
            if (makers.contains(trade.get("user_id").getAsInt()) && trade.get("created_at").getAsString().startsWith(month)
                    && (machine == null || machine.equals(trade.get("machine_number").getAsString()))) {
                amount += trade.get("trade_amount").getAsLong();
                count++;
            }
        }
        // The fen total is split into yuan and two-digit fen, so 1234567 fen gives "12345.67".
        return new String[]{String.format("%d.%02d", amount / 100, amount % 100), String.valueOf(count)};
    }

    private String earned(String date) {
        return earned(server.backend, date);
    }

    /** The first sample maker's rewards and commissions (yuan) dated from this prefix. */
    public static String earned(Backend backend, String date) {
        long fen = 0;
        for (String table : new String[]{"rewards", "commissions"}) {
            for (JsonObject row : backend.rows(table)) {
                // Only rows of user 1 whose date starts with the prefix count; a full yyyy-MM-dd
                // date picks a single day.
                if (row.get("user_id").getAsInt() == 1 && row.get("created_at").getAsString().startsWith(date)) {
                    for (String field : new String[]{"amount", "trade_commission_amount", "count_commission_amount",
                            "margin_trade_commission_amount", "margin_count_commission_amount"}) {
                        // Each of the five amount fields is added where the row has it and counts
                        // as zero where it does not, so rewards and commissions can share one
                        // loop.
                        fen += row.has(field) ? row.get(field).getAsLong() : 0;
                    }
                }
            }
        }
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    /**
     * The first child of ctl_mo_title holds the tab views, so the child at position is the tab
     * that gets clicked.
     */
    private void selectTab(int position) {
        ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.ctl_mo_title)).getChildAt(0)).getChildAt(position).performClick();
    }

    @Test
    public void showsTheProfitsAndTheOwnOrTeamFiguresOfAMonth() {
        server.loginAs("13800000001");
        screen = Robolectric.buildActivity(PerformanceManagementActivity.class).setup().get();
        TestBackend.settle();
        // The sample maker's rewards and commissions: in all, today, yesterday.
        assertEquals("¥" + earned(""), text(R.id.tv_pm_profit_total));
        assertEquals(earned(LocalDate.now().toString()), text(R.id.tv_pm_today_profit));
        assertEquals(earned(LocalDate.now().minusDays(1).toString()), text(R.id.tv_pm_yesterday_profit));

        LocalDate today = LocalDate.now();
        String month = today.toString().substring(0, 7);
        // The month is shown with the dash of yyyy-MM replaced by a dot.
        assertEquals(month.replace("-", "."), text(R.id.tv_pm_date));
        String[] own = trades(Set.of(1), month, null);
        assertEquals("¥" + own[0], text(R.id.tv_pm_myself_profit));
        assertEquals(own[1] + "笔", text(R.id.tv_pm_myself_profit_strokes));
        assertEquals("交易金额 " + own[0] + "元", rows().get(0));
        assertEquals("交易笔数 " + own[1] + "笔", rows().get(1));

        selectTab(1);
        // The team tab's figures come from makers 2 and 3, without maker 1.
        String[] team = trades(Set.of(2, 3), month, null);
        assertEquals("交易金额 " + team[0] + "元", rows().get(0));
        assertEquals("交易笔数 " + team[1] + "笔", rows().get(1));

        // 传统大POS: of the sample maker only SN10000005 has transactions.
        screen.findViewById(R.id.tv_em_policy_list).performClick();
        RecyclerView policies = shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_p_list);
        shadowOf(getMainLooper()).idle();
        // Position 2 of the popup is 传统大POS, the type of SN10000005.
        policies.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_pop_tv_policy_name).performClick();
        TestBackend.settle();
        assertEquals("传统大POS", text(R.id.tv_em_policy_list));
        assertEquals("¥" + trades(Set.of(1), month, "SN10000005")[0], text(R.id.tv_pm_myself_profit));
        // The team tab stays selected, and the team's transactions of this type sum to 0.00.
        assertEquals("交易金额 0.00元", rows().get(0));

        screen.findViewById(R.id.tv_pm_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 0 is January; the confirm button is found by
        // its text 确定.
        find(picker.getWindow().getDecorView()).updateDate(2020, 0, 1);
        find(picker.getWindow().getDecorView(), "确定").performClick();
        TestBackend.settle();
        assertEquals("2020.01", text(R.id.tv_pm_date));
        assertEquals("¥0.00", text(R.id.tv_pm_myself_profit));
        // That month has no data, so every figure reads zero, including the per-machine averages
        // and the bound and activated machine counts.
        assertEquals(List.of("交易金额 0.00元", "交易笔数 0笔", "台均交易金额 0.00元", "台均交易笔数 0笔", "绑定机具 0台", "激活机具 0台"), rows());
    }

    /**
     * Depth-first search that returns the first DatePicker at or below the view, or null if there
     * is none.
     */
    private static DatePicker find(View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            DatePicker found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Works like the find above, but returns the first TextView whose text equals the given text
     * exactly.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
