/*
 * Stand-in for the Android-PickerView library (no registry serves it): receives the chosen date, from
 * the picker's own confirm control.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
