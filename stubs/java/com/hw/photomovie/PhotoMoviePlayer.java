// Stand-in for the PhotoMovie library (com.hw.photomovie): only the members this app calls, written from its callers.
// Plays the movie on the main thread: every FRAME_INTERVAL ms the renderer is given the elapsed time;
// prepare() decodes the photos on a worker thread; music plays through MediaPlayer.
package com.hw.photomovie;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.hw.photomovie.model.PhotoSource;
import com.hw.photomovie.render.GLSurfaceMovieRenderer;
import com.hw.photomovie.timer.IMovieTimer;

public class PhotoMoviePlayer {
    private static final int FRAME_INTERVAL = 40;

    public interface OnPreparedListener {
        void onPreparing(PhotoMoviePlayer moviePlayer, float progress);

        void onPrepared(PhotoMoviePlayer moviePlayer, int prepared, int total);

        void onError(PhotoMoviePlayer moviePlayer);
    }

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private GLSurfaceMovieRenderer mRenderer;
    private IMovieTimer.MovieListener mMovieListener;
    private OnPreparedListener mOnPreparedListener;
    private PhotoMovie mPhotoMovie;
    private boolean mLoop;
    private boolean mPlaying;
    private boolean mPaused;
    private int mElapsedTime;
    private long mLastTick;
    private String mMusicPath;
    private MediaPlayer mMusicPlayer;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            mElapsedTime += (int) (now - mLastTick);
            mLastTick = now;
            int duration = mRenderer.getDuration();
            if (mElapsedTime >= duration) {
                if (!mLoop) {
                    mRenderer.drawMovieFrame(duration);
                    stop();
                    mMovieListener.onMovieEnd();
                    return;
                }
                mElapsedTime %= duration;
            }
            mRenderer.drawMovieFrame(mElapsedTime);
            mMovieListener.onMovieUpdate(mElapsedTime);
            mHandler.postDelayed(this, FRAME_INTERVAL);
        }
    };

    public PhotoMoviePlayer(Context context) {
        mContext = context;
    }

    public void setMovieRenderer(GLSurfaceMovieRenderer renderer) {
        mRenderer = renderer;
    }

    public void setMovieListener(IMovieTimer.MovieListener movieListener) {
        mMovieListener = movieListener;
    }

    public void setLoop(boolean loop) {
        mLoop = loop;
    }

    public void setOnPreparedListener(OnPreparedListener onPreparedListener) {
        mOnPreparedListener = onPreparedListener;
    }

    public void setDataSource(PhotoMovie photoMovie) {
        mPhotoMovie = photoMovie;
        mRenderer.setPhotoMovie(photoMovie);
    }

    public void setMusic(String musicPath) {
        releaseMusic();
        mMusicPath = musicPath;
    }

    /** Stops the movie and decodes its photos off the UI thread; the listener hears on the main thread. */
    public void prepare() {
        stop();
        PhotoMovie movie = mPhotoMovie;
        if (movie == null) {
            return;
        }
        new Thread(() -> {
            PhotoSource source = movie.getPhotoSource();
            int total = source.getSourceSize();
            int prepared = 0;
            for (int i = 0; i < total; i++) {
                if (source.get(i).getBitmap() != null) {
                    prepared++;
                }
                float progress = (i + 1) / (float) total;
                mHandler.post(() -> mOnPreparedListener.onPreparing(this, progress));
            }
            int done = prepared;
            mHandler.post(() -> {
                if (done == 0) {
                    mOnPreparedListener.onError(this);
                } else {
                    mOnPreparedListener.onPrepared(this, done, total);
                }
            });
        }).start();
    }

    public void start() {
        if (mPlaying) {
            return;
        }
        boolean resumed = mPaused;
        mPlaying = true;
        mPaused = false;
        startMusic();
        mLastTick = SystemClock.uptimeMillis();
        mHandler.post(mTick);
        if (resumed) {
            mMovieListener.onMovieResumed();
        } else {
            mMovieListener.onMovieStarted();
        }
    }

    public void pause() {
        if (!mPlaying) {
            return;
        }
        mPlaying = false;
        mPaused = true;
        mHandler.removeCallbacks(mTick);
        if (mMusicPlayer != null) {
            mMusicPlayer.pause();
        }
        mMovieListener.onMoviedPaused();
    }

    public void stop() {
        mPlaying = false;
        mPaused = false;
        mHandler.removeCallbacks(mTick);
        mElapsedTime = 0;
        releaseMusic();
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    private void startMusic() {
        if (mMusicPlayer != null) {
            mMusicPlayer.start();
            return;
        }
        if (mMusicPath == null) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(mContext, Uri.parse(mMusicPath));
            player.setLooping(mLoop);
            player.prepare();
            player.start();
            mMusicPlayer = player;
        } catch (Exception e) {
            // a file that cannot be played leaves the movie silent
            player.release();
        }
    }

    private void releaseMusic() {
        if (mMusicPlayer != null) {
            mMusicPlayer.release();
            mMusicPlayer = null;
        }
    }
}
