package com.transsion.ad.strategy;

/**
 * A task of the visibility tracker's worker thread: kind 1 is the repeating visibility check, and
 * kind 2 starts the polling when the first listener registers. Both run one check, which queues
 * the next while listeners remain.
 */
public final class DelayedTask implements Runnable {
    public final int kind;

    public DelayedTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
            case 2:
                VisibilityTracker.checkVisibility();
                return;
            default:
                throw new IllegalStateException("no task " + kind);
        }
    }
}
