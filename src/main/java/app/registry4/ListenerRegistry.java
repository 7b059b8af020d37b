/*
 * One process-wide static HashMap, created empty, shared by every caller.
 */
package app.registry4;

import java.util.HashMap;

public abstract class ListenerRegistry {

    public static final HashMap registry = new HashMap(0);
}
