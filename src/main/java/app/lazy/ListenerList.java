package app.lazy;

import app.events.Listener;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A set of values given by providers: until {@link #values} is made, providers wait in
 * {@link #pending}; afterwards each provider's value goes straight into {@link #values}.
 */
@SuppressWarnings("rawtypes")
public final class ListenerList {

    public volatile Set<Object> values;
    public final Set<Listener> pending = Collections.newSetFromMap(new ConcurrentHashMap<>());
}
