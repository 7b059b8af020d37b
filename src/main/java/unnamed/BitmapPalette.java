package unnamed;

import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

/**
 * Starts a palette for a cover bitmap; the caller generates it and picks a colour from it.
 */
public final class BitmapPalette {
    private BitmapPalette() {
    }

    public static Palette.Builder from(Bitmap bitmap) {
        return Palette.from(bitmap);
    }
}
