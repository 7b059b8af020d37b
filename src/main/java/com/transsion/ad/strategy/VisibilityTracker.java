/*
 * Tracks what share of each registered view is on screen. Listeners live in a copy-on-write list,
 * so changes made during a check do not disturb the loop. checkVisibility runs on a worker Handler
 * whose HandlerThread is created lazily; it measures each listener's view, passes the visible
 * percentage to an ActionDispatcher, and reposts itself every 500 ms while any listener remains.
 */
package com.transsion.ad.strategy;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import app.callbacks2.ActionDispatcher;

import kotlin.Lazy;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.LazyThreadSafetyMode;

/**
 * 可见性跟踪器
 */
public abstract class VisibilityTracker {

    /**
     * This lazy uses no locking; its only shown read comes from SingletonFactory(2), inside the
     * synchronized worker-handler lazy.
     */
    public static final Object handlerThread$delegate = kotlin.LazyKt.lazy(LazyThreadSafetyMode.NONE, new SingletonFactory(1));
    public static final Lazy workerHandler$delegate = kotlin.LazyKt.lazy(new SingletonFactory(2));
    public static final CopyOnWriteArrayList visibilityListeners = new CopyOnWriteArrayList();
    public static final DelayedTask visibilityCheckTask = new DelayedTask(1);

    static {
        kotlin.LazyKt.lazy(new SingletonFactory(3));
    }

    public static Handler getWorkerHandler() {
        return (Handler) workerHandler$delegate.getValue();
    }

    public static void checkVisibility() {
        Handler handler = getWorkerHandler();
        DelayedTask task = visibilityCheckTask;
        // Any pending check is cleared first, so the repost below leaves only one queued.
        handler.removeCallbacks(task);
        CopyOnWriteArrayList listeners = visibilityListeners;
        for (VisibilityTrackable trackable : (CopyOnWriteArrayList<VisibilityTrackable>) listeners) {
            View view = trackable.getVisibilityView();
            ActionDispatcher dispatcher = new ActionDispatcher(trackable, 6);
            // A listener whose view is null gets no report at all.
            if (view != null) {
                // Any window visibility other than VISIBLE (0) reports 0.
                if (view.getWindowVisibility() != 0) {
                    dispatcher.invoke(0.0);
                    continue;
                }

                Rect rect = new Rect();
                if (view.getGlobalVisibleRect(rect) && view.isShown()) {
                    // For example, a 200x100 view with a 200x50 visible rect gives 10000*100/20000
                    // = 50.
                    double visibleArea = (double) rect.height() * rect.width();
                    double totalArea = (double) view.getHeight() * view.getWidth();
                    // A zero-size view reports 0 instead of dividing by zero.
                    if (totalArea <= 0.0) {
                        dispatcher.invoke(0.0);
                        continue;
                    }
                    // 可见面积百分比
                    dispatcher.invoke(visibleArea * 100 / totalArea);
                    continue;
                }

                dispatcher.invoke(0.0);
            }
        }
        if (!listeners.isEmpty()) {
            getWorkerHandler().postDelayed(task, 500L);
        }
    }
}
