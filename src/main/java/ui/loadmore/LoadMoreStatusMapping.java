/*
 * Gives each LoadMoreStatus ordinal a case number: Loading gets 1 and every other status keeps 0.
 * A switch on the table value can then single out Loading.
 */
package ui.loadmore;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

/**
 * Ordinal table for switches over LoadMoreStatus.
 */
public abstract class LoadMoreStatusMapping {

    public static final int[] $SwitchMap$com$chad$library$adapter$base$loadmore$LoadMoreStatus;

    static {
        int[] map = new int[LoadMoreStatus.values().length];
        // Catching NoSuchFieldError keeps class initialization from failing when Loading is
        // missing at runtime, and the table then stays all zeros.
        try {
            map[LoadMoreStatus.Loading.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime
        }
        $SwitchMap$com$chad$library$adapter$base$loadmore$LoadMoreStatus = map;
    }
}
