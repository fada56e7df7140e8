// Replacement for the ImagePreview library (cc.shinichi.library, BigImageViewPager), doing the real work on Android's framework and Glide: only the members this app calls, written from its callers.
package cc.shinichi.library;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.view.ImagePreviewActivity;

public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context mContext;
    private int mIndex;
    private List<String> mImageList;
    private boolean mShowCloseButton;
    private boolean mShowDownButton;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        mContext = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        mIndex = index;
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        mImageList = imageList;
        return this;
    }

    public ImagePreview setShowCloseButton(boolean showCloseButton) {
        mShowCloseButton = showCloseButton;
        return this;
    }

    public ImagePreview setShowDownButton(boolean showDownButton) {
        mShowDownButton = showDownButton;
        return this;
    }

    /** Opens the preview screen; the context is not kept afterwards. */
    public void start() {
        Intent intent = new Intent(mContext, ImagePreviewActivity.class);
        intent.putStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGES, new ArrayList<>(mImageList));
        intent.putExtra(ImagePreviewActivity.EXTRA_INDEX, mIndex);
        intent.putExtra(ImagePreviewActivity.EXTRA_SHOW_CLOSE, mShowCloseButton);
        intent.putExtra(ImagePreviewActivity.EXTRA_SHOW_DOWN, mShowDownButton);
        mContext.startActivity(intent);
        mContext = null;
    }
}
