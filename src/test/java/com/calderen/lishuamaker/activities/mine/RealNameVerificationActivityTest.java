/*
 * Robolectric tests for the real-name verification screen, which takes a name, an ID number and
 * photos of both sides of an ID card and submits them to the TestBackend. pickFromAlbum drives the
 * picture dialog, captures the picker intent and feeds a real JPEG back as the activity result,
 * and other test classes reuse it. The second test takes the front photo with the camera and
 * rebuilds the activity before the result arrives. That checks the tapped side and the output file
 * survive recreation.
 */
package com.calderen.lishuamaker.activities.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.test.core.app.ApplicationProvider;

import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.activities.MainActivity;
import com.calderen.lishuamaker.okhttp.TestBackend;
import com.calderen.lishuamaker.utils.PropertiesUtil;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class RealNameVerificationActivityTest {

    @Rule
    public TestBackend server = new TestBackend();

    /**
     * Taps the view, picks "从相册选择" in the picture dialog and answers the album with a photo file,
     * as the user choosing one does.
     */
    static void pickFromAlbum(Activity screen, int view) throws IOException {
        Application app = ApplicationProvider.getApplicationContext();
        // Granted up front so any permission check the screen makes before opening the album or
        // camera passes without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = File.createTempFile("photo", ".jpg", app.getCacheDir());
        // A real 64x48 JPEG is written so the picked file holds a decodable image rather than zero
        // bytes.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        screen.findViewById(view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sp_album).performClick();
        // Robolectric runs no other app, so the picker intent is only recorded here. Its result is
        // supplied by hand, with the photo's file Uri as data.
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Runs the backend work the result started, such as an upload, so callers can assert on
        // its outcome straight away.
        TestBackend.settle();
    }

    @Test
    public void verifiesTheRealNameWithBothSidesOfTheIdCardAndShowsIt() throws IOException {
        server.loginAs("13800000003");
        // A stored "0" makes the screen open in its unverified form, which the next assertion
        // checks.
        PropertiesUtil.getInstance().setString("id_card", "0");
        RealNameVerificationActivity screen = Robolectric.buildActivity(RealNameVerificationActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_not_verification).getVisibility());

        ((EditText) screen.findViewById(R.id.et_rnv_name)).setText("王五");
        ((EditText) screen.findViewById(R.id.et_rnv_code)).setText("110101199303031234");
        // Submitting with name and number filled in but no photos picked must be refused with the
        // upload-both-sides toast.
        screen.findViewById(R.id.fb_rnv_sub).performClick();
        assertEquals("请上传身份证正反面!", ShadowToast.getTextOfLatestToast());

        pickFromAlbum(screen, R.id.iv_nrv_positive);
        pickFromAlbum(screen, R.id.iv_nrv_reverse);
        // performClick returns true only when a click listener handled the tap.
        assertTrue(screen.findViewById(R.id.fb_rnv_sub).performClick());
        TestBackend.settle();

        // The third users row is the one this account's id_card object is written to.
        JsonObject idCard = server.backend.rows("users").get(2).getAsJsonObject("id_card");
        assertEquals("110101199303031234", idCard.get("card_no").getAsString());
        assertEquals("王五", idCard.get("real_name").getAsString());
        // The local flag flips to "1", and the screen built below then shows the verified panel
        // instead of the form.
        assertEquals("1", PropertiesUtil.getInstance().getString("id_card", ""));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Only CLEAR_TOP is masked out, so other flags on the intent don't affect this check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Right after verifying, the details panel shows the submitted name and number.
        RealNameVerificationActivity again = Robolectric.buildActivity(RealNameVerificationActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_verification).getVisibility());
        assertEquals("王五", ((TextView) again.findViewById(R.id.tv_rnv_real_name)).getText().toString());
        assertEquals("110101199303031234", ((TextView) again.findViewById(R.id.tv_rnv_card_num)).getText().toString());
    }

    @Test
    public void aPhotoTakenWhileTheScreenIsRecreatedGoesToTheTappedSide() throws Exception {
        server.loginAs("13800000003");
        // Starts unverified so the form and both image views are shown.
        PropertiesUtil.getInstance().setString("id_card", "0");
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The controller is kept because the activity is recreated later, and controller.get()
        // then returns the new instance.
        ActivityController<RealNameVerificationActivity> controller = Robolectric.buildActivity(RealNameVerificationActivity.class).setup();
        // FileProvider keeps the folders it first read for good, but each test has storage of its
        // own: it reads this test's, and forgets them again for the tests after.
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
        controller.get().findViewById(R.id.iv_nrv_positive).performClick();
        // Choosing the camera entry starts a capture intent whose EXTRA_OUTPUT Uri comes from
        // FileProvider.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sp_camera).performClick();
        ((Map<?, ?>) folders.get(null)).clear();
        // The camera app would write to this Uri. Its last path segment is reused below as the
        // file name in external storage.
        Uri output = shadowOf(controller.get()).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        // A few seconds later the screen is made again while the camera app writes the photo.
        SystemClock.sleep(5000);
        // recreate destroys and rebuilds the activity. The tapped side and the output file must
        // come back through saved state for the result to reach the front image.
        controller.recreate();
        // Written only after recreation, as a camera app finishing late would do, at the location
        // the output Uri points to.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment()));
        RealNameVerificationActivity screen = controller.get();
        // The data is null because a camera writing to EXTRA_OUTPUT returns none, so the screen
        // has to find the photo from what it saved itself.
        shadowOf(screen).callOnActivityResult(1, Activity.RESULT_OK, null);
        TestBackend.settle();
        // The back side comes from the album, so the camera photo is the only source for the
        // front.
        pickFromAlbum(screen, R.id.iv_nrv_reverse);
        ((EditText) screen.findViewById(R.id.et_rnv_name)).setText("王五");
        ((EditText) screen.findViewById(R.id.et_rnv_code)).setText("110101199303031234");
        screen.findViewById(R.id.fb_rnv_sub).performClick();
        TestBackend.settle();

        // "1" shows the submit passed the both-sides check, so the camera photo landed on the
        // front after recreation.
        assertEquals("1", PropertiesUtil.getInstance().getString("id_card", ""));
    }
}
