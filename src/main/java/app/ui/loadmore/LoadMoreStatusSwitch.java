/*
 * Builds a table indexed by LoadMoreStatus ordinal so code can switch on the status; Loading maps
 * to 1 and every other status stays 0.
 */
package app.ui.loadmore;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

public abstract class LoadMoreStatusSwitch {
    public static final int[] $SwitchMap$com$chad$library$adapter$base$loadmore$LoadMoreStatus;

    static {
        int[] is = new int[LoadMoreStatus.values().length];
        // Catching NoSuchFieldError lets the table still build if the runtime enum lacks Loading;
        // that slot then stays 0.
        try {
            is[LoadMoreStatus.Loading.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$chad$library$adapter$base$loadmore$LoadMoreStatus = is;
    }
}
