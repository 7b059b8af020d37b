/*
 * One process-wide static HashMap, created empty with initial capacity zero.
 */
package app.config2;

import java.util.HashMap;

public abstract class ConfigMap {

    public static final HashMap configMap = new HashMap(0);
}
