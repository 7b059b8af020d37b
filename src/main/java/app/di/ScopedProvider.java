/*
 * Wraps a factory so it runs at most once per provider; after that, get returns the cached object.
 * The factory must be set before the first get.
 */
package app.di;

import app.crashlytics.CrashlyticsFileStore;

import cue.CueStore;

/** Caches the first value produced by the factory, using double-checked locking. */
public final class ScopedProvider implements CueStore {
    /**
     * The sentinel tells "not computed" apart from null, so a factory that returns null is still
     * cached and never called again.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile CueStore factory;
    public volatile Object instance = UNINITIALIZED;

    @Override
    public final Object get() {
        // The volatile field is read once into a local, so the fast path costs one read and
        // returns a consistent value.
        Object instance = this.instance;
        if (instance == UNINITIALIZED) {
            synchronized (this) {
                instance = this.instance;
                if (instance == UNINITIALIZED) {
                    instance = factory.get();
                    // The factory may call get() on this provider again; if that nested call
                    // stored a different object, the mismatch is reported rather than silently
                    // replaced.
                    Object instance2 = this.instance;
                    if (instance2 != UNINITIALIZED && instance2 != instance) {
                        String valueOf = String.valueOf(instance2);
                        String valueOf2 = String.valueOf(instance);
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + valueOf + " & " + valueOf2 + ". This is likely due to a circular dependency.");
                    }
                    this.instance = instance;
                    // The factory is dropped after the value is cached, so it can be collected and
                    // cannot run a second time.
                    factory = null;
                }
            }
        }

        return instance;
    }
}
