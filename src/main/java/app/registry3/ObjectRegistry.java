/*
 * Keeps one shared, mutable HashMap for the process, starting empty with zero initial capacity.
 */
package app.registry3;

import java.util.HashMap;

public abstract class ObjectRegistry {
   public static final HashMap registry = new HashMap(0);
}
