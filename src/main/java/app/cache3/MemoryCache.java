/*
 * Holds one process-wide map shared through a static field, created empty.
 */
package app.cache3;

import java.util.HashMap;

public abstract class MemoryCache {
    public static final HashMap cache = new HashMap(0);
}
