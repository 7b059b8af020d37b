/*
 * Shared, process-wide static map, created with zero initial capacity.
 */
package app.listener.state;

import java.util.HashMap;

public abstract class ListenerMapHolder {
    public static final HashMap listeners = new HashMap(0);
}
