package coroutines.context;

import kotlin.coroutines.Continuation;

/** The continuation a suspending call resumes with its result. */
public interface SuspendContinuation<T> extends Continuation<T> {
}
