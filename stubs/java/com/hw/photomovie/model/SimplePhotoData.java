// Stand-in for the PhotoMovie library (com.hw.photomovie): only the members this app calls, written from its callers.
package com.hw.photomovie.model;

import android.content.Context;

public class SimplePhotoData extends PhotoData {

    /** The app passes state 2 (a local file); the stand-in reads every uri the same way. */
    public SimplePhotoData(Context context, String uri, int state) {
        super(context, uri);
    }
}
