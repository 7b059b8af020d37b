package unnamed;

import android.graphics.Bitmap;

/**
 * Receives a loaded cover and the colour picked from it; the bitmap is null when the load failed.
 */
public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap, int color);
}
