/*
 * Process-wide static HashMap, created empty with initial capacity zero.
 */
package app.upload;

import java.util.HashMap;

public abstract class UploadCache {
    public static final HashMap cache = new HashMap<>(0);
}
