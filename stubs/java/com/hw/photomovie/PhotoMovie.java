// Stand-in for the PhotoMovie library (com.hw.photomovie): only the members this app calls, written from its callers.
package com.hw.photomovie;

import com.hw.photomovie.model.PhotoSource;

/** A movie of the photos of a source, shown one after another with transitions of one type. */
public class PhotoMovie<T> {
    private final PhotoSource mPhotoSource;
    private final PhotoMovieFactory.PhotoMovieType mType;

    PhotoMovie(PhotoSource photoSource, PhotoMovieFactory.PhotoMovieType type) {
        mPhotoSource = photoSource;
        mType = type;
    }

    public PhotoSource getPhotoSource() {
        return mPhotoSource;
    }

    public PhotoMovieFactory.PhotoMovieType getType() {
        return mType;
    }
}
