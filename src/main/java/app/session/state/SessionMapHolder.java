/*
 * Shared, process-wide static map, created with zero initial capacity.
 */
package app.session.state;

import java.util.HashMap;

public abstract class SessionMapHolder {
    public static final HashMap sessions = new HashMap(0);
}
