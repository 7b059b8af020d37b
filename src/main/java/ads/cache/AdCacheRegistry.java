/*
 * Holds one process-wide raw HashMap, created empty, in a static field.
 */
package ads.cache;

import java.util.HashMap;

public abstract class AdCacheRegistry {
    public static final HashMap cache = new HashMap(0);
}
