/*
 * Robolectric tests for the unbind screen, which shows the bound state of two third-party accounts
 * from locally stored flags and asks the TestBackend to unbind one on tap. A successful unbind
 * changes the server row, the local flag and the labels. A refused one, where the server row is
 * already unbound, leaves all three as they were.
 */
package com.calderen.lishuamaker.activities.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.okhttp.TestBackend;
import com.calderen.lishuamaker.utils.PropertiesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnBindThirdActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    private static String text(UnBindThirdActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** "1" while the stand-in holds the account bound. */
    private String atServer(String field) {
        // A bound account is held as a JSON object in that field, and any other value reads as
        // "0".
        return server.backend.rows("users").get(0).get(field).isJsonObject() ? "1" : "0";
    }

    @Test
    public void unbindsAlipay() {
        server.loginAs("13800000001");
        // The labels follow these local flags, set before the screen is built, so "0" hides the
        // wechat unbind button.
        PropertiesUtil.getInstance().setString("wechat", "0");
        PropertiesUtil.getInstance().setString("alipay", "1");
        UnBindThirdActivity activity = Robolectric.buildActivity(UnBindThirdActivity.class).setup().get();
        assertEquals("未绑定", text(activity, R.id.tv_ut_wechat_state));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_ut_wechat_unbind).getVisibility());
        assertEquals("已绑定", text(activity, R.id.tv_ut_alipay_state));

        activity.findViewById(R.id.tv_ut_alipay_unbind).performClick();
        TestBackend.settle();

        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // The backend field is no longer an object, the local flag drops to "0", and the screen
        // updates in place without being reopened.
        assertEquals("0", atServer("alipay"));
        assertEquals("0", PropertiesUtil.getInstance().getString("alipay", ""));
        assertEquals("未绑定", text(activity, R.id.tv_ut_alipay_state));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_ut_alipay_unbind).getVisibility());
    }

    @Test
    public void anAccountTheServerHoldsUnboundIsNotUnboundAgain() {
        server.loginAs("13800000001");
        // Locally bound, but the server's first users row does not hold wechat as an object. The
        // unbind call is refused with the not-bound toast.
        PropertiesUtil.getInstance().setString("wechat", "1");
        UnBindThirdActivity activity = Robolectric.buildActivity(UnBindThirdActivity.class).setup().get();

        activity.findViewById(R.id.tv_ut_wechat_unbind).performClick();
        TestBackend.settle();

        assertEquals("该账号未绑定", ShadowToast.getTextOfLatestToast());
        // A refused unbind keeps the local flag and label as "bound".
        assertEquals("1", PropertiesUtil.getInstance().getString("wechat", ""));
        assertEquals("已绑定", text(activity, R.id.tv_ut_wechat_state));
        // The refused call leaves the other account's server binding untouched.
        assertEquals("1", atServer("alipay"));
    }
}
