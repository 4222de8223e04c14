/*
 * Stand-in for the Android-PickerView library (no registry serves it): the date picker built by
 * TimePickerBuilder, shown in a dialog at the bottom of the screen. Only the members the app calls.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.widget.DatePicker;

import java.util.Calendar;

public class TimePickerView {

    private final Dialog dialog;
    private final DatePicker picker;

    public TimePickerView(Dialog dialog, DatePicker picker) {
        this.dialog = dialog;
        this.picker = picker;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Moves the picker to the date. */
    public void setDate(Calendar date) {
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }
}
