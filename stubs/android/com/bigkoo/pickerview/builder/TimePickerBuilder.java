/*
 * Stand-in for the Android-PickerView library (no registry serves it): builds a date picker on
 * Android's own DatePicker (spinner mode). With setLayoutRes, the given layout is shown and the
 * picker goes into its view with the id "timepicker"; otherwise a bar with cancel and confirm
 * controls is shown above it. Only the members the app calls; the look setters that the platform
 * picker has no counterpart for are accepted and ignored.
 */
package com.bigkoo.pickerview.builder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener selectListener;
    private OnTimeSelectChangeListener changeListener;
    private CustomListener customListener;
    private int layoutRes;
    private boolean[] type = {true, true, true, false, false, false};
    private Calendar date = Calendar.getInstance();
    private Calendar start;
    private Calendar end;
    private String cancelText = "取消";
    private String submitText = "确定";
    private int cancelColor = Color.GRAY;
    private int submitColor = Color.BLACK;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.selectListener = listener;
    }

    /** Which of year, month, day, hour, minute, second are shown; the platform picker has the first three. */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    /** The first date shown by the pickers built after this; a built one moves by its own setDate. */
    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    public TimePickerBuilder setLayoutRes(int layoutRes, CustomListener listener) {
        this.layoutRes = layoutRes;
        this.customListener = listener;
        return this;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        this.changeListener = listener;
        return this;
    }

    public TimePickerBuilder setCancelText(String text) {
        cancelText = text;
        return this;
    }

    public TimePickerBuilder setSubmitText(String text) {
        submitText = text;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        submitColor = color;
        return this;
    }

    /**
     * Ignored here; in Android-PickerView this sets the colour of the title text above the wheels.
     */
    public TimePickerBuilder setTitleColor(int color) {
        return this;
    }

    /**
     * Ignored here; the library uses it for the text size of its wheel items.
     */
    public TimePickerBuilder setContentTextSize(int size) {
        return this;
    }

    /**
     * Ignored here; the library shows these strings as unit labels on its wheels.
     */
    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        return this;
    }

    public TimePickerBuilder setTextXOffset(int year, int month, int day, int hours, int mins, int seconds) {
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean center) {
        return this;
    }

    /**
     * Ignored here; the library colours the divider lines of its wheels with it.
     */
    public TimePickerBuilder setDividerColor(int color) {
        return this;
    }

    /** Builds the picker; a custom layout is inflated and handed to its listener before this returns. */
    public TimePickerView build() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DatePicker picker = new DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
        picker.setCalendarViewShown(false);
        if (start != null) {
            picker.setMinDate(start.getTimeInMillis());
        }
        if (end != null) {
            picker.setMaxDate(end.getTimeInMillis());
        }
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH};
        String[] names = {"year", "month", "day"};
        for (int i = 0; i < fields.length; i++) {
            View field = picker.findViewById(context.getResources().getIdentifier(names[i], "id", "android"));
            if (field != null && !type[i]) {
                field.setVisibility(View.GONE);
            }
        }
        picker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), (view, year, month, day) -> {
            if (changeListener != null) {
                changeListener.onTimeSelectChanged(selected(picker));
            }
        });

        View content;
        if (layoutRes != 0) {
            content = LayoutInflater.from(context).inflate(layoutRes, null);
            ViewGroup holder = content.findViewById(context.getResources().getIdentifier("timepicker", "id", context.getPackageName()));
            holder.addView(picker);
        } else {
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setBackgroundColor(Color.WHITE);
            LinearLayout bar = new LinearLayout(context);
            TextView cancel = barButton(cancelText, cancelColor);
            TextView submit = barButton(submitText, submitColor);
            bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            submit.setGravity(Gravity.END);
            column.addView(bar);
            column.addView(picker);
            cancel.setOnClickListener(v -> dialog.dismiss());
            submit.setOnClickListener(v -> {
                selectListener.onTimeSelect(selected(picker), v);
                dialog.dismiss();
            });
            content = column;
        }
        dialog.setContentView(content);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (customListener != null) {
            customListener.customLayout(content);
        }
        return new TimePickerView(dialog, picker);
    }

    private TextView barButton(String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(16);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    private static Date selected(DatePicker picker) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth(), 0, 0, 0);
        return calendar.getTime();
    }
}
