/*
 * Exercises the maker classroom screen: the articles listed for each classification tab, switching
 * tabs, and opening an article in the web view screen with its share extras. The second test
 * starts logged out, so the classification request fails, and it checks that pulling the list
 * loads nothing. Rows are fetched through row, which scrolls first so that the row's holder
 * exists.
 */
package com.calderen.lishuamaker.activities.index;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.lishuamaker.Gestures;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.activities.WebViewActivity;
import com.calderen.lishuamaker.okhttp.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MakerClassroomActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Scrolls to the position and idles the main looper so the RecyclerView lays out that row; for
     * a row that is not laid out, findViewHolderForAdapterPosition returns null and the trailing
     * itemView would throw.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void readsTheArticlesOfEachClassificationAndOpensOne() {
        server.loginAs("13800000001");
        MakerClassroomActivity classroom = Robolectric.buildActivity(MakerClassroomActivity.class).setup().get();
        TestBackend.settle();
        RecyclerView list = classroom.findViewById(R.id.rv_dmd_list);
        assertEquals("创客讲堂", text(classroom.getWindow().getDecorView(), R.id.tv_project_title));
        // The ll_dmd_ block stays hidden on this screen.
        assertEquals(View.GONE, classroom.findViewById(R.id.ll_dmd_).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("三分钟了解创客", text(row(list, 0), R.id.item_mc_article_title));
        assertEquals("浏览量：96", text(row(list, 1), R.id.item_mc_article_browse));

        // The first child of ctl_dmd_title is the strip of tab views, and each tab's label carries
        // the tab library's tv_tab_title id.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) classroom.findViewById(R.id.ctl_dmd_title)).getChildAt(0);
        assertEquals("展业技巧", text(tabs.getChildAt(1), com.flyco.tablayout.R.id.tv_tab_title));
        tabs.getChildAt(1).performClick();
        TestBackend.settle();
        assertEquals(1, list.getAdapter().getItemCount());
        // Switching to the second classification leaves one article, and a click on its container
        // opens it.
        row(list, 0).findViewById(R.id.ll_mc_contain).performClick();

        Intent toArticle = shadowOf(classroom).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), toArticle.getComponent().getClassName());
        // The article address is the backend base followed by /article/ and the article id 3.
        assertEquals(server.backend.base() + "/article/3", toArticle.getStringExtra("adv_url"));
        assertEquals("商户拓展的五个方法", toArticle.getStringExtra("shareTitle"));
        assertEquals("1", toArticle.getStringExtra("shareType"));
        // Building the web view from the started intent checks that those extras give it the
        // article detail title.
        WebViewActivity article = Robolectric.buildActivity(WebViewActivity.class, toArticle).setup().get();
        assertEquals("文章详情", text(article.getWindow().getDecorView(), R.id.tv_project_title));
    }

    @Test
    public void pullingBeforeTheClassificationsLoadsNothing() {
        // Not logged in: the classification request fails.
        MakerClassroomActivity classroom = Robolectric.buildActivity(MakerClassroomActivity.class).setup().get();
        TestBackend.settle();
        Gestures.pullDown(classroom.findViewById(R.id.srl_dmd_list));
        Gestures.pullUp(classroom.findViewById(R.id.srl_dmd_list));
        TestBackend.settle();
        assertEquals(0, ((RecyclerView) classroom.findViewById(R.id.rv_dmd_list)).getAdapter().getItemCount());
    }
}
