/*
 * Holds one static raw HashMap, created empty and shared across the process.
 */
package app.cache.values;

import java.util.HashMap;

public abstract class ValueMap {
    public static final HashMap entries = new HashMap(0);
}
