package coroutines.context;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Hands a Kotlin continuation to the API interfaces whose methods take the app's own continuation
 * types (Continuation2, Continuation) as their last argument, so that Kotlin code can call them as suspend
 * functions. The result (a value or a Result.Failure) is passed on unchanged.
 */
public final class ContinuationBridge {

    private ContinuationBridge() {
    }

    public static <T> Continuation2<T> toContinuation2(final Continuation<? super T> delegate) {
        return new Continuation2<T>() {
            @Override
            public CoroutineContext getContext() {
                return NO_ELEMENTS;
            }

            @Override
            public void resumeWith(Object result) {
                delegate.resumeWith(result);
            }
        };
    }

    public static <T> Continuation<T> toB2(final Continuation<? super T> delegate) {
        return new Continuation<T>() {
            @Override
            public kotlin.coroutines.CoroutineContext getContext() {
                return delegate.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                delegate.resumeWith(result);
            }
        };
    }

    /** The app's context type has no elements to carry over from the Kotlin side. */
    private static final CoroutineContext NO_ELEMENTS = new CoroutineContext() {
        @Override
        public <R> R fold(R initial, Function2 operation) {
            return initial;
        }

        @Override
        public ContextElement get(ContextKey key) {
            return null;
        }

        @Override
        public CoroutineContext minusKey(ContextKey key) {
            return this;
        }

        @Override
        public CoroutineContext plus(CoroutineContext context) {
            return context;
        }
    };
}
