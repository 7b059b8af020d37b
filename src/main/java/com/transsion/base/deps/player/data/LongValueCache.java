/*
 * Process-wide, thread-safe map from string keys to long values. Null or empty keys read as null
 * and are never stored.
 */
package com.transsion.base.deps.player.data;

import java.util.concurrent.ConcurrentHashMap;

public abstract class LongValueCache {
    public static final ConcurrentHashMap<String, Long> cache = new ConcurrentHashMap<>();

    public static Long getLong(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        return cache.get(str);
    }

    public static void putLong(long j, String str) {
        // Negative values are dropped without any error, so only values of zero or more are ever
        // cached.
        if (str == null || str.length() == 0 || j < 0) {
            return;
        }
        cache.put(str, Long.valueOf(j));
    }
}
