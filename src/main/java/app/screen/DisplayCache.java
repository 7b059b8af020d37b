/*
 * One process-wide static HashMap, created empty, shared by every caller.
 */
package app.screen;

import java.util.HashMap;

public abstract class DisplayCache {

    public static final HashMap cache = new HashMap(0);
}
