/*
 * Starts background decoding of images into a shared cache keyed by URL and size. The cache holds
 * soft references, and a pending-key set stops duplicate decode requests for the same key.
 */
package app.imageloader;

import android.graphics.drawable.Drawable;

import app.download.query.SubtitleQueryFunction;
import com.transsion.base.image.blurhash.BlurHashDecoder;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

public final class ImagePreloader {

    public static final ConcurrentHashMap<String, SoftReference<Drawable>>
            imageCache = new ConcurrentHashMap<>();

    public static final ConcurrentHashMap.KeySetView<String, Boolean>
            pendingKeys = ConcurrentHashMap.newKeySet();

    /**
     * Uses size 20. For example, url "a.png" gives the key "a.png#20".
     */
    public static void preload(String url) {
        if (url == null) return;
        String key = buildKey(20, url);
        SoftReference<Drawable> ref = imageCache.get(key);
        // Treats two cases as a miss: no entry at all, or an entry whose drawable the garbage
        // collector has already cleared.
        if (ref == null || ref.get() == null) {
            // add() returns false when the key is already pending, so a second request for the
            // same key returns without decoding.
            if (!pendingKeys.add(key)) return;
            SubtitleQueryFunction lambda = new SubtitleQueryFunction(url, 20, 1);
            BlurHashDecoder.decode(url, 20, 20, lambda);
        }
    }

    public static String buildKey(int size, String url) {
        return url + "#" + size;
    }
}
