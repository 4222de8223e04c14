package com.calderen.lishuamaker.okhttp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.calderen.lishuamaker.utils.PropertiesUtil;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/**
 * Starts the backend stand-in with fresh data for each test and points the app at it (api.base).
 */
public class TestBackend extends ExternalResource {

    public Backend backend;
    private final List<ActivityController<?>> countdowns = new ArrayList<>();

    @Override
    protected void before() throws Throwable {
        backend = Backend.start(0);
        System.setProperty("api.base", backend.base());
        // Picasso.get() takes its context from its provider, which Robolectric declares but does not start.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.calderen.lishuamaker.com.squareup.picasso");
    }

    @Override
    protected void after() {
        countdowns.forEach(ActivityController::destroy);
        backend.stop();
        System.clearProperty("api.base");
    }

    /**
     * Sets up a screen that runs the SMS resend countdown, whose timer thread outlives the test;
     * the screen is destroyed after the test, so the late ticks reach no window of a later test.
     */
    public <T extends Activity> T countdown(ActivityController<T> screen) {
        countdowns.add(screen);
        return screen.setup().get();
    }

    /** Stores a login of the user with this phone, as the login screens do. */
    public void loginAs(String phone) {
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TOKEN, backend.tokenFor(phone));
    }

    /**
     * Stores a whole login of the user with this phone: the token, the login flag and the profile
     * keys the screens read, as a login leaves them.
     */
    public void storeLogin(String phone) {
        loginAs(phone);
        PropertiesUtil store = PropertiesUtil.getInstance();
        store.setBoolean(PropertiesUtil.SpKey.LOGINSTATE, true);
        for (JsonObject user : backend.rows("users")) {
            if (phone.equals(user.get("phone").getAsString())) {
                store.setString("user_id", user.get("id").getAsString());
                for (String key : new String[]{"name", "agent_id", "nickname", "phone", "invite_code", "max_level"}) {
                    store.setString(key, user.get(key).getAsString());
                }
                store.setString("avatar", user.get("avatar").getAsString().replace("{base}", backend.base()));
            }
        }
    }

    /** Waits until every request has been answered, leaving the callbacks queued on the main looper. */
    public static void awaitAnswers() throws InterruptedException {
        for (int i = 0; i < 500 && NetData.client.dispatcher().runningCallsCount() > 0; i++) {
            Thread.sleep(10);
        }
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
