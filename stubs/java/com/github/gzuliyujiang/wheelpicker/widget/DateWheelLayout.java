// Stand-in for AndroidPicker's DateWheelLayout: only the members this app calls, with year, month
// (1-based) and day wheels (android.widget.NumberPicker) kept inside the range.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.Calendar;

public class DateWheelLayout extends LinearLayout {
    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private final TextView yearLabel;
    private final TextView monthLabel;
    private final TextView dayLabel;
    private DateEntity start;
    private DateEntity end;

    public DateWheelLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        yearWheel = wheel(this, year, year);
        yearLabel = label(this);
        monthWheel = wheel(this, 1, 12);
        monthLabel = label(this);
        dayWheel = wheel(this, 1, 31);
        dayLabel = label(this);
        NumberPicker.OnValueChangeListener update = (picker, oldVal, newVal) -> limit();
        yearWheel.setOnValueChangedListener(update);
        monthWheel.setOnValueChangedListener(update);
    }

    static NumberPicker wheel(LinearLayout parent, int min, int max) {
        NumberPicker wheel = new NumberPicker(parent.getContext());
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(wheel);
        return wheel;
    }

    static TextView label(LinearLayout parent) {
        TextView label = new TextView(parent.getContext());
        label.setPadding(8, 0, 24, 0);
        parent.addView(label);
        return label;
    }

    /** Only mode 0 (year, month and day) is used by the app; that is what this layout shows. */
    public void setDateMode(int mode) {
    }

    public void setDateLabel(String year, String month, String day) {
        yearLabel.setText(year);
        monthLabel.setText(month);
        dayLabel.setText(day);
    }

    /**
     * In this stub start, end and defaultValue are all dereferenced, so a null throws, while the
     * library fills in its own values for a null start or end.
     */
    public void setRange(DateEntity start, DateEntity end, DateEntity defaultValue) {
        this.start = start;
        this.end = end;
        yearWheel.setMinValue(start.getYear());
        yearWheel.setMaxValue(end.getYear());
        yearWheel.setValue(defaultValue.getYear());
        limit();
        monthWheel.setValue(defaultValue.getMonth());
        limit();
        dayWheel.setValue(defaultValue.getDay());
        limit();
    }

    /** Narrows the month and day wheels to the chosen year and month within the range. */
    private void limit() {
        int year = yearWheel.getValue();
        boolean atStart = year == start.getYear();
        boolean atEnd = year == end.getYear();
        monthWheel.setMinValue(atStart ? start.getMonth() : 1);
        monthWheel.setMaxValue(atEnd ? end.getMonth() : 12);
        int month = monthWheel.getValue();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        dayWheel.setMinValue(atStart && month == start.getMonth() ? start.getDay() : 1);
        dayWheel.setMaxValue(atEnd && month == end.getMonth() ? end.getDay() : c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public int getSelectedYear() {
        return yearWheel.getValue();
    }

    public int getSelectedMonth() {
        return monthWheel.getValue();
    }

    public int getSelectedDay() {
        return dayWheel.getValue();
    }
}
