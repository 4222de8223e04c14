/*
 * Drives the machine allocation screen against the test backend: the summary counts, the filter
 * dialog, pull-to-refresh and load-more, the select-all box, and the toasts shown when the user
 * goes on with nothing picked. The static helpers shown, row and filter are reused by other tests
 * in this package. They read only the rows the RecyclerView has actually laid out, which is why
 * the class asks for a tall screen. Each test logs in first and calls open, because the screen's
 * first request must be answered before any assertion.
 */
package com.calderen.lishuamaker.activities.index;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.lishuamaker.Gestures;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.TestBackend;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The tall-screen qualifier lets all eight machine rows lay out at once; the helpers read attached
 * children, so rows off screen would go missing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class AllocationMachineActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    /** The texts of the view with this id in the shown rows of a list. */
    static List<String> shown(RecyclerView list, int id) {
        // Only attached children are read, not adapter items, and rows whose view is hidden are
        // skipped; that is how an empty list of checkbox texts means no checkbox is visible.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view.getVisibility() == View.VISIBLE) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /** The shown row whose view with this id reads the text. */
    static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first attached row whose text matches is returned, visible or not. The failure
            // message lists the visible texts, to show what was on screen instead.
            if (((TextView) list.getChildAt(i).findViewById(id)).getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + shown(list, id));
    }

    /** Opens the filter, picks the policy, SN prefix and range and the state button, and confirms. */
    static void filter(AllocationMachineActivity screen, String policy, String prefix, String begin, String end, int state) {
        screen.findViewById(R.id.tv_am_screen).performClick();
        // The dialog's lists fill through queued main-thread work, so the looper is idled before
        // rows are searched.
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        row(dialog.findViewById(R.id.rv_ms_policy), R.id.item_pop_tv_policy_name, policy).performClick();
        ((EditText) dialog.findViewById(R.id.et_ms_sn_title)).setText(prefix);
        ((EditText) dialog.findViewById(R.id.et_ms_sn_begin)).setText(begin);
        ((EditText) dialog.findViewById(R.id.et_ms_sn_end)).setText(end);
        dialog.findViewById(state).performClick();
        // Confirming sends the filtered query, and settle lets the list show the answer before the
        // caller reads it.
        dialog.findViewById(R.id.tv_ms_confirm).performClick();
        TestBackend.settle();
        // The dialog has to close on confirm; if it stayed open, its view would sit over the list
        // being asserted on.
        assertFalse(dialog.isShowing());
    }

    private static AllocationMachineActivity open() {
        AllocationMachineActivity screen = Robolectric.buildActivity(AllocationMachineActivity.class).setup().get();
        TestBackend.settle();
        return screen;
    }

    @Test
    public void listsAndFiltersTheOwnMachines() {
        server.loginAs("13800000001");
        AllocationMachineActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.rv_am_list);

        assertEquals("2", ((TextView) screen.findViewById(R.id.tv_am_maker)).getText().toString());
        assertEquals("5", ((TextView) screen.findViewById(R.id.tv_am_machine)).getText().toString());
        assertEquals(List.of("机具号：SN10000001", "机具号：SN10000002", "机具号：SN10000003", "机具号：SN10000004",
                "机具号：SN10000005", "机具号：SN10000006", "机具号：SN10000007", "机具号：SN10000008"), shown(list, R.id.item_tv_md_machine_num));
        // Before a filter is applied, no row shows a selection checkbox.
        assertEquals(List.of(), shown(list, R.id.item_tv_chk));

        // The prefix and the range together give SN10000002 to SN10000008. Keeping only inactive
        // machines leaves 3, 4 and 8.
        filter(screen, "电签POS", "SN1000000", "2", "8", R.id.rb_ms_not_active);

        assertEquals(List.of("机具号：SN10000003", "机具号：SN10000004", "机具号：SN10000008"), shown(list, R.id.item_tv_md_machine_num));
        assertEquals(List.of("未激活", "未激活", "未激活"), shown(list, R.id.item_tv_md_machine_state));
        // Once a filter is applied, each listed row shows a checkbox, and the bar for going on
        // appears.
        assertEquals(3, shown(list, R.id.item_tv_chk).size());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_am_next).getVisibility());
    }

    @Test
    public void refreshAndLoadMoreKeepTheSnRange() {
        server.loginAs("13800000001");
        AllocationMachineActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.rv_am_list);
        // The range from 5 to 7 under the same prefix narrows the eight rows to three, whatever
        // their state.
        filter(screen, "全部", "SN1000000", "5", "7", R.id.rb_ms_all);
        List<String> filtered = List.of("机具号：SN10000005", "机具号：SN10000006", "机具号：SN10000007");
        assertEquals(filtered, shown(list, R.id.item_tv_md_machine_num));

        Gestures.pullDown(screen.findViewById(R.id.srl_am_list));
        TestBackend.settle();
        // A refresh has to repeat the SN range; if it did not, all eight machines would come back.
        assertEquals(filtered, shown(list, R.id.item_tv_md_machine_num));

        Gestures.pullUp(screen.findViewById(R.id.srl_am_list));
        TestBackend.settle();
        // Loading more past the three matches gets nothing, so a toast appears and the rows stay
        // the same.
        assertEquals("暂无商户数据!", ShadowToast.getTextOfLatestToast());
        assertEquals(filtered, shown(list, R.id.item_tv_md_machine_num));
    }

    @Test
    public void selectAllIsUntickedOverAFreshList() {
        server.loginAs("13800000001");
        AllocationMachineActivity screen = open();
        filter(screen, "电签POS", "", "", "", R.id.rb_ms_all);
        CheckBox all = screen.findViewById(R.id.cb_am_all_in);
        all.performClick();
        assertTrue(all.isChecked());

        Gestures.pullDown(screen.findViewById(R.id.srl_am_list));
        TestBackend.settle();
        // Refreshed data clears the select-all box, so a stale tick cannot stand over rows the
        // user has not seen.
        assertFalse(all.isChecked());
        all.performClick();
        screen.findViewById(R.id.tv_am_select_partner).performClick();
        // After select-all is ticked again, every shown machine number is passed on in the
        // machineData extra.
        assertEquals(shown(screen.findViewById(R.id.rv_am_list), R.id.item_tv_md_machine_num).size(),
                shadowOf(screen).getNextStartedActivity().getStringArrayListExtra("machineData").size());
    }

    @Test
    public void goingOnWithNoMachineOrNoMakerPickedShowsTheToasts() {
        server.loginAs("13800000001");
        AllocationMachineActivity screen = open();
        filter(screen, "电签POS", "", "", "", R.id.rb_ms_all);
        screen.findViewById(R.id.tv_am_select_partner).performClick();
        // With no machine ticked, the screen only shows a toast and starts nothing.
        assertEquals("请先选择要发机具!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The intent is built by hand, with one machine and a policy, so the maker screen can be
        // opened without going through allocation.
        Intent intent = new Intent().putStringArrayListExtra("machineData", new ArrayList<>(List.of("SN10000004")))
                .putExtra("policy_name", "电签POS").putExtra("agent_policyId", "1").putExtra("activeState", "");
        SelectMakerActivity makers = Robolectric.buildActivity(SelectMakerActivity.class, intent).setup().get();
        TestBackend.settle();
        makers.findViewById(R.id.fb_sm_next).performClick();
        // Without a chosen maker, the next button is refused the same way.
        assertEquals("请选择合伙人!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(makers).getNextStartedActivity());
    }
}
