package com.calderen.lishuamaker;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Finger gestures on a view, as a user makes them.
 */
public final class Gestures {

    private Gestures() {
    }

    /** Drags down from the top part of the view (pull to refresh). */
    public static void pullDown(View view) {
        drag(view, 0.2f, 0.9f);
    }

    /** Drags up from the bottom part of the view (pull to load more). */
    public static void pullUp(View view) {
        drag(view, 0.9f, 0.2f);
    }

    private static void drag(View view, float from, float to) {
        float x = view.getWidth() / 2f;
        float startY = view.getHeight() * from;
        float endY = view.getHeight() * to;
        long down = SystemClock.uptimeMillis();
        send(view, down, MotionEvent.ACTION_DOWN, x, startY);
        for (int step = 1; step <= 10; step++) {
            send(view, down, MotionEvent.ACTION_MOVE, x, startY + (endY - startY) * step / 10);
        }
        send(view, down, MotionEvent.ACTION_UP, x, endY);
    }

    private static void send(View view, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
