// Stand-in for the MagicShow library (com.zero.magicshow): only the members this app calls, written from its callers.
// The GL image filter view is not rebuilt: setFilter previews one colour matrix over the committed
// picture, commit() bakes it into that picture, restore() drops the preview.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.zero.magicshow.common.base.MagicBaseView;
import com.zero.magicshow.core.filter.utils.FilterColorMatrix;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

public class MagicImageView extends MagicBaseView {
    private Bitmap committed;
    private MagicFilterType filterType = MagicFilterType.NONE;

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        committed = bm;
        super.setImageBitmap(bm);
    }

    public void setFilter(MagicFilterType type) {
        filterType = type;
        refreshDisplay();
    }

    public void restore() {
        filterType = MagicFilterType.NONE;
        refreshDisplay();
    }

    /** May run off the UI thread (the app saves on a worker thread); the display is updated through post. */
    public void commit() {
        if (committed == null || filterType == MagicFilterType.NONE) {
            return;
        }
        Bitmap out = Bitmap.createBitmap(committed.getWidth(), committed.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(FilterColorMatrix.get(filterType)));
        new Canvas(out).drawBitmap(committed, 0, 0, paint);
        committed = out;
        filterType = MagicFilterType.NONE;
        post(this::refreshDisplay);
    }

    public Bitmap getBitmap() {
        return committed;
    }

    public void refreshDisplay() {
        super.setImageBitmap(committed);
        if (filterType == MagicFilterType.NONE) {
            clearColorFilter();
        } else {
            setColorFilter(new ColorMatrixColorFilter(FilterColorMatrix.get(filterType)));
        }
    }
}
