// Stand-in for AndroidPicker's OnTimePickedListener (as this app's lambda uses it).
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnTimePickedListener {
    void onTimePicked(int hour, int minute, int second);
}
