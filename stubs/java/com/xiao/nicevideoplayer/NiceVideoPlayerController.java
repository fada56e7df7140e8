// Replacement for the NiceVideoPlayer library (com.xiao.nicevideoplayer), doing the real work on Android's VideoView: only the members this app calls, written from its callers.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.widget.FrameLayout;

/** The controls laid over a NiceVideoPlayer. */
public abstract class NiceVideoPlayerController extends FrameLayout {
    NiceVideoPlayer mNiceVideoPlayer;

    public NiceVideoPlayerController(Context context) {
        super(context);
    }

    public abstract void setTitle(String title);

    void onFullScreenChanged(boolean fullScreen) {
    }
}
