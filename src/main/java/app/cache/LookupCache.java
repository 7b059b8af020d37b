/*
 * Exposes one static map, created empty with initial capacity zero, shared process-wide.
 */
package app.cache;

import java.util.HashMap;

public abstract class LookupCache
{
    public static final HashMap entries = new HashMap<>(0);
}
