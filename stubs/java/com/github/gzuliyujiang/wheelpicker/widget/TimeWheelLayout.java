// Stand-in for AndroidPicker's TimeWheelLayout: only the members this app calls, with an hour and a
// minute wheel (android.widget.NumberPicker).
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;

public class TimeWheelLayout extends LinearLayout {
    private final NumberPicker hourWheel;
    private final NumberPicker minuteWheel;
    private final TextView hourLabel;
    private final TextView minuteLabel;

    public TimeWheelLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        hourWheel = DateWheelLayout.wheel(this, 0, 23);
        hourLabel = DateWheelLayout.label(this);
        minuteWheel = DateWheelLayout.wheel(this, 0, 59);
        minuteLabel = DateWheelLayout.label(this);
    }

    /** Only mode 0 (24 hours, no seconds) is used by the app; that is what this layout shows. */
    public void setTimeMode(int mode) {
    }

    /**
     * The second label is ignored in this stub because it has no second wheel; the library gives
     * it to its second wheel.
     */
    public void setTimeLabel(String hour, String minute, String second) {
        hourLabel.setText(hour);
        minuteLabel.setText(minute);
    }

    /** The app passes no start or end; the wheels cover the whole day and start at the default. */
    public void setRange(TimeEntity start, TimeEntity end, TimeEntity defaultValue) {
        hourWheel.setValue(defaultValue.getHour());
        minuteWheel.setValue(defaultValue.getMinute());
    }

    public int getSelectedHour() {
        return hourWheel.getValue();
    }

    public int getSelectedMinute() {
        return minuteWheel.getValue();
    }
}
