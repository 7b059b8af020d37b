/*
 * Holds one static HashMap, created empty and shared by all code.
 */
package recording;

import java.util.HashMap;

public abstract class RecordRegistry {
    public static final HashMap cache = new HashMap(0);
}
