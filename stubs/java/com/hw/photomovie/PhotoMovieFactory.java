// Stand-in for the PhotoMovie library (com.hw.photomovie): only the members this app calls, written from its callers.
package com.hw.photomovie;

import com.hw.photomovie.model.PhotoSource;

public class PhotoMovieFactory {

    /** How one photo gives way to the next (drawn by render.GLSurfaceMovieRenderer). */
    public enum PhotoMovieType {
        /** the next photo slides in from the right */
        HORIZONTAL_TRANS,
        /** the next photo slides in from the bottom */
        VERTICAL_TRANS,
        /** the next photo grows from the centre */
        SCALE,
        /** the next photo fades in */
        GRADIENT,
        /** the next photo shows through a window opening from the centre */
        WINDOW
    }

    public static PhotoMovie generatePhotoMovie(PhotoSource photoSource, PhotoMovieType type) {
        return new PhotoMovie(photoSource, type);
    }
}
