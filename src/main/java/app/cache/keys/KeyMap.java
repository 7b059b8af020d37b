/*
 * Holds one static raw HashMap, created empty and shared across the process.
 */
package app.cache.keys;

import java.util.HashMap;

public abstract class KeyMap {
    public static final HashMap entries = new HashMap(0);
}
