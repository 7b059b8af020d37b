package callbacks;

import android.util.Log;

import image.ImageSaveListener;

/**
 * Told when the user centre's avatar was saved to its cache folder; later loads read that file.
 * kind says which screen it serves.
 */
public final class ByteArrayPool implements ImageSaveListener {
    public final int kind;

    public ByteArrayPool(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSaved(String path) {
        Log.i("UserCenter", "avatar saved to " + path);
    }
}
