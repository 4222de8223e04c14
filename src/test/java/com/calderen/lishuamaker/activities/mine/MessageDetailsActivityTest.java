/*
 * Opens the message details with the id of a message that belongs to another user, while logged in
 * as the first sample phone. The screen must refuse it with a toast, show empty content and leave
 * the read flag at the backend unchanged.
 */
package com.calderen.lishuamaker.activities.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageDetailsActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    @Test
    public void anotherUsersMessageIsNeitherShownNorMarkedRead() {
        server.loginAs("13800000001");
        // Only the id and title are passed in, and the content is fetched by id, so settle runs
        // before the checks.
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), MessageDetailsActivity.class)
                .putExtra("id", "15").putExtra("title", "激活通知");
        MessageDetailsActivity details = Robolectric.buildActivity(MessageDetailsActivity.class, open).setup().get();
        TestBackend.settle();

        assertEquals("消息不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) details.findViewById(R.id.tv_md_content)).getText().toString());
        // The row at index 14 keeps reading "0", so opening the details did not mark it read.
        assertEquals("0", server.backend.rows("messages").get(14).get("reading").getAsString());
    }
}
