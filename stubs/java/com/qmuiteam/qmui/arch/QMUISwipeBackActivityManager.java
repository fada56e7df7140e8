// Stand-in for com.qmuiteam:arch QMUISwipeBackActivityManager: only the member this app calls.
// The QMUIActivity replacement has no swipe-back gesture, so there is no activity stack to track.
package com.qmuiteam.qmui.arch;

import android.app.Application;

public class QMUISwipeBackActivityManager {

    public static void init(Application application) {
    }
}
