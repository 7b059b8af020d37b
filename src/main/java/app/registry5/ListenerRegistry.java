/*
 * Process-wide sets that keep insertion order and drop duplicates; pendingList stays null until it
 * is assigned.
 */
package app.registry5;

import java.util.LinkedHashSet;
import java.util.List;

public abstract class ListenerRegistry {

    public static final LinkedHashSet listeners = new LinkedHashSet();
    public static final LinkedHashSet observers = new LinkedHashSet();
    public static List pendingList;
}
