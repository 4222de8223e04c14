package com.calderen.lishuamaker.utils;

import android.os.Build;

/**
 * The phone's model and Android version, as sent at login.
 */
public class SystemUtil {

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
