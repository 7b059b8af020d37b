/*
 * Base subscriber that keeps its single upstream subscription in an AtomicReference, requests
 * unbounded demand once subscribed and cancels through dispose. dispose swaps in
 * SubscriptionHelper.CANCELLED and cancels the held subscription, and isDisposed only checks for
 * that marker.
 */
package app.rx;

import io.reactivex.d_2;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.atomic.AtomicReference;

import app.rx.disposables.b_2;

public abstract class AutoCancelSubscriber implements d_2, b_2 {
    public final AtomicReference subscription;

    public AutoCancelSubscriber() {
        AtomicReference atomicReference = new AtomicReference();
        this.subscription = atomicReference;
    }

    @Override
    public final void dispose() {
        SubscriptionHelper.cancel((AtomicReference)this.subscription);
    }

    @Override
    public final boolean isDisposed() {
        Object object = this.subscription.get();
        boolean disposed = object == SubscriptionHelper.CANCELLED;
        return disposed;
    }

    @Override
    public final void onSubscribe(g10.d_2 upstream) {
        AtomicReference reference = this.subscription;
        Class subscriberClass = this.getClass();
        r9.b_2.u(upstream, "next is null");
        // compareAndSet accepts only the first upstream, and a failed attempt that then finds null
        // is retried. Otherwise the new upstream is cancelled, and s.a_2.n0 receives the
        // subscriber class only when the reference isn't CANCELLED, so subscribing after dispose
        // cancels quietly.
        while (!reference.compareAndSet(null, upstream)) {
            if (reference.get() == null) {
                continue;
            }
            // Already subscribed: cancel the new upstream and report unless disposed.
            upstream.cancel();
            if (reference.get() != SubscriptionHelper.CANCELLED) {
                s.a_2.n0(subscriberClass);
            }
            return;
        }
        ((g10.d_2) reference.get()).request(Long.MAX_VALUE);
    }
}
