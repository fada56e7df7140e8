// Stand-in for the EasyPhotos library (com.huantansheng.easyphotos): only the members this app
// calls, written from its callers.
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.graphics.Bitmap;

public interface ImageEngine {
    /**
     * Decodes the picture at path at about width x height. Must not run on the UI thread.
     */
    Bitmap getCacheBitmap(Context context, String path, int width, int height) throws Exception;
}
