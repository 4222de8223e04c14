/*
 * Checks that the about-us screen shows its title and the version "1.0.0", and that the back icon
 * finishes it; no backend is involved.
 */
package com.calderen.lishuamaker.activities.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.calderen.lishuamaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void showsTheAppsNameAndVersion() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();

        assertEquals("关于我们", ((TextView) activity.findViewById(R.id.tv_project_title)).getText().toString());
        assertEquals("版本号：1.0.0", ((TextView) activity.findViewById(R.id.tv_au_version)).getText().toString());
        activity.findViewById(R.id.iv_project_back).performClick();
        // A click on the back icon finishes the screen.
        assertTrue(activity.isFinishing());
    }
}
