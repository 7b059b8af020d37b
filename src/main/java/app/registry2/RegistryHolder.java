/*
 * Provides one static, initially empty HashMap shared as a cache.
 */
package app.registry2;

import java.util.HashMap;

public abstract class RegistryHolder {
    public static final HashMap cache = new HashMap(0);
}
