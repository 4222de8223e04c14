/*
 * Tests the nickname screen against the first sample user's row. A submitted nickname is trimmed,
 * saved at the backend and in PropertiesUtil, and the screen then closes. An all-blank one is
 * refused with a toast and leaves the row unchanged.
 */
package com.calderen.lishuamaker.activities.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.TestBackend;
import com.calderen.lishuamaker.utils.PropertiesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ChangeNicknameActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    /**
     * Row 0 of users is the maker logged in as the first sample phone.
     */
    private String nicknameAtServer() {
        return server.backend.rows("users").get(0).get("nickname").getAsString();
    }

    @Test
    public void changesTheNicknameAtTheServerAndInStore() {
        server.loginAs("13800000001");
        ChangeNicknameActivity activity = Robolectric.buildActivity(ChangeNicknameActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_cn_nickname)).setText(" 新昵称 ");
        activity.findViewById(R.id.btn_cn_submit).performClick();
        TestBackend.settle();

        assertEquals("新昵称", nicknameAtServer());
        assertEquals("新昵称", PropertiesUtil.getInstance().getString("nickname", ""));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyNicknameIsRefusedWithoutARequest() {
        server.loginAs("13800000001");
        ChangeNicknameActivity activity = Robolectric.buildActivity(ChangeNicknameActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_cn_nickname)).setText("   ");
        activity.findViewById(R.id.btn_cn_submit).performClick();
        // settle still runs, so any request sent by mistake would have reached the row before it
        // is checked.
        TestBackend.settle();

        assertEquals("请输入昵称!", ShadowToast.getTextOfLatestToast());
        // The row keeps its seeded nickname.
        assertEquals("创客小张", nicknameAtServer());
        assertFalse(activity.isFinishing());
    }
}
