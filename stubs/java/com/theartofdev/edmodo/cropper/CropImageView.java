// Stand-in for the Android-Image-Cropper CropImageView: only the members this app calls, written from
// its callers. Shows the bitmap (fit centre) with a crop rectangle: the whole picture when the aspect
// ratio is free, the largest centred rectangle of the ratio when fixed; dragging moves it.
// getCroppedImage returns that region in bitmap pixels.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {
    private final Paint border = new Paint();
    private final Paint shade = new Paint();
    private final Matrix matrix = new Matrix();
    private Bitmap bitmap;
    private boolean fixedAspectRatio;
    private int aspectX = 1;
    private int aspectY = 1;
    /** The crop region in bitmap pixels. */
    private final Rect crop = new Rect();
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(3);
        shade.setColor(0x99000000);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetCrop();
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        resetCrop();
    }

    public void setAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
        fixedAspectRatio = true;
        resetCrop();
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        return Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
    }

    private void resetCrop() {
        if (bitmap == null) return;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (fixedAspectRatio) {
            int cw = w, ch = (int) ((long) w * aspectY / aspectX);
            if (ch > h) {
                ch = h;
                cw = (int) ((long) h * aspectX / aspectY);
            }
            cw = Math.max(cw, 1);
            ch = Math.max(ch, 1);
            crop.set((w - cw) / 2, (h - ch) / 2, (w - cw) / 2 + cw, (h - ch) / 2 + ch);
        } else {
            crop.set(0, 0, w, h);
        }
        invalidate();
    }

    /** Bitmap to view mapping (fit centre). */
    private float scale() {
        return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        float s = scale();
        float dx = (getWidth() - bitmap.getWidth() * s) / 2, dy = (getHeight() - bitmap.getHeight() * s) / 2;
        matrix.setScale(s, s);
        matrix.postTranslate(dx, dy);
        canvas.drawBitmap(bitmap, matrix, null);
        RectF r = new RectF(crop);
        matrix.mapRect(r);
        float right = dx + bitmap.getWidth() * s, bottom = dy + bitmap.getHeight() * s;
        canvas.drawRect(dx, dy, right, r.top, shade);
        canvas.drawRect(dx, r.bottom, right, bottom, shade);
        canvas.drawRect(dx, r.top, r.left, r.bottom, shade);
        canvas.drawRect(r.right, r.top, right, r.bottom, shade);
        canvas.drawRect(r, border);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float s = scale();
            int mx = Math.round((event.getX() - lastX) / s), my = Math.round((event.getY() - lastY) / s);
            mx = Math.max(-crop.left, Math.min(mx, bitmap.getWidth() - crop.right));
            my = Math.max(-crop.top, Math.min(my, bitmap.getHeight() - crop.bottom));
            crop.offset(mx, my);
            lastX += mx * s;
            lastY += my * s;
            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        }
        return true;
    }
}
