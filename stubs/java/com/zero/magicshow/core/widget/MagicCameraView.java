// Stand-in for the MagicShow library (com.zero.magicshow): only the members this app calls, written from its callers.
// The GL camera preview is not rebuilt: this view draws a fixed stand-in frame (sky, sun, ground)
// through the selected filter, and savePicture hands back that frame at the view's size.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zero.magicshow.core.filter.utils.FilterColorMatrix;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

public class MagicCameraView extends View {

    public interface OnPictureSavedListener {
        void onPictureSaved(Bitmap bitmap, int width, int height);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MagicCameraView(Context context) {
        super(context);
    }

    /** A SurfaceView setting; this view has no surface. */
    public void setZOrderOnTop(boolean onTop) {
    }

    public void setFilter(MagicFilterType type) {
        paint.setColorFilter(new ColorMatrixColorFilter(FilterColorMatrix.get(type)));
        invalidate();
    }

    /** The picture is handed over on the main thread. */
    public void savePicture(OnPictureSavedListener listener) {
        int w = Math.max(1, getWidth());
        int h = Math.max(1, getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawFrame(new Canvas(bitmap), w, h);
        new Handler(Looper.getMainLooper()).post(() -> listener.onPictureSaved(bitmap, w, h));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawFrame(canvas, getWidth(), getHeight());
    }

    private void drawFrame(Canvas canvas, int w, int h) {
        float horizon = h * 0.65f;
        paint.setShader(new LinearGradient(0, 0, 0, horizon, 0xFF3A7BD5, 0xFFA8D8F0, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, horizon, paint);
        paint.setShader(null);
        paint.setColor(0xFF4E8A3A);
        canvas.drawRect(0, horizon, w, h, paint);
        paint.setColor(0xFFFFC83D);
        canvas.drawCircle(w * 0.7f, h * 0.25f, Math.min(w, h) * 0.12f, paint);
    }
}
