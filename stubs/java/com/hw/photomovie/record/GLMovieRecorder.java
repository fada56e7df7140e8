// Stand-in for the PhotoMovie library (com.hw.photomovie): only the members this app calls, written from its callers.
// No video encoder: the recorder writes the output file as the movie's photos, each drawn through the
// renderer (its filter included) at the configured width x height, stored one after another as JPEG
// frames. Sound is not recorded. Progress and the finish are reported on the main thread.
package com.hw.photomovie.record;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import com.hw.photomovie.render.GLSurfaceMovieRenderer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class GLMovieRecorder {

    public interface OnRecordListener {
        void onRecordProgress(int recordedDuration, int totalDuration);

        void onRecordFinish(boolean success);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mWidth;
    private int mHeight;
    private String mOutputPath;
    private GLSurfaceMovieRenderer mRenderer;

    public GLMovieRecorder(Context context) {
    }

    /** Bit rate, frame rate and key-frame interval belong to a video encoder; only the size and path are used. */
    public void configOutput(int width, int height, int bitRate, int frameRate, int iFrameInterval, String outputPath) {
        mWidth = Math.max(1, width);
        mHeight = Math.max(1, height);
        mOutputPath = outputPath;
    }

    /** JPEG frames carry no sound. */
    public void setMusic(String musicPath) {
    }

    public void setDataSource(GLSurfaceMovieRenderer renderer) {
        mRenderer = renderer;
    }

    public void startRecord(OnRecordListener listener) {
        new Thread(() -> {
            int total = mRenderer.getDuration();
            int count = mRenderer.getPhotoMovie().getPhotoSource().getSourceSize();
            boolean success = true;
            try (OutputStream out = new FileOutputStream(mOutputPath)) {
                Bitmap frame = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(frame);
                for (int i = 0; i < count; i++) {
                    // the moment photo i starts, before any transition
                    mRenderer.drawFrame(canvas, mWidth, mHeight, total / count * i);
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    int recorded = total / count * (i + 1);
                    mHandler.post(() -> listener.onRecordProgress(recorded, total));
                }
            } catch (IOException e) {
                success = false;
            }
            boolean finished = success;
            mHandler.post(() -> listener.onRecordFinish(finished));
        }).start();
    }

    /** Sound is not recorded, so there is never an audio failure. */
    public Exception getAudioRecordException() {
        return null;
    }
}
