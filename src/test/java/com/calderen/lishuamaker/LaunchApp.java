/*
 * Runs the app's start-up path headlessly as one test. The manifest's launcher activity is
 * started, and the main looper is advanced past its delay. The activity it then started is brought
 * up, and the settled screen is printed as an indented view tree and rendered to a PNG. An
 * optional login system property stores a session before anything launches.
 */
package com.calderen.lishuamaker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.calderen.lishuamaker.okhttp.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a launcher would: the backend stand-in in-process, api.base pointed at it, the
 * manifest's LAUNCHER activity, then the splash delay; prints the screen reached with its views and
 * saves a screenshot under target/screenshots. Not matched by Surefire's default includes:
 *
 *   mvn -q test -Dtest=LaunchApp                      (the login screen)
 *   mvn -q test -Dtest=LaunchApp -Dlogin=13800000001  (logged in as that sample user)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    /**
     * As a JUnit rule, the backend starts before launch() and stops after it, also when the class
     * is run through main.
     */
    @Rule
    public TestBackend server = new TestBackend();

    public static void main(String[] args) {
        // The exit status is 0 only when every test passed, so a script can check the result.
        System.exit(JUnitCore.runClasses(LaunchApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // The empty default skips storing a login, so the app takes its logged-out path.
        String login = System.getProperty("login", "");
        if (!login.isEmpty()) {
            server.storeLogin(login);
        }
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no LAUNCHER activity in the manifest", intent);
        ActivityController<? extends Activity> launcher = Robolectric.buildActivity(screen(intent), intent).setup();
        // Advances the main looper's clock so that posts delayed up to 1600 ms run, including the
        // launcher's hand-off to the next screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1600));
        // Takes the first intent the launcher has started; the screen that is dumped is built from
        // this intent rather than from the launcher.
        Intent next = shadowOf(launcher.get()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(screen(next), next).setup().get();
        // settle runs the pending network callbacks, and the further 500 ms idle lets the delayed
        // posts they queued run before the dump.
        TestBackend.settle();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));

        View root = activity.getWindow().getDecorView();
        System.out.println("Launched " + launcher.get().getClass().getName() + ", now on " + activity.getClass().getName());
        dump(root, "");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("screenshot.dir", "target/screenshots"), "launch.png");
        // mkdirs makes the output directory when it does not yet exist; its result is not checked
        // before the stream is opened.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> screen(Intent intent) throws ClassNotFoundException {
        // The intents used here carry an explicit component, so its class name is loaded to tell
        // Robolectric which activity to build.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void dump(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id print no # part; ids are shown by their resource entry name rather
        // than their number.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
