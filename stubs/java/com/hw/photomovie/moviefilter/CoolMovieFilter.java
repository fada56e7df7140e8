// Stand-in for the PhotoMovie library (com.hw.photomovie): only the members this app calls, written from its callers.
package com.hw.photomovie.moviefilter;

import android.graphics.ColorMatrix;

/** More blue, less red. */
public class CoolMovieFilter implements IMovieFilter {

    @Override
    public ColorMatrix getColorMatrix() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(0.85f, 1f, 1.2f, 1f);
        return matrix;
    }
}
