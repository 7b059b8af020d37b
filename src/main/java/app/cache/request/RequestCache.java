/*
 * One static HashMap of entries, shared process-wide and empty at class load.
 */
package app.cache.request;

import java.util.HashMap;

public abstract class RequestCache {

    public static final HashMap entries = new HashMap(0);
}
