/*
 * Static shared HashMap created empty with initial capacity 0.
 */
package util.store;

import java.util.HashMap;

public abstract class HashMapStore {
    public static final HashMap map = new HashMap<>(0);
}
