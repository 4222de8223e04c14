/*
 * Stand-in for the Android-PickerView library (no registry serves it): receives the
 * picker's custom layout, right after it is inflated.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
