/*
 * Runnable whose taskType picks the work done with payload: 0 adds it as a visibility listener, 1
 * removes it, and any other value passes it as a LazyValue to VungleInternal.a.
 */
package com.transsion.ad.strategy;

import com.vungle.ads.internal.VungleInternal;

import lang.LazyValue;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ViewVisibilityTask implements Runnable {

    public final int taskType;
    public final Object payload;

    public ViewVisibilityTask(final Object payload, final int taskType) {
        this.taskType = taskType;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                CopyOnWriteArrayList listeners = VisibilityTracker.visibilityListeners;
                Object listener = this.payload;
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }

                // Checks are started by posting DelayedTask(2) to the worker handler whenever the
                // list holds exactly one listener after this step, which includes re-adding a sole
                // listener that was already present.
                if (listeners.size() == 1) {
                    VisibilityTracker.getWorkerHandler().post(new DelayedTask(2));
                }
                break;
            case 1:
                VisibilityTracker.visibilityListeners.remove(payload);
                break;
            default:
                VungleInternal.a((LazyValue) payload);
        }
    }


}
