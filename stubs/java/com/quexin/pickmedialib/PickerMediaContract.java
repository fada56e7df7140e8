// Replacement for pickmedialib's PickerMediaContract: only the members this app calls. It asks
// Android's own picker (ACTION_GET_CONTENT) for pictures or audio and turns the returned URIs into
// MediaModels with file paths: a file:// URI gives its path, a content:// URI is copied into the
// cache folder. The request code is only echoed back in the result.
package com.quexin.pickmedialib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.activity.result.contract.ActivityResultContract;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResult> {
    private Context context;
    private PickerMediaParameter parameter = new PickerMediaParameter();

    @Override
    public Intent createIntent(Context context, PickerMediaParameter input) {
        this.context = context.getApplicationContext();
        parameter = input;
        return new Intent(Intent.ACTION_GET_CONTENT)
                .setType(input.type)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input.max > 1);
    }

    @Override
    public PickerMediaResult parseResult(int resultCode, Intent intent) {
        ArrayList<MediaModel> models = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && intent != null) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = intent.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (intent.getData() != null) {
                uris.add(intent.getData());
            }
            for (Uri uri : uris) {
                MediaModel model = toModel(uri);
                if (model != null) models.add(model);
            }
        }
        boolean picked = !models.isEmpty() && models.size() >= parameter.min && models.size() <= parameter.max;
        return new PickerMediaResult(parameter.requestCode, picked, models);
    }

    private MediaModel toModel(Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) {
            return new MediaModel(uri.getPath(), new File(uri.getPath()).getName());
        }
        String name = null;
        try (Cursor c = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME},
                null, null, null)) {
            if (c != null && c.moveToFirst()) name = c.getString(0);
        } catch (RuntimeException ignored) {
        }
        if (name == null) name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : FileUtils.getRandomFileName();
        File dir = new File(context.getCacheDir(), "pickmedia/" + System.nanoTime());
        File out = new File(dir, new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null || !dir.mkdirs()) return null;
            try (OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) os.write(buffer, 0, n);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
        return new MediaModel(out.getAbsolutePath(), name);
    }
}
