// Stand-in for the PhotoMovie library (com.hw.photomovie): only the members this app calls, written from its callers.
package com.hw.photomovie.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** One photo of a movie, read from a file path. */
public class PhotoData {
    /** Photos are decoded to at most this many pixels on their longer side. */
    private static final int MAX_SIDE = 1280;

    private final String mUri;
    private Bitmap mBitmap;

    public PhotoData(Context context, String uri) {
        mUri = uri;
    }

    public String getUri() {
        return mUri;
    }

    /** Decoded on first use and kept (for the player, renderer and recorder); null when the photo cannot be read. */
    public synchronized Bitmap getBitmap() {
        if (mBitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(options);
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            mBitmap = decode(options);
        }
        return mBitmap;
    }

    private Bitmap decode(BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(mUri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
