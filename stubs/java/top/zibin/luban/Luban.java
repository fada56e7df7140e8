// Replacement for the Luban image compressor (top.zibin.luban): only the members this app calls,
// written from its callers. On one worker thread each file that the filter accepts is read at half
// its size, again and again, until its long side is at most MAX_SIDE pixels, and written as a JPEG
// into the target folder; a refused file is handed back as it is. The listener runs on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    private static final int MAX_SIDE = 1600;
    private static final int QUALITY = 75;

    public static Builder with(Context context) {
        return new Builder();
    }

    public static class Builder {
        private final List<File> files = new ArrayList<>();
        private File targetDir;
        private CompressionPredicate filter = path -> true;
        private OnCompressListener listener;

        public Builder load(List<File> list) {
            files.addAll(list);
            return this;
        }

        public Builder setTargetDir(String dir) {
            targetDir = new File(dir);
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            filter = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            Handler main = new Handler(Looper.getMainLooper());
            listener.onStart();
            new Thread(() -> {
                for (File file : files) {
                    try {
                        File result = filter.apply(file.getPath()) ? shrink(file, targetDir) : file;
                        main.post(() -> listener.onSuccess(result));
                    } catch (IOException e) {
                        main.post(() -> listener.onError(e));
                    }
                }
            }).start();
        }
    }

    private static File shrink(File source, File dir) throws IOException {
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), size);
        BitmapFactory.Options read = new BitmapFactory.Options();
        read.inSampleSize = 1;
        while (Math.max(size.outWidth, size.outHeight) / read.inSampleSize > MAX_SIDE) read.inSampleSize *= 2;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), read);
        if (bitmap == null) throw new IOException("not a picture: " + source);
        dir.mkdirs();
        File out = File.createTempFile("small_", ".jpg", dir);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
