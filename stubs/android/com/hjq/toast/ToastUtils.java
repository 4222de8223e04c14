/*
 * Stand-in for the ToastUtils toast library (no registry serves it): shows Android toasts.
 * Only the members the app calls.
 */
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    private static Application application;
    private static Toast toast;
    private static int gravity = -1;
    private static int xOffset;
    private static int yOffset;

    public static void init(Application app) {
        application = app;
    }

    /**
     * Every later toast is placed with this gravity and offset.
     */
    public static void setGravity(int g, int x, int y) {
        gravity = g;
        xOffset = x;
        yOffset = y;
    }

    /**
     * Shows text in a short toast, replacing the one showing; empty text shows nothing.
     * Callable from any thread.
     */
    public static void show(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showNow(text));
        }
    }

    private static void showNow(CharSequence text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(application, text, Toast.LENGTH_SHORT);
        if (gravity != -1) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.show();
    }
}
