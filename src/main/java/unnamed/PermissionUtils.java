/*
 * Answers whether runtime permissions are held and forwards requests from an activity or a
 * fragment. Every check goes through granted, which treats a null context as not granted. Location
 * passes with either the fine or the coarse permission, and storage needs both write and read.
 * Notifications count as granted below Android 13.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Runtime-permission checks and requests of the xradio screens.
 */
public class PermissionUtils {

    /**
     * A null context gives false instead of an exception, so every check answers false without a
     * context. The one exception is hasNotificationPermission below Android 13.
     */
    private static boolean granted(Context context, String permission) {
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        // The fragment form sends the result to that fragment's own onRequestPermissionsResult
        // rather than to the activity's.
        fragment.requestPermissions(permissions, requestCode);
    }

    /** Whether a location permission (fine or coarse) is held. */
    public static boolean hasPermissions(Context context) {
        // Either location permission is enough. Coarse alone gives true, so a true result does not
        // mean precise location is available.
        return granted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || granted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Whether a location permission (fine or coarse) is held. */
    public static boolean isPermissionGranted(Context context) {
        return hasPermissions(context);
    }

    public static boolean hasNotificationPermission(Context context) {
        // TIRAMISU is API 33. Below it, notifications need no runtime grant, so the answer is true
        // even with a null context.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        return granted(context, Manifest.permission.POST_NOTIFICATIONS);
    }

    public static boolean hasCameraPermission(Context context) {
        return granted(context, Manifest.permission.CAMERA);
    }

    public static boolean hasRecordAudioPermission(Context context) {
        return granted(context, Manifest.permission.RECORD_AUDIO);
    }

    public static boolean hasReadMediaAudioPermission(Context context) {
        return granted(context, "android.permission.READ_MEDIA_AUDIO");
    }

    public static boolean hasReadAudioPermission(Context context) {
        // Same answer as hasReadMediaAudioPermission, kept under a second name.
        return hasReadMediaAudioPermission(context);
    }

    public static boolean hasStoragePermission(Context context) {
        return granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && granted(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
