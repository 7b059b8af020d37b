package picker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a picture for the avatar from the gallery and copies it into a file of its own, which the
 * avatar upload then sends. The screens keep its state over a restart: {@link #first} the copy's
 * path, {@link #second} the picked picture's Uri, {@link #third} the copy (a File).
 */
public final class AvatarPicker {
    public static final int REQUEST_PICK = 2101;
    public static final int REQUEST_PERMISSION = 2102;

    public final Activity activity;
    public final AvatarPickListener listener;
    public Object first;
    public Object second;
    public Object third;

    public AvatarPicker(Activity activity, AvatarPickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    private static String readPermission() {
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    /** Whether the gallery can be read; if not, the permission is asked for and a grant opens the picker. */
    public boolean canPick() {
        if (activity.checkSelfPermission(readPermission()) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        activity.requestPermissions(new String[]{readPermission()}, REQUEST_PERMISSION);
        return false;
    }

    /** Opens the gallery; the result comes to {@link #onActivityResult}. */
    public void pick() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pick();
        }
    }

    /** Takes the picked picture (other results are left to the screen), copies it and tells the listener. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        File dir = new File(activity.getCacheDir(), "avatar");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File out = new File(dir, "avatar_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            out.delete();
            return;
        }
        second = uri;
        third = out;
        first = out.getPath();
        if (listener != null) {
            listener.onAvatarPicked(out);
        }
    }
}
