/*
 * Static wrappers over android.util.Log and Toast. appContext stays null until init runs, and the
 * toast methods use it as it is.
 */
package com.selmenia.library.toolkit;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Log and toast helpers of the library. The toasts use the context given to init().
 */
public class UIKit {

    private static Context appContext;

    public static void init(Context context) {
        // The application context is stored rather than the caller's, so a static field does not
        // hold on to an activity.
        appContext = context.getApplicationContext();
    }

    public static void eLog(String tag, String msg) {
        // String.valueOf turns a null tag into the text "null" rather than passing null to Log.
        Log.e(String.valueOf(tag), msg);
    }

    public static void iLog(String tag, String msg) {
        Log.i(String.valueOf(tag), msg);
    }

    public static void wLog(String tag, String msg) {
        Log.w(String.valueOf(tag), msg);
    }

    public static void dLog(String tag, String msg) {
        Log.d(String.valueOf(tag), msg);
    }

    public static void toastShort(String message) {
        Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
    }

    public static void toastLong(String message) {
        Toast.makeText(appContext, message, Toast.LENGTH_LONG).show();
    }
}
