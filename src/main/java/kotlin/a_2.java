package kotlin;

import kotlin.jvm.functions.Function0;

/**
 * The lazy factory: b(initializer) gives a synchronized lazy value (as LazyKt.lazy does), typed as
 * whichever lazy holder interface its caller keeps it under; every one of them is a kotlin.Lazy.
 */
public final class a_2 {
    private a_2() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends Lazy> T b(Function0 initializer) {
        return (T) new Holder(LazyKt.lazy(initializer));
    }

    /** One holder that can stand under each of the project's lazy holder names. */
    static final class Holder implements app.common.LazyValue<Object>, app.lazy.LazyValue, lang.LazyValue<Object>,
            lazy.LazyValue<Object>, runtime.LazyValue<Object>, support.LazyValue<Object>, util.LazyValue<Object>,
            ez.g_2<Object> {
        private final Lazy<Object> delegate;

        Holder(Lazy<Object> delegate) {
            this.delegate = delegate;
        }

        @Override
        public Object getValue() {
            return delegate.getValue();
        }

        @Override
        public boolean isInitialized() {
            return delegate.isInitialized();
        }

        @Override
        public String toString() {
            return delegate.toString();
        }
    }
}
