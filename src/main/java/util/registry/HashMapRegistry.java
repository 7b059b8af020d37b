/*
 * Static shared HashMap created empty with initial capacity 0.
 */
package util.registry;

import java.util.HashMap;

public abstract class HashMapRegistry {
    public static final HashMap map = new HashMap<>(0);
}
