/*
 * Shared static paging state: two lazy values from ProviderFactory 3 and 4, item and retry limits,
 * counters and a listener list.
 */
package app.tracking;

import androidx.lifecycle.AppLiveData;

import app.factory.ProviderFactory;


import java.util.concurrent.CopyOnWriteArrayList;

public abstract class PagingConstants {
    public static final kotlin.Lazy lazyFirst = kotlin.LazyKt.lazy(new ProviderFactory(3));
    public static final kotlin.Lazy lazySecond = kotlin.LazyKt.lazy(new ProviderFactory(4));
    public static final int MAX_ITEMS = 20;
    public static final int MAX_RETRY = 3;
    /**
     * A copy-on-write list lets callers iterate over a snapshot while listeners are added or
     * removed.
     */
    public final static CopyOnWriteArrayList listeners =
            new CopyOnWriteArrayList<>();

    static {
        new AppLiveData();
    }

    public static int pendingCount;
    public static int retryCount;
}
