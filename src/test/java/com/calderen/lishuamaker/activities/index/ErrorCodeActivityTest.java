/*
 * Checks that the error code guide screen shows its title and that its back control finishes it.
 */
package com.calderen.lishuamaker.activities.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.calderen.lishuamaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorCodeActivityTest {

    @Test
    public void showsItsTitleAndTheBackControlCloses() {
        ErrorCodeActivity activity = Robolectric.buildActivity(ErrorCodeActivity.class).setup().get();
        assertEquals("错误码指南", ((TextView) activity.findViewById(R.id.tv_project_title)).getText().toString());

        // performClick returns true only when a click listener ran, so this also proves the back
        // control has one.
        assertTrue(activity.findViewById(R.id.iv_project_back).performClick());
        assertTrue(activity.isFinishing());
    }
}
