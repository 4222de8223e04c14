package com.calderen.lishuamaker.activities.profit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/**
 * What a user does on the profit list screens (pull, pick dates, pick a filter, search) and what
 * they see there, for the screens' tests.
 */
final class ProfitScreen {

    static final LocalDate TODAY = LocalDate.now();

    private ProfitScreen() {
    }

    /** Waits for every answer, then lays the screen out as a frame would. */
    static void settle(Activity activity) {
        TestBackend.settle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 20000);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of one view in each row of the list, top to bottom. */
    static List<String> column(Activity activity, int listId, int textId) {
        RecyclerView list = activity.findViewById(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        assertEquals(list.getAdapter().getItemCount(), texts.size());
        return texts;
    }

    static void pullDown(Activity activity, int refreshId) {
        Gestures.pullDown(activity.findViewById(refreshId));
        settle(activity);
    }

    static void pullUp(Activity activity, int refreshId) {
        Gestures.pullUp(activity.findViewById(refreshId));
        settle(activity);
    }

    /** Opens the picker from the date label, sets start and end on its wheels and finishes. */
    static void pickDates(Activity activity, int labelId, LocalDate start, LocalDate end) {
        activity.findViewById(labelId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        DatePicker picker = (DatePicker) ((ViewGroup) dialog.findViewById(R.id.timepicker)).getChildAt(0);
        picker.updateDate(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
        dialog.findViewById(R.id.rb_pd_end).performClick();
        picker.updateDate(end.getYear(), end.getMonthValue() - 1, end.getDayOfMonth());
        dialog.findViewById(R.id.tv_finish).performClick();
        settle(activity);
    }

    /** Opens the filter pop-up from its label and taps the entry with that name. */
    static void pickFilter(Activity activity, int labelId, String name) {
        activity.findViewById(labelId).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 480, content.getMeasuredHeight());
        RecyclerView entries = content.findViewById(R.id.rv_p_list);
        for (int i = 0; i < entries.getChildCount(); i++) {
            TextView entry = entries.getChildAt(i).findViewById(R.id.item_pop_tv_policy_name);
            if (entry.getText().toString().equals(name)) {
                entry.performClick();
                settle(activity);
                return;
            }
        }
        throw new AssertionError("no entry " + name);
    }

    /** Types the machine number and taps search. */
    static void search(Activity activity, String machineNumber) {
        ((EditText) activity.findViewById(R.id.et_uc_input)).setText(machineNumber);
        activity.findViewById(R.id.tv_mc_search).performClick();
        settle(activity);
    }

    /**
     * On a screen with policy filter and search: after each load more, a new policy, a search and a
     * new range each show page 1 of the new query, and the next load more its page 2. Returns the
     * stand-in's rows of the last query (policy 电签POS, the machine number, 27 to 1 days ago).
     */
    static List<JsonObject> newQueriesStartAtPage1(Activity activity, Backend backend, String table, String kind, int refreshId, int listId, int textId, String machineNumber) {
        pullUp(activity, refreshId);
        assertEquals(records(backend, table, kind, 1, TODAY.minusDays(29), TODAY).size(), column(activity, listId, textId).size());

        pickFilter(activity, R.id.tv_uc_screen, "电签POS");
        assertEquals("电签POS", text(activity, R.id.tv_uc_screen));
        assertEquals(10, column(activity, listId, textId).size());
        pullUp(activity, refreshId);
        Predicate<JsonObject> policy = row -> policyOf(backend, row) == 1;
        assertEquals(records(backend, table, kind, 1, TODAY.minusDays(29), TODAY, policy).size(), column(activity, listId, textId).size());

        search(activity, machineNumber);
        assertEquals(10, column(activity, listId, textId).size());
        pullUp(activity, refreshId);
        Predicate<JsonObject> found = policy.and(row -> row.get("machine_number").getAsString().contains(machineNumber));
        assertEquals(records(backend, table, kind, 1, TODAY.minusDays(29), TODAY, found).size(), column(activity, listId, textId).size());

        pickDates(activity, R.id.tv_mc_date, TODAY.minusDays(27), TODAY.minusDays(1));
        assertEquals(label(TODAY.minusDays(27), TODAY.minusDays(1)), text(activity, R.id.tv_mc_date));
        assertEquals(10, column(activity, listId, textId).size());
        pullUp(activity, refreshId);
        List<JsonObject> last = records(backend, table, kind, 1, TODAY.minusDays(27), TODAY.minusDays(1), found);
        assertEquals(last.size(), column(activity, listId, textId).size());
        return last;
    }

    /** The policy id of the machine the row names. */
    static int policyOf(Backend backend, JsonObject row) {
        for (JsonObject machine : backend.rows("machines")) {
            if (machine.get("machine_number").equals(row.get("machine_number"))) {
                return machine.get("agent_policy_id").getAsInt();
            }
        }
        return 0;
    }

    /** The stand-in's rows of that kind for the user, created from start to end, newest first. */
    static List<JsonObject> records(Backend backend, String table, String kind, int userId, LocalDate start, LocalDate end, Predicate<JsonObject> match) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : backend.rows(table)) {
            LocalDate created = LocalDate.parse(row.get("created_at").getAsString().substring(0, 10));
            if (row.get("kind").getAsString().equals(kind) && row.get("user_id").getAsInt() == userId
                    && !created.isBefore(start) && !created.isAfter(end) && match.test(row)) {
                found.add(row);
            }
        }
        found.sort((a, b) -> b.get("created_at").getAsString().compareTo(a.get("created_at").getAsString()));
        return found;
    }

    static List<JsonObject> records(Backend backend, String table, String kind, int userId, LocalDate start, LocalDate end) {
        return records(backend, table, kind, userId, start, end, row -> true);
    }

    /** "¥" and the yuan of the fen summed over the rows' fields, as the screens show money. */
    static String yuan(List<JsonObject> rows, String... fields) {
        long fen = 0;
        for (JsonObject row : rows) {
            for (String field : fields) {
                fen += row.has(field) ? row.get(field).getAsLong() : 0;
            }
        }
        return "¥" + new DecimalFormat("#0.00").format(fen / 100.0);
    }

    /** The range as the date label shows it. */
    static String label(LocalDate start, LocalDate end) {
        DateTimeFormatter dotted = DateTimeFormatter.ofPattern("yyyy.MM.dd");
        return start.format(dotted) + "-" + end.format(dotted);
    }

    /** The first day of this month. */
    static LocalDate monthStart() {
        return TODAY.withDayOfMonth(1);
    }
}
