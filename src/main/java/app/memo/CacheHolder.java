/*
 * Provides one static raw HashMap, created with initial capacity zero and shared process-wide.
 */
package app.memo;

import java.util.HashMap;

public abstract class CacheHolder {
    public static final HashMap cache = new HashMap(0);
}
