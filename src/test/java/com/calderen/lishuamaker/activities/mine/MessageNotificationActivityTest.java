/*
 * Tests the message list with its tabs, paging and read marks against the test backend. column
 * reads one view from each laid-out row, tab switches the CommonTabLayout, pullUp loads the next
 * page, and readingAtServer looks up a message's read flag by id. One test opens a message, checks
 * that the list shows it read only after a pull-down refresh, and then marks the shown tab read.
 * The other checks that changing tab or marking all read goes back to page one.
 */
package com.calderen.lishuamaker.activities.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.lishuamaker.Gestures;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.TestBackend;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A 2000dp-tall screen lets the RecyclerView lay out every row at once. column reads attached
 * children only, so a shorter screen would drop rows from its result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MessageNotificationActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    /** The text of the view in each row of the list, top to bottom; null where it is hidden. */
    private static List<String> column(MessageNotificationActivity activity, int id) {
        RecyclerView list = activity.findViewById(R.id.rv_mn_list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            texts.add(view.getVisibility() == View.VISIBLE ? view.getText().toString() : null);
        }
        return texts;
    }

    /**
     * The layout's first child holds one view per tab. Clicking a tab reloads the list, so settle
     * follows.
     */
    private static void tab(MessageNotificationActivity activity, int position) {
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.ctl_mn_title)).getChildAt(0)).getChildAt(position).performClick();
        TestBackend.settle();
    }

    private static void pullUp(MessageNotificationActivity activity) {
        Gestures.pullUp(activity.findViewById(R.id.srl_mn_list));
        TestBackend.settle();
    }

    /**
     * Looks rows up by id rather than by index, and throws when no row has that id, which fails
     * the test.
     */
    private String readingAtServer(int id) {
        for (JsonObject row : server.backend.rows("messages")) {
            if (row.get("id").getAsInt() == id) {
                return row.get("reading").getAsString();
            }
        }
        throw new AssertionError("no message " + id);
    }

    @Test
    public void listsMessagesOpensOneAndMarksAllRead() {
        server.loginAs("13800000001");
        MessageNotificationActivity activity = Robolectric.buildActivity(MessageNotificationActivity.class).setup().get();
        TestBackend.settle();

        assertEquals(Arrays.asList("本周六凌晨0点至6点系统升级，期间暂停提现。", "电签POS扫码交易分润自下月起调整为万分之三。",
                "春节期间客服服务时间为9点至18点。"), column(activity, R.id.item_tv_content));
        assertEquals(Arrays.asList("系统消息", "系统消息", "系统消息"), column(activity, R.id.item_tv_ps_msg_title));
        // The second message is already read, so its unread label is hidden.
        assertEquals(Arrays.asList("未读", null, "未读"), column(activity, R.id.item_tv_read_or_not));

        ((RecyclerView) activity.findViewById(R.id.rv_mn_list)).getChildAt(0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageDetailsActivity.class.getName(), open.getComponent().getClassName());
        MessageDetailsActivity details = Robolectric.buildActivity(MessageDetailsActivity.class, open).setup().get();
        TestBackend.settle();
        assertEquals("系统升级公告", ((TextView) details.findViewById(R.id.tv_project_title)).getText().toString());
        assertEquals("本周六凌晨0点至6点系统升级，期间暂停提现。", ((TextView) details.findViewById(R.id.tv_md_content)).getText().toString());
        assertEquals(server.backend.rows("messages").get(0).get("created_at").getAsString(),
                ((TextView) details.findViewById(R.id.tv_md_date)).getText().toString());
        // Opening the details marks message 1 read at the backend, but the list shows it only
        // after the pull-down below.
        assertEquals("1", readingAtServer(1));

        Gestures.pullDown(activity.findViewById(R.id.srl_mn_list));
        TestBackend.settle();
        assertEquals(Arrays.asList(null, null, "未读"), column(activity, R.id.item_tv_read_or_not));

        // The mark-all button sets reading to "1" at the backend, and the reloaded list hides
        // every unread label.
        activity.findViewById(R.id.tv_ml_read).performClick();
        TestBackend.settle();
        assertEquals(Arrays.asList(null, null, null), column(activity, R.id.item_tv_read_or_not));
        assertEquals("1", readingAtServer(3));
        // Only the shown tab's kind is marked.
        assertEquals("0", readingAtServer(4));

        // Tab 1 holds the own messages, which the mark-all above left unread.
        tab(activity, 1);
        assertEquals(10, column(activity, R.id.item_tv_content).size());
        assertEquals("个人消息", column(activity, R.id.item_tv_ps_msg_title).get(0));
        assertEquals("未读", column(activity, R.id.item_tv_read_or_not).get(0));
    }

    @Test
    public void anotherTabOrMarkingAllReadStartsAgainAtPageOne() {
        server.loginAs("13800000001");
        MessageNotificationActivity activity = Robolectric.buildActivity(MessageNotificationActivity.class).setup().get();
        TestBackend.settle();
        // The first tab's three messages fit on page one, so pulling up finds nothing more and
        // shows the empty toast.
        pullUp(activity);
        assertEquals("暂无消息!", ShadowToast.getTextOfLatestToast());

        // The eleven own messages: ten on page 1, the eleventh on page 2.
        tab(activity, 1);
        assertEquals(10, column(activity, R.id.item_tv_content).size());
        pullUp(activity);
        assertEquals(11, column(activity, R.id.item_tv_content).size());

        // Marking all read reloads from page one, so the list drops back to ten rows and a further
        // pull-up is needed to bring back the eleventh.
        activity.findViewById(R.id.tv_ml_read).performClick();
        TestBackend.settle();
        assertEquals(10, column(activity, R.id.item_tv_content).size());
        pullUp(activity);
        assertEquals(11, column(activity, R.id.item_tv_content).size());
    }
}
