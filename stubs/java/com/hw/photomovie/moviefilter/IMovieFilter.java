// Stand-in for the PhotoMovie library (com.hw.photomovie): only the members this app calls, written from its callers.
// The GL filters are not rebuilt: a movie filter is one colour matrix applied to every frame.
package com.hw.photomovie.moviefilter;

import android.graphics.ColorMatrix;

public interface IMovieFilter {
    ColorMatrix getColorMatrix();
}
