// Replacement for the NiceVideoPlayer library (com.xiao.nicevideoplayer): only the members this app
// calls, written from its callers. One player plays at a time; releasing stops it.
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {
    private static final NiceVideoPlayerManager PLAYERS = new NiceVideoPlayerManager();
    private NiceVideoPlayer playing;

    public static NiceVideoPlayerManager instance() {
        return PLAYERS;
    }

    void play(NiceVideoPlayer player) {
        if (playing != player) releaseNiceVideoPlayer();
        playing = player;
    }

    public void releaseNiceVideoPlayer() {
        if (playing != null) playing.stop();
        playing = null;
    }
}
