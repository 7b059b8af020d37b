/*
 * Exposes one static map, created empty with initial capacity zero, shared process-wide.
 */
package app.cache.memory;

import java.util.HashMap;

public abstract class MemoryCache
{
    public static final HashMap entries = new HashMap<>(0);
}
