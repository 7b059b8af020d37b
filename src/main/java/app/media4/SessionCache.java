/*
 * One process-wide static HashMap, created empty, shared by every caller.
 */
package app.media4;

import java.util.HashMap;

public abstract class SessionCache {

    public static final HashMap cache = new HashMap(0);
}
