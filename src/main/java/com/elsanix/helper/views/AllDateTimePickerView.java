package com.elsanix.helper.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Wheels for a time or a month, set to now. Type 5: hour and minute, picked as "HH:mm". Type 6: year and
 * month, picked as "yyyy-MM".
 */
public class AllDateTimePickerView extends LinearLayout {
    private final List<NumberPicker> wheels = new ArrayList<>();
    private int type;

    public AllDateTimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setLayout(int type) {
        this.type = type;
        removeAllViews();
        wheels.clear();
        Calendar now = Calendar.getInstance();
        if (type == 6) {
            int year = now.get(Calendar.YEAR);
            addWheel(year - 10, year, year);
            addWheel(1, 12, now.get(Calendar.MONTH) + 1);
        } else {
            addWheel(0, 23, now.get(Calendar.HOUR_OF_DAY));
            addWheel(0, 59, now.get(Calendar.MINUTE));
        }
    }

    private void addWheel(int min, int max, int value) {
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
        wheels.add(wheel);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setCenterTextColor(int color) {
        for (NumberPicker wheel : wheels) {
            wheel.setTextColor(color);
        }
    }

    /** NumberPicker draws all its rows in one colour, the centre one; the outer rows keep the theme's. */
    public void setOuterTextColor(int color) {
    }

    public String getSelectedDate() {
        int first = wheels.get(0).getValue();
        int second = wheels.get(1).getValue();
        return String.format(Locale.ROOT, type == 6 ? "%04d-%02d" : "%02d:%02d", first, second);
    }
}
