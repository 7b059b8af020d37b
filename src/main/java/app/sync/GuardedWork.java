package app.sync;

/** Work run inside a store's lock or transaction; its result goes back to the caller. */
public interface GuardedWork {
    Object execute();
}
