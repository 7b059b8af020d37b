/*
 * Base for context elements that keep their own key. It passes fold, get, minusKey and plus to
 * static helpers in ApiRequests, with this element as an argument.
 */
package coroutines.context;

import app.core2.ApiRequests;
import kotlin.jvm.functions.Function2;

public abstract class AbstractContextElement implements ContextElement {
    private final ContextKey key;

    public AbstractContextElement(ContextKey key) {
        this.key = key;
    }

    @Override
    public <R> R fold(R initial, Function2 operation) {
        return (R) ApiRequests.fold(this, initial, operation);
    }

    @Override
    public ContextElement get(ContextKey key) {
        return ApiRequests.get(this, key);
    }

    @Override
    public ContextKey getKey() {
        return this.key;
    }

    @Override
    public CoroutineContext minusKey(ContextKey key) {
        return ApiRequests.minusKey(this, key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext coroutineContext) {
        // The other context is passed first and this element second.
        return ApiRequests.plus(coroutineContext, this);
    }
}
