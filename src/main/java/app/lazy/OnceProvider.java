package app.lazy;

import app.events.Listener;

/**
 * A value provider whose real provider arrives later, at most once: until then {@link #delegate}
 * is {@link #EMPTY} (it gives null) and {@link #handler} waits to be handed the real provider.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class OnceProvider implements Listener {

    /** Takes the real provider once it has arrived. */
    public interface Handler {
        void handle(Listener provider);
    }

    public static final Listener EMPTY = () -> null;

    public Handler handler;
    public volatile Listener delegate;

    public OnceProvider(Handler handler, Listener delegate) {
        this.handler = handler;
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
