/*
 * A single static HashMap, shared process-wide, that starts empty.
 */
package app.cache.map;

import java.util.HashMap;

public abstract class MapCache {

    public static final HashMap cache = new HashMap(0);
}
