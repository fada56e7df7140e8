// Stand-in for AndroidPicker's OptionPicker: a dialog with one wheel of the items' texts whose OK
// button calls the listener with the picked position and item. Only the members this app calls.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * In this stub the picker is an AlertDialog holding a framework NumberPicker, not the library's
 * own dialog and wheel view.
 */
public class OptionPicker extends AlertDialog {
    private final NumberPicker wheel;
    private final List<Object> data = new ArrayList<>();
    private OnOptionPickedListener listener;

    public OptionPicker(Activity activity) {
        super(activity);
        wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setView(wheel);
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> {
            listener.onOptionPicked(wheel.getValue(), data.get(wheel.getValue()));
        });
    }

    public void setData(List<?> items) {
        data.clear();
        data.addAll(items);
        String[] texts = new String[data.size()];
        // In this stub each item is always shown as String.valueOf(item), while the library also
        // lets an item supply its own display text.
        for (int i = 0; i < texts.length; i++) texts[i] = String.valueOf(data.get(i));
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
    }

    public void setDefaultValue(Object item) {
        int index = data.indexOf(item);
        if (index >= 0) wheel.setValue(index);
    }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) {
        this.listener = listener;
    }
}
