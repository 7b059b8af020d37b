package app.schedulers;

import io.reactivex.rxjava3.internal.schedulers.i_2;
import io.reactivex.rxjava3.internal.schedulers.n;
import io.reactivex.rxjava3.internal.schedulers.q_2;

import java.util.Objects;

/**
 * Resolves the holders in a fixed order on first load; any failure is rethrown, so this class then
 * fails to initialise.
 */
public abstract class SchedulerSuppliers {
    public static final n newThreadScheduler;
    public static final i_2 ioScheduler;

    static {
        n newThreadResult;
        try {
            newThreadResult = NewThreadSchedulerHolder.scheduler;
            Objects.requireNonNull(newThreadResult, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw io.reactivex.rxjava3.internal.util.a_2.b(e);
        }
        newThreadScheduler = newThreadResult;
        try {
            // The single and computation schedulers are only checked, not kept, but checking
            // forces their holders to load and create them.
            Objects.requireNonNull(SingleSchedulerHolder.scheduler, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw io.reactivex.rxjava3.internal.util.a_2.b(e);
        }
        i_2 ioResult;
        try {
            ioResult = IoSchedulerHolder.scheduler;
            Objects.requireNonNull(ioResult, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw io.reactivex.rxjava3.internal.util.a_2.b(e);
        }
        ioScheduler = ioResult;
        // read only for its side effect of loading q_2
        int ignored = q_2.c;
        try {
            Objects.requireNonNull(ComputationSchedulerHolder.scheduler, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw io.reactivex.rxjava3.internal.util.a_2.b(e);
        }
    }
}
