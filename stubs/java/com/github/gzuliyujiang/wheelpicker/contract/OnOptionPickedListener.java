// Stand-in for AndroidPicker's OnOptionPickedListener (as this app's lambda uses it).
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionPickedListener {
    void onOptionPicked(int position, Object item);
}
