// Stand-in for the PhotoMovie library (com.hw.photomovie): only the members this app calls, written from its callers.
package com.hw.photomovie;

import com.hw.photomovie.model.PhotoSource;

public class PhotoMovieFactory {

    /** How one photo gives way to the next (drawn by render.GLSurfaceMovieRenderer). */
    public enum PhotoMovieType {
        /**
         * This stub has only five types, while the library's enum has more.
         */
        HORIZONTAL_TRANS, VERTICAL_TRANS, SCALE, GRADIENT, WINDOW
    }

    public static PhotoMovie generatePhotoMovie(PhotoSource photoSource, PhotoMovieType type) {
        return new PhotoMovie(photoSource, type);
    }
}
