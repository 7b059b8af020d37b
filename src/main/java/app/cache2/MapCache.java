/*
 * Holds a single shared, mutable HashMap for the whole process, created empty with an initial
 * capacity of zero.
 */
package app.cache2;

import java.util.HashMap;

public abstract class MapCache {
   public static final HashMap cache = new HashMap(0);
}
