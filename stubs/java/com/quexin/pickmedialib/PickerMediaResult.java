// Stand-in for pickmedialib's picker result: only the members this app calls. Never null; isPicker
// is false on cancel or when the count is outside min..max.
package com.quexin.pickmedialib;

import java.util.ArrayList;

public class PickerMediaResult {
    private final int requestCode;
    private final boolean picker;
    private final ArrayList<MediaModel> resultData;

    PickerMediaResult(int requestCode, boolean picker, ArrayList<MediaModel> resultData) {
        this.requestCode = requestCode;
        this.picker = picker;
        this.resultData = resultData;
    }

    public boolean isPicker() {
        return picker;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public ArrayList<MediaModel> getResultData() {
        return resultData;
    }
}
