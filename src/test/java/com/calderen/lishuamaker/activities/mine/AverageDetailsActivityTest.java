package com.calderen.lishuamaker.activities.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.lishuamaker.Gestures;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The tall screen qualifier lets the RecyclerView lay out every row as a child. rows() reads only
 * attached children, so a normal height could leave rows out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class AverageDetailsActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    /**
     * Today's date minus daysAgo days in the screen's yyyy.MM.dd form; 0 gives today.
     */
    private static String dotted(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).format(DateTimeFormatter.ofPattern("yyyy.MM.dd"));
    }

    /** Each row of the list as the user reads it: name and phone, then the six figures. */
    private static List<String> rows(AverageDetailsActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_uc_list);
        // The column order: name and phone, machines out, bound, trade count, trade amount,
        // average count, average amount.
        int[] ids = {R.id.item_tv_ad_name_phone, R.id.item_tv_machine_out, R.id.item_tv_machine_bind, R.id.item_tv_total_count,
                R.id.item_tv_total_transaction, R.id.item_tv_average_count, R.id.item_tv_average_transaction};
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                // A space goes before every field except the first.
                row.append(row.length() == 0 ? "" : " ").append(((TextView) list.getChildAt(i).findViewById(id)).getText());
            }
            rows.add(row.toString());
        }
        return rows;
    }

    /**
     * Opens the policy popup and clicks the item at position. The popup's list is not laid out on
     * its own, so the test measures it at 480 px wide with unbounded height and lays it out at
     * that height. Every item is then a child, and getChildAt(position) can reach it. The click
     * sends a new request, which is settled before returning.
     */
    private static void pickPolicy(AverageDetailsActivity activity, int position) {
        activity.findViewById(R.id.tv_uc_screen).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView policies = popup.getContentView().findViewById(R.id.rv_p_list);
        policies.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        policies.layout(0, 0, 480, policies.getMeasuredHeight());
        policies.getChildAt(position).findViewById(R.id.item_pop_tv_policy_name).performClick();
        TestBackend.settle();
    }

    /**
     * Types the keyword and presses search; an empty keyword clears the filter.
     */
    private static void search(AverageDetailsActivity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.et_uc_input)).setText(keyword);
        activity.findViewById(R.id.tv_mc_search).performClick();
        TestBackend.settle();
    }

    /**
     * Pulls up the refresh layout to load the next page and settles the request.
     */
    private static void pullUp(AverageDetailsActivity activity) {
        Gestures.pullUp(activity.findViewById(R.id.srl_uc_list));
        TestBackend.settle();
    }

    /**
     * Depth-first search from root, root included; returns the first view of the given type in
     * that order, or null if there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheTeamsAveragesAndFiltersThem() {
        server.loginAs("13800000001");
        AverageDetailsActivity activity = Robolectric.buildActivity(AverageDetailsActivity.class).setup().get();
        TestBackend.settle();

        // The default range runs from 29 days ago to today, thirty days in all.
        assertEquals(dotted(29) + "-" + dotted(0), ((TextView) activity.findViewById(R.id.tv_mc_date)).getText().toString());
        // The averages are totals divided by bound machines. 李四 has 4 trades and ¥19115.00 on 2
        // bound machines, giving 2笔 and ¥9557.50. 王五's single bound machine leaves his totals as
        // the averages.
        assertEquals(Arrays.asList(
                "李四\t13800000002 3台 2台 4笔 ¥19115.00 2笔 ¥9557.50",
                "王五\t13800000003 2台 1台 4笔 ¥19127.00 4笔 ¥19127.00"), rows(activity));

        // The third policy narrows the counts to that policy's machines.
        pickPolicy(activity, 2);
        assertEquals("传统大POS", ((TextView) activity.findViewById(R.id.tv_uc_screen)).getText().toString());
        // 王五 has no bound machine under this policy, and the averages show as 0 and ¥0.00, not as
        // an error.
        assertEquals(Arrays.asList(
                "李四\t13800000002 1台 1台 0笔 ¥0.00 0笔 ¥0.00",
                "王五\t13800000003 0台 0台 0笔 ¥0.00 0笔 ¥0.00"), rows(activity));

        pickPolicy(activity, 1);
        // The keyword is a prefix of both phones, 13800000002 and 13800000003, so both rows
        // remain.
        search(activity, "1380000000");
        assertEquals(2, rows(activity).size());
        search(activity, "王五");
        assertEquals(Arrays.asList("王五\t13800000003 1台 1台 4笔 ¥19127.00 4笔 ¥19127.00"), rows(activity));

        search(activity, "赵六");
        // A search with no match shows the search-specific empty image and hides the general one.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_mc_search_no_data).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_mc_no_data).getVisibility());
        assertEquals(0, rows(activity).size());
    }

    @Test
    public void aNewDateRangeStartsAgainAtPageOne() {
        server.loginAs("13800000001");
        AverageDetailsActivity activity = Robolectric.buildActivity(AverageDetailsActivity.class).setup().get();
        TestBackend.settle();
        pullUp(activity);
        // The team fits on one page, so pulling up finds no more and shows this toast.
        assertEquals("暂无数据!", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tv_mc_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        LocalDate start = LocalDate.now().minusDays(3);
        // DatePicker months start at 0, hence the minus one; the start is set to three days ago.
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
        // Confirming the dialog reloads the list for the new range from page one.
        picker.findViewById(R.id.tv_finish).performClick();
        TestBackend.settle();

        assertEquals(dotted(3) + "-" + dotted(0), ((TextView) activity.findViewById(R.id.tv_mc_date)).getText().toString());
        // Only the trades of today and yesterday are in the range.
        assertEquals(Arrays.asList(
                "李四\t13800000002 3台 2台 2笔 ¥12898.00 1笔 ¥6449.00",
                "王五\t13800000003 2台 1台 2笔 ¥12904.00 2笔 ¥12904.00"), rows(activity));
    }

    @Test
    public void aSearchOrAnotherPolicyStartsAgainAtPageOne() {
        // 赵六's team: eleven makers, ten on page 1.
        server.loginAs("13800000004");
        // Eleven members, so page one holds ten and a pull-up adds the eleventh.
        AverageDetailsActivity activity = Robolectric.buildActivity(AverageDetailsActivity.class).setup().get();
        TestBackend.settle();
        assertEquals(10, rows(activity).size());
        pullUp(activity);
        assertEquals(11, rows(activity).size());

        // A search, even an empty one, starts again at page one: the list drops back to ten, and
        // the next pull-up again adds only the eleventh.
        search(activity, "");
        assertEquals(10, rows(activity).size());
        pullUp(activity);
        assertEquals(11, rows(activity).size());

        // Picking a policy resets paging the same way: ten rows, then eleven after one pull-up.
        pickPolicy(activity, 1);
        assertEquals(10, rows(activity).size());
        pullUp(activity);
        assertEquals(11, rows(activity).size());
    }
}
