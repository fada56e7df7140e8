// Replacement for the NiceVideoPlayer library (com.xiao.nicevideoplayer), doing the real work on Android's VideoView: only the members this app calls, written from its callers.
// The controls: the title at the top and a full-screen toggle at the bottom right.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class TxVideoPlayerController extends NiceVideoPlayerController {
    private final TextView mTitle;
    private final TextView mFullScreen;

    public TxVideoPlayerController(Context context) {
        super(context);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setPadding(padding, padding, padding, padding);
        addView(mTitle, new LayoutParams(-1, -2, Gravity.TOP));
        mFullScreen = new TextView(context);
        mFullScreen.setTextColor(Color.WHITE);
        mFullScreen.setPadding(padding, padding, padding, padding);
        mFullScreen.setText("全屏");
        mFullScreen.setOnClickListener(v -> {
            if (mNiceVideoPlayer.isFullScreen()) {
                mNiceVideoPlayer.exitFullScreen();
            } else {
                mNiceVideoPlayer.enterFullScreen();
            }
        });
        addView(mFullScreen, new LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
    }

    @Override
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    void onFullScreenChanged(boolean fullScreen) {
        mFullScreen.setText(fullScreen ? "退出全屏" : "全屏");
    }
}
