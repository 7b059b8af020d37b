/*
 * Shared static x_2 instance, constructed once with argument 9.
 */
package app.ui.compose;

import androidx.compose.runtime.x_2;

public abstract class ComposeCacheHolder {
    public static final x_2 cache = new x_2(9);
}
