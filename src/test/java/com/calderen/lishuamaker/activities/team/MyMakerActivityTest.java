/*
 * Robolectric tests of the maker team screen. They cover counts by level for the current policy,
 * switching policy through its popup, opening one level's list on the region maker screen, and the
 * default avatar. Rows are read from the RecyclerViews' laid-out children, so the tall screen
 * qualifier and the manual layout of the popup's list are what make every row a child.
 */
package com.calderen.lishuamaker.activities.team;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.TestBackend;
import com.calderen.lishuamaker.utils.PropertiesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A 2000dp screen height lets each list lay out all its rows, which column needs since it reads
 * only attached children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MyMakerActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Gives one text per child view of the list, in order; rows that were not laid out are
     * missing.
     */
    private static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    @Test
    public void listsMakersByLevelSwitchesPolicyAndOpensOneLevel() {
        server.loginAs("13800000001");
        MyMakerActivity activity = Robolectric.buildActivity(MyMakerActivity.class).setup().get();
        TestBackend.settle();
        View screen = activity.getWindow().getDecorView();
        RecyclerView levels = activity.findViewById(R.id.rv_mm_maker);

        assertEquals("电签POS", text(screen, R.id.tv_em_policy_list));
        assertEquals("张三", text(screen, R.id.tv_mm_username));
        assertEquals("黄金创客 Lv.7", text(screen, R.id.tv_mm_level_name));
        // Team sizes in the order total, today, month.
        assertEquals(Arrays.asList("2", "0", "0"), Arrays.asList(text(screen, R.id.tv_mm_people_total),
                text(screen, R.id.tv_mm_people_today), text(screen, R.id.tv_mm_people_month)));
        assertEquals(Arrays.asList("钻石创客：0人", "铂金创客：0人", "黄金创客：0人", "白银创客：1人", "普通创客：1人"),
                column(levels, R.id.item_mM_level_name));

        activity.findViewById(R.id.tv_em_policy_list).performClick();
        // Clicking the policy label shows a popup, and the application's shadow hands back the
        // latest one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView policies = popup.getContentView().findViewById(R.id.rv_p_list);
        // The popup's list has not been laid out in the test, so it is measured 480 px wide with
        // unbounded height and laid out by hand; this makes each policy row a child that can be
        // clicked.
        policies.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        policies.layout(0, 0, 480, policies.getMeasuredHeight());
        policies.getChildAt(1).findViewById(R.id.item_pop_tv_policy_name).performClick();
        // Picking a policy sends new requests, whose answers must run before the header and levels
        // are read.
        TestBackend.settle();
        assertEquals("传统大POS", text(screen, R.id.tv_em_policy_list));
        assertEquals("白银创客 Lv.6", text(screen, R.id.tv_mm_level_name));
        assertEquals(Arrays.asList("钻石创客：0人", "铂金创客：0人", "黄金创客：0人", "白银创客：0人", "普通创客：2人"),
                column(levels, R.id.item_mM_level_name));
        // The chosen policy is stored under the key policy, as "1" after picking the second entry.
        assertEquals("1", PropertiesUtil.getInstance().getString("policy", ""));

        // The fifth row is 普通创客; clicking it starts MyRegionMakerActivity with that name as the
        // title extra.
        levels.getChildAt(4).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyRegionMakerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("普通创客", open.getStringExtra("title"));
        // Nothing actually started the screen, so the recorded intent is used to build it.
        MyRegionMakerActivity makers = Robolectric.buildActivity(MyRegionMakerActivity.class, open).setup().get();
        TestBackend.settle();
        assertEquals("普通创客", text(makers.getWindow().getDecorView(), R.id.tv_project_title));
        assertEquals(Arrays.asList("李四\t13800000002", "王五\t13800000003"),
                column(makers.findViewById(R.id.rv_mrm_list), R.id.item_tv_mrm_name_phone));
    }

    @Test
    public void aMakerWithoutAnAvatarGetsTheDefaultPicture() {
        server.loginAs("13800000005");
        MyMakerActivity activity = Robolectric.buildActivity(MyMakerActivity.class).setup().get();
        TestBackend.settle();

        assertEquals("钱一", text(activity.getWindow().getDecorView(), R.id.tv_mm_username));
        ImageView head = activity.findViewById(R.id.civ_mm_head);
        // With no avatar, the picture comes from R.mipmap.bg_default.
        assertEquals(R.mipmap.bg_default, shadowOf(head.getDrawable()).getCreatedFromResId());
    }
}
