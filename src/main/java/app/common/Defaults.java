/*
 * Holds a zero default flag value, assigned once when the class is initialized.
 */
package app.common;

import java.util.LinkedHashSet;

public abstract class Defaults {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        new LinkedHashSet<>();
    }
}
