// Replacement for the NiceVideoPlayer library (com.xiao.nicevideoplayer): only the members this app
// calls, written from its callers, playing on Android's VideoView with the controls laid over it.
// Full screen hides every view of the screen that is not the player or holds it, so the player takes
// the whole screen where it stands; leaving shows them again.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {
    private final VideoView video;
    private final List<View> hiddenForFullScreen = new ArrayList<>();
    private TxVideoPlayerController controls;
    private boolean fullScreen;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        video = new VideoView(context);
        addView(video, new LayoutParams(-1, -1, android.view.Gravity.CENTER));
    }

    /** VideoView is the one player here, whatever the type. */
    public void setPlayerType(int playerType) {
    }

    /** The app passes a file path and no headers. */
    public void setUp(String path, Map<String, String> headers) {
        video.setVideoPath(path);
    }

    public void setController(TxVideoPlayerController controller) {
        controls = controller;
        addView(controller, new LayoutParams(-1, -1));
    }

    public void start() {
        NiceVideoPlayerManager.instance().play(this);
        video.start();
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    void enterFullScreen() {
        for (View view = this; view.getId() != android.R.id.content && view.getParent() instanceof ViewGroup; view = (View) view.getParent()) {
            ViewGroup parent = (ViewGroup) view.getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View other = parent.getChildAt(i);
                if (other != view && other.getVisibility() != GONE) {
                    other.setVisibility(GONE);
                    hiddenForFullScreen.add(other);
                }
            }
        }
        fullScreen = true;
        controls.showFullScreen(true);
    }

    public void exitFullScreen() {
        for (View view : hiddenForFullScreen) view.setVisibility(VISIBLE);
        hiddenForFullScreen.clear();
        fullScreen = false;
        controls.showFullScreen(false);
    }

    void stop() {
        video.stopPlayback();
    }
}
