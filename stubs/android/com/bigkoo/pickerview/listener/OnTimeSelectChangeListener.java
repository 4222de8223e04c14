/*
 * Stand-in for the Android-PickerView library (no registry serves it): receives the
 * date each time the user moves the picker.
 */
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
