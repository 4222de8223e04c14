package com.calderen.lishuamaker.utils;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Colours the status bar and chooses dark or light icons on it.
 */
public class StatusBarUtil {

    /**
     * Sets the status bar to the colour resource colorRes.
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * Dark icons when dark is true, light icons otherwise; with fullScreen the content is laid out
     * under the status bar.
     */
    public static void setLightStatusBar(Activity activity, boolean dark, boolean fullScreen) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        decor.setSystemUiVisibility(flags);
    }
}
