/*
 * Holds one process-wide, shared, untyped HashMap, created empty with an initial capacity of zero.
 */
package app.player5;

import java.util.HashMap;

public abstract class MapCache {
    public static final HashMap cache = new HashMap<>(0);
}
