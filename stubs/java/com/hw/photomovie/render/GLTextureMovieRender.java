// Stand-in for the PhotoMovie library (com.hw.photomovie): only the members this app calls, written from its callers.
package com.hw.photomovie.render;

public class GLTextureMovieRender extends GLSurfaceMovieRenderer {
    private final GLTextureView mTextureView;

    public GLTextureMovieRender(GLTextureView textureView) {
        mTextureView = textureView;
        textureView.mRenderer = this;
    }

    @Override
    public void drawMovieFrame(int elapsedTime) {
        super.drawMovieFrame(elapsedTime);
        mTextureView.invalidate();
    }
}
