// Stand-in for the MagicShow library (com.zero.magicshow): only the members this app calls, written from its callers.
package com.zero.magicshow.stickers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public class StickerUtils {

    public static void addSticker(StickerView view, int drawableRes) {
        Drawable sticker = view.getContext().getDrawable(drawableRes);
        view.addSticker(sticker, sticker.getIntrinsicWidth(), sticker.getIntrinsicHeight(), view.getWidth() / 3);
    }

    /** The text is drawn once, at 32sp, into a bitmap that becomes the sticker. */
    public static void addTextSticker(StickerView view, String text, int color, Typeface typeface) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTypeface(typeface);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32,
                view.getResources().getDisplayMetrics()));
        Paint.FontMetrics fm = paint.getFontMetrics();
        int w = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        int h = Math.max(1, (int) Math.ceil(fm.descent - fm.ascent));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, 0, -fm.ascent, paint);
        view.addSticker(new BitmapDrawable(view.getResources(), bitmap), w, h, view.getWidth());
    }
}
