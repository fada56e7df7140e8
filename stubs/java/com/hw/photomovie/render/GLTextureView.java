// Stand-in for the PhotoMovie library (com.hw.photomovie): only the members this app calls, written from its callers.
// No GL thread: a plain View that draws the frame its GLTextureMovieRender was last given.
package com.hw.photomovie.render;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class GLTextureView extends View {
    GLSurfaceMovieRenderer mRenderer;

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Resumes the GL thread in the library; there is none here. */
    public void onResume() {
    }

    /** Pauses the GL thread in the library; there is none here. */
    public void onPause() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mRenderer != null) {
            mRenderer.drawFrame(canvas, getWidth(), getHeight(), mRenderer.mElapsedTime);
        }
    }
}
