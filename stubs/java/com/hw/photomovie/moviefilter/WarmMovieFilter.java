// Stand-in for the PhotoMovie library (com.hw.photomovie): only the members this app calls, written from its callers.
package com.hw.photomovie.moviefilter;

import android.graphics.ColorMatrix;

/** More red, less blue. */
public class WarmMovieFilter implements IMovieFilter {

    @Override
    public ColorMatrix getColorMatrix() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(1.15f, 1.05f, 0.85f, 1f);
        return matrix;
    }
}
