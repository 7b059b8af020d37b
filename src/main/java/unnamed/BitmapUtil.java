package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Hands cover bitmaps from one screen to the next: either as encoded bytes for an intent extra,
 * or kept here in memory under a key that travels as the extra instead (for covers too large for
 * an intent).
 */
public final class BitmapUtil {
    private static final Map<String, Bitmap> BITMAPS = new HashMap<>();

    private BitmapUtil() {
    }

    /** JPEG bytes of the bitmap, quality 80, for an intent extra. */
    public static byte[] compress(Bitmap bitmap) {
        return encode(bitmap, Bitmap.CompressFormat.JPEG, 80);
    }

    /** Lossless PNG bytes of the bitmap. */
    public static byte[] toBytes(Bitmap bitmap) {
        return encode(bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    public static byte[] toByteArray(Bitmap bitmap) {
        return toBytes(bitmap);
    }

    private static byte[] encode(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        return out.toByteArray();
    }

    /** Keeps the bitmap and returns the key to fetch it with. */
    public static synchronized String putBitmap(Bitmap bitmap) {
        String key = UUID.randomUUID().toString();
        BITMAPS.put(key, bitmap);
        return key;
    }

    public static String store(Bitmap bitmap) {
        return putBitmap(bitmap);
    }

    public static synchronized Bitmap getBitmap(String key) {
        return key == null ? null : BITMAPS.get(key);
    }

    /** Drops the bitmap kept under the key, or every kept bitmap when all is true. */
    public static synchronized void releaseBitmap(String key, boolean all) {
        if (all) {
            BITMAPS.clear();
        } else if (key != null) {
            BITMAPS.remove(key);
        }
    }

    public static void removeBitmap(String key, boolean all) {
        releaseBitmap(key, all);
    }
}
