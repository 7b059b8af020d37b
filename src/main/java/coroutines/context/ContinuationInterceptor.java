/*
 * A context element that wraps continuations and is told when one is released.
 */
package coroutines.context;

public interface ContinuationInterceptor extends ContextElement {
    Continuation2 interceptContinuation(Continuation2 continuation);

    void releaseInterceptedContinuation(Continuation2 continuation);
}
