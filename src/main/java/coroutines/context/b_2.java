package coroutines.context;

import kotlin.coroutines.Continuation;

/** The continuation a suspending API method receives as its last argument. */
public interface b_2<T> extends Continuation<T> {
}
