// Replacement for the NiceVideoPlayer library (com.xiao.nicevideoplayer): only the members this app
// calls, written from its callers. The controls: the title at the top and a button at the bottom
// right that takes the player it lies on into full screen and out.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TxVideoPlayerController extends FrameLayout {
    private final TextView title = label();
    private final TextView fullScreenButton = label();

    public TxVideoPlayerController(Context context) {
        super(context);
        addView(title, new LayoutParams(-1, -2, Gravity.TOP));
        addView(fullScreenButton, new LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
        showFullScreen(false);
        fullScreenButton.setOnClickListener(v -> {
            NiceVideoPlayer player = (NiceVideoPlayer) getParent();
            if (player.isFullScreen()) player.exitFullScreen();
            else player.enterFullScreen();
        });
    }

    private TextView label() {
        TextView label = new TextView(getContext());
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        label.setPadding(padding, padding, padding, padding);
        label.setTextColor(Color.WHITE);
        return label;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    void showFullScreen(boolean fullScreen) {
        fullScreenButton.setText(fullScreen ? "退出全屏" : "全屏");
    }
}
