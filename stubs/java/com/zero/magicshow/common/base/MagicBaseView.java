// Stand-in for the MagicShow library (com.zero.magicshow): only the members this app calls, written from its callers.
// The GL surface is not rebuilt: the base view is an ImageView.
package com.zero.magicshow.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class MagicBaseView extends ImageView {

    public enum ScaleType {
        FIT_XY
    }

    public MagicBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGLScaleType(ScaleType scaleType) {
        setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /** A SurfaceView setting; this view has no surface. */
    public void setZOrderOnTop(boolean onTop) {
    }
}
