// Replacement for the NiceVideoPlayer library (com.xiao.nicevideoplayer), doing the real work on Android's VideoView: only the members this app calls, written from its callers.
// Full screen moves the player's container into the activity's content view and back.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {
    private final FrameLayout mContainer;
    private VideoView mVideoView;
    private NiceVideoPlayerController mController;
    private String mUrl;
    private boolean mFullScreen;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContainer = new FrameLayout(context);
        mContainer.setBackgroundColor(Color.BLACK);
        addView(mContainer, new LayoutParams(-1, -1));
    }

    /** Only the native player (222, VideoView) exists here. */
    public void setPlayerType(int playerType) {
    }

    /** The headers would go with a network url; the app passes a file path and null. */
    public void setUp(String url, Map<String, String> headers) {
        mUrl = url;
    }

    public void setController(NiceVideoPlayerController controller) {
        mController = controller;
        controller.mNiceVideoPlayer = this;
        mContainer.addView(controller, new LayoutParams(-1, -1));
    }

    public void start() {
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        if (mVideoView == null) {
            mVideoView = new VideoView(getContext());
            mContainer.addView(mVideoView, 0, new LayoutParams(-1, -1, android.view.Gravity.CENTER));
        }
        mVideoView.setVideoPath(mUrl);
        mVideoView.start();
    }

    public boolean isFullScreen() {
        return mFullScreen;
    }

    public void enterFullScreen() {
        if (mFullScreen) {
            return;
        }
        ViewGroup content = getRootView().findViewById(android.R.id.content);
        moveContainer(content);
        mFullScreen = true;
        mController.onFullScreenChanged(true);
    }

    public void exitFullScreen() {
        if (!mFullScreen) {
            return;
        }
        moveContainer(this);
        mFullScreen = false;
        mController.onFullScreenChanged(false);
    }

    /** Moving the VideoView drops its surface, so playback goes on from the same position. */
    private void moveContainer(ViewGroup parent) {
        boolean playing = mVideoView != null && mVideoView.isPlaying();
        int position = mVideoView == null ? 0 : mVideoView.getCurrentPosition();
        ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        parent.addView(mContainer, new LayoutParams(-1, -1));
        if (playing) {
            mVideoView.seekTo(position);
            mVideoView.start();
        }
    }

    void release() {
        exitFullScreen();
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mContainer.removeView(mVideoView);
            mVideoView = null;
        }
    }
}
