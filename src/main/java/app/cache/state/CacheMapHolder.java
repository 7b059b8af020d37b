/*
 * Shared, process-wide static map, created with zero initial capacity.
 */
package app.cache.state;

import java.util.HashMap;

public abstract class CacheMapHolder {
    public static final HashMap cache = new HashMap(0);
}
