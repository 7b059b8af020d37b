package unnamed;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * The disk-cache choices the app's image loads use: NONE for splash images that change on the
 * server, DEFAULT (Glide's automatic choice) for everything else.
 */
public final class CacheStrategy {
    public static final DiskCacheStrategy NONE = DiskCacheStrategy.NONE;
    public static final DiskCacheStrategy DEFAULT = DiskCacheStrategy.AUTOMATIC;

    private CacheStrategy() {
    }
}
