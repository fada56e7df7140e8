// Stand-in for the MagicShow library (com.zero.magicshow): only the members this app calls, written from its callers.
// Holds the added stickers (drawables), draws them, lets a finger drag them while unlocked, and
// draws them on a transparent bitmap of the view's size in createBitmap().
package com.zero.magicshow.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {

    public interface OnMyTouchListener {
        void onTouch();
    }

    private final List<Drawable> stickers = new ArrayList<>();
    private OnMyTouchListener myOnTouchListener;
    private boolean locked;
    private Drawable dragged;
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMyOnTouchListener(OnMyTouchListener listener) {
        myOnTouchListener = listener;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isNoneSticker() {
        return stickers.isEmpty();
    }

    public void removeAllStickers() {
        stickers.clear();
        invalidate();
    }

    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        drawStickers(new Canvas(bitmap));
        return bitmap;
    }

    /** Adds a sticker centred in the view, scaled down to at most maxWidth wide. */
    void addSticker(Drawable sticker, int width, int height, int maxWidth) {
        if (maxWidth > 0 && width > maxWidth) {
            height = height * maxWidth / width;
            width = maxWidth;
        }
        int left = (getWidth() - width) / 2;
        int top = (getHeight() - height) / 2;
        sticker.setBounds(left, top, left + width, top + height);
        stickers.add(sticker);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawStickers(canvas);
    }

    private void drawStickers(Canvas canvas) {
        for (Drawable sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (myOnTouchListener != null) {
                    myOnTouchListener.onTouch();
                }
                dragged = null;
                if (!locked) {
                    // the top-most sticker under the finger
                    for (int i = stickers.size() - 1; i >= 0; i--) {
                        if (stickers.get(i).getBounds().contains((int) event.getX(), (int) event.getY())) {
                            dragged = stickers.get(i);
                            break;
                        }
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                return dragged != null;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null && !locked) {
                    Rect bounds = dragged.copyBounds();
                    bounds.offset((int) (event.getX() - lastX), (int) (event.getY() - lastY));
                    dragged.setBounds(bounds);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                return dragged != null;
            default:
                dragged = null;
                return false;
        }
    }
}
