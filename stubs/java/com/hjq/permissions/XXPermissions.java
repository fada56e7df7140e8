// Replacement for the XXPermissions library (com.hjq.permissions): only the members this app calls,
// on the framework's permission API. Runtime permissions are asked through the activity's
// ActivityResultRegistry; MANAGE_EXTERNAL_STORAGE is the all-files-access setting from API 30 and
// WRITE_EXTERNAL_STORAGE below it.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class XXPermissions {
    private static final AtomicInteger KEYS = new AtomicInteger();
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    /** The app's storage use is scoped storage; nothing here depends on it. */
    public static void setScopedStorage(boolean scopedStorage) {
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                if (Build.VERSION.SDK_INT >= 30 ? !isExternalStorageManager()
                        : !isGranted(context, Permission.WRITE_EXTERNAL_STORAGE)) return false;
            } else if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Environment.isExternalStorageManager() for the primary external storage, named by its folder. */
    private static boolean isExternalStorageManager() {
        return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
    }

    /** Opens the app's details settings screen; the result comes back with request code 1025. */
    public static void startPermissionActivity(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, 1025);
    }

    /**
     * This stub never checks that the requested permissions are declared in the manifest, which
     * the library checks in debug mode.
     */
    public void request(OnPermissionCallback callback) {
        if (permissions.contains(Permission.MANAGE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT >= 30
                && !isExternalStorageManager()) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.fromParts("package", activity.getPackageName(), null));
            launch(new ActivityResultContracts.StartActivityForResult(), intent, r -> requestRuntime(callback));
        } else {
            requestRuntime(callback);
        }
    }

    private void requestRuntime(OnPermissionCallback callback) {
        List<String> ask = new ArrayList<>();
        for (String permission : permissions) {
            // Below API 30 this stub maps MANAGE_EXTERNAL_STORAGE only to WRITE_EXTERNAL_STORAGE,
            // while the library asks for READ_EXTERNAL_STORAGE as well.
            String runtime = Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                    ? (Build.VERSION.SDK_INT >= 30 ? null : Permission.WRITE_EXTERNAL_STORAGE) : permission;
            if (runtime != null && !ask.contains(runtime) && !isGranted(activity, runtime)) ask.add(runtime);
        }
        if (ask.isEmpty()) {
            report(callback);
        } else {
            launch(new ActivityResultContracts.RequestMultiplePermissions(), ask.toArray(new String[0]),
                    r -> report(callback));
        }
    }

    private void report(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : permissions) {
            if (isGranted(activity, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                never |= !Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
        if (!denied.isEmpty()) callback.onDenied(denied, never);
    }

    private <I, O> void launch(ActivityResultContract<I, O> contract, I input, ActivityResultCallback<O> done) {
        final ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
        // In this stub the activity must be a ComponentActivity or this cast throws
        // ClassCastException; the library takes any Activity and asks through a fragment that it
        // adds.
        ActivityResultLauncher<I> launcher = ((ComponentActivity) activity).getActivityResultRegistry()
                .register("xxpermissions#" + KEYS.getAndIncrement(), contract, result -> {
                    holder[0].unregister();
                    done.onActivityResult(result);
                });
        holder[0] = launcher;
        launcher.launch(input);
    }
}
