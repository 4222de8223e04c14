package com.calderen.lishuamaker.okhttp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.calderen.lishuamaker.utils.PropertiesUtil;

import org.junit.rules.ExternalResource;

import backend.Backend;

/**
 * Starts the backend stand-in with fresh data for each test and points the app at it (api.base).
 */
public class TestBackend extends ExternalResource {

    public Backend backend;

    @Override
    protected void before() throws Throwable {
        backend = Backend.start(0);
        System.setProperty("api.base", backend.base());
    }

    @Override
    protected void after() {
        backend.stop();
        System.clearProperty("api.base");
    }

    /** Stores a login of the user with this phone, as the login screens do. */
    public void loginAs(String phone) {
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TOKEN, backend.tokenFor(phone));
    }

    /** Runs the main looper until every request has been answered and its callback has run. */
    public static void settle() {
        try {
            for (int i = 0; i < 1000; i++) {
                shadowOf(getMainLooper()).idle();
                if (NetData.client.dispatcher().runningCallsCount() == 0 && shadowOf(getMainLooper()).isIdle()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        throw new AssertionError("requests still running");
    }
}
