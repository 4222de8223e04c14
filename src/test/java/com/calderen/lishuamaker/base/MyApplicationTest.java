/*
 * A Robolectric test that the application object sets its static instance, context and WeChat API
 * on start, and that the toast library shows through the platform Toast.
 */
package com.calderen.lishuamaker.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import androidx.test.core.app.ApplicationProvider;

import com.hjq.toast.ToastUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startsWithItsContextToastsAndWeChatApi() {
        MyApplication app = ApplicationProvider.getApplicationContext();
        assertSame(app, MyApplication.getInstance());
        assertSame(app, MyApplication.context);
        assertNotNull(MyApplication.iwxapi);
        // No WeChat package is installed in the test package manager, so this is false.
        assertFalse(MyApplication.iwxapi.isWXAppInstalled());

        ToastUtils.show("网络异常!");
        assertEquals("网络异常!", ShadowToast.getTextOfLatestToast());
    }
}
