/*
 * Each check asks ContextCompat whether a permission is granted. Storage needs both the write and
 * the read permission; the other checks test one permission each. Requests and rationale questions
 * are handed to ActivityCompat unchanged.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime-permission checks of the base permission screen (storage, camera, media images).
 */
public class PermissionHelper {

    /**
     * The result is true only for PERMISSION_GRANTED; a denied permission gives false.
     */
    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isStorageGranted(Context context) {
        // Both must be granted: holding only READ_EXTERNAL_STORAGE still gives false.
        return granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && granted(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean isCameraGranted(Context context) {
        return granted(context, Manifest.permission.CAMERA);
    }

    public static boolean isMediaGranted(Context context) {
        // The permission is named by its string value, and the result is whatever the system
        // reports for that name.
        return granted(context, "android.permission.READ_MEDIA_IMAGES");
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
