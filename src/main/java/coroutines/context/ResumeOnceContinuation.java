/*
 * Lets a continuation be resumed at most once, whether the resume arrives before or after the
 * caller waits for the result. The single volatile result field starts at UNDECIDED. If the resume
 * comes first, it moves to the resumed value. If the wait comes first, it moves to
 * COROUTINE_SUSPENDED and then to RESUMED. Each change is made by compare-and-set, so racing
 * threads agree on one outcome. A value arriving after suspension is forwarded to the delegate,
 * and a second resume throws.
 */
package coroutines.context;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import coroutines.frame.CoroutineStackFrame;
import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ResumeOnceContinuation implements Continuation2, CoroutineStackFrame {
    /**
     * Gives atomic access to the private volatile result field, which it finds by the name string
     * "result".
     */
    public static final AtomicReferenceFieldUpdater resultUpdater = AtomicReferenceFieldUpdater.newUpdater(ResumeOnceContinuation.class, Object.class, "result");
    public final Continuation2 delegate;
    private volatile Object result;

    public ResumeOnceContinuation(Continuation2 delegate, CoroutineSingletons initialResult) {
        this.delegate = delegate;
        this.result = initialResult;
    }

    public final Object awaitResult() {
        try {
            Object current = this.result;
            CoroutineSingletons undecided = CoroutineSingletons.UNDECIDED;
            // While the field is still undecided, it tries to claim suspension; if another thread
            // changed the field meanwhile, the loop exits and that thread's value is read.
            if (current == undecided) {
                AtomicReferenceFieldUpdater updater = resultUpdater;
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                do {
                    if (updater.compareAndSet(this, undecided, suspended)) {
                        return CoroutineSingletons.COROUTINE_SUSPENDED;
                    }
                } while (updater.get(this) == undecided);
                current = this.result;
            }
            // RESUMED means the value already went to the delegate, so the caller still sees a
            // suspension.
            if (current == CoroutineSingletons.RESUMED) {
                current = CoroutineSingletons.COROUTINE_SUSPENDED;
            } else if (current instanceof Result.Failure) {
                // A stored failure is rethrown to the caller instead of being returned.
                throw ((Result.Failure) current).exception;
            }
            return current;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        Continuation2 continuation = this.delegate;
        if (continuation instanceof CoroutineStackFrame) {
            return (CoroutineStackFrame) continuation;
        }
        return null;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.delegate.getContext();
    }

    @Override
    public final void resumeWith(Object value) {
        while (true) {
            Object current = this.result;
            CoroutineSingletons undecided = CoroutineSingletons.UNDECIDED;
            if (current == undecided) {
                AtomicReferenceFieldUpdater updater = resultUpdater;
                do {
                    // When the resume comes before the wait, the value is only stored, for
                    // awaitResult to return.
                    if (updater.compareAndSet(this, undecided, value)) {
                        return;
                    }
                } while (updater.get(this) == undecided);
                continue;
            }
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Any state other than UNDECIDED or COROUTINE_SUSPENDED means a value was already
            // taken, for example a second resumeWith after a first stored value.
            if (current != suspended) {
                throw new IllegalStateException("Already resumed");
            }
            AtomicReferenceFieldUpdater updater = resultUpdater;
            CoroutineSingletons resumed = CoroutineSingletons.RESUMED;
            do {
                // For a suspended caller, the field is marked RESUMED before the value is handed
                // to the delegate, so only one thread forwards it.
                if (updater.compareAndSet(this, suspended, resumed)) {
                    this.delegate.resumeWith(value);
                    return;
                }
            } while (updater.get(this) == suspended);
        }
    }

    @Override
    public final String toString() {
        return "SafeContinuation for " + this.delegate;
    }

    public ResumeOnceContinuation(Continuation2 delegate) {
        CoroutineSingletons undecided = CoroutineSingletons.UNDECIDED;
        this.delegate = delegate;
        this.result = undecided;
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
