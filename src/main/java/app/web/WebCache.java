/*
 * Holds one process-wide raw HashMap, created empty and shared through a static field.
 */
package app.web;

import java.util.HashMap;

public abstract class WebCache {
    
    public static final HashMap cache = new HashMap(0);
}
