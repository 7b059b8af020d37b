/*
 * A resumable callback with a context, resumed by resumeWith with a result.
 */
package coroutines.context;

public interface Continuation2<T> {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
