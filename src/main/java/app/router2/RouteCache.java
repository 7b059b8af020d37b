/*
 * One process-wide static HashMap, created empty, shared by every caller.
 */
package app.router2;

import java.util.HashMap;

public abstract class RouteCache {

    public static final HashMap routes = new HashMap(0);
}
