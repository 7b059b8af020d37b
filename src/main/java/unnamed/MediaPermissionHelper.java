/*
 * Wraps permission checks and requests for shared audio files. The check methods only ask
 * ContextCompat. The request methods hand off to the system, which answers in the activity's
 * callbacks under the request code. Write and delete requests build a MediaStore consent
 * PendingIntent and launch its IntentSender for a result.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * Access to audio files in shared storage: runtime permissions, and (Android 11+) asking the
 * user to let the app change or delete media files it doesn't own. The answer comes back to the
 * activity's onActivityResult under the given request code.
 */
public class MediaPermissionHelper {

    private static final String TAG = "MediaPermissionHelper";

    public static boolean hasAudioPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_AUDIO")
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasStoragePermission(Context context) {
        // Returns true only when both write and read storage are granted.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void requestWrite(Activity activity, List<Uri> uris, int requestCode) {
        // Below Android 11 these consent requests don't exist, so nothing is sent and no result
        // ever comes back.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        send(activity, MediaStore.createWriteRequest(activity.getContentResolver(), uris), requestCode);
    }

    public static void requestDelete(Activity activity, List<Uri> uris, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        send(activity, MediaStore.createDeleteRequest(activity.getContentResolver(), uris), requestCode);
    }

    private static void send(Activity activity, PendingIntent request, int requestCode) {
        try {
            // With no fill-in intent and zero flags, the request's own intent is launched as
            // built.
            activity.startIntentSenderForResult(request.getIntentSender(), requestCode, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            // A failed send is only logged, so the caller gets no result for this request code.
            Log.w(TAG, "media request not sent: " + e);
        }
    }
}
