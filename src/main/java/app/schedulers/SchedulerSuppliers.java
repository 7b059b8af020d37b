/*
 * Forces the scheduler holders to initialise in a fixed order during class initialisation:
 * new-thread, single, io, trampoline, then computation. Each instance is null-checked, and any
 * throwable is passed to ExceptionHelper.wrapOrThrow and thrown, which fails this class's
 * initialisation. Only the new-thread and io schedulers are kept in fields; the others are checked
 * and then dropped.
 */
package app.schedulers;

import io.reactivex.rxjava3.internal.schedulers.IoScheduler;
import io.reactivex.rxjava3.internal.schedulers.NewThreadScheduler;
import io.reactivex.rxjava3.internal.schedulers.TrampolineScheduler;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import java.util.Objects;

public abstract class SchedulerSuppliers {
    public static final NewThreadScheduler newThreadScheduler;
    public static final IoScheduler ioScheduler;

    static {
        NewThreadScheduler newThreadResult;
        try {
            // Reading the field runs the holder's static initialiser if it has not run yet.
            newThreadResult = NewThreadSchedulerHolder.scheduler;
            Objects.requireNonNull(newThreadResult, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
        newThreadScheduler = newThreadResult;
        try {
            Objects.requireNonNull(SingleSchedulerHolder.scheduler, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
        IoScheduler ioResult;
        try {
            ioResult = IoSchedulerHolder.scheduler;
            Objects.requireNonNull(ioResult, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
        ioScheduler = ioResult;
        // read only for its side effect of loading the trampoline scheduler
        TrampolineScheduler ignored = TrampolineScheduler.instance();
        try {
            Objects.requireNonNull(ComputationSchedulerHolder.scheduler, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
    }
}
