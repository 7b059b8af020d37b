/*
 * Holds the constant DEFAULT_FLAG, which is 0.
 */
package constants;

import java.util.LinkedHashSet;

public abstract class CommonFlags {
    public static final int DEFAULT_FLAG = 0;

    static {
        new LinkedHashSet<>();
    }
}
