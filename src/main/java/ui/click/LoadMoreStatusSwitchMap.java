/*
 * Only LoadMoreStatus.Loading gets case 1 in this ordinal-indexed array; every other status, and
 * Loading if it is missing at runtime, stays 0.
 */
package ui.click;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

public abstract class LoadMoreStatusSwitchMap {
    public static final int[] $SwitchMap$com$chad$library$adapter$base$loadmore$LoadMoreStatus;

    static {
        int[] statusMap = new int[LoadMoreStatus.values().length];
        try {
            statusMap[LoadMoreStatus.Loading.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$chad$library$adapter$base$loadmore$LoadMoreStatus = statusMap;
    }
}
