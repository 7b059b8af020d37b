package plugins;

import io.reactivex.rxjava3.exceptions.Exceptions;

/** Error hooks of the app's disposable containers. */
public final class RxPlugins {
    private RxPlugins() {
    }

    /**
     * Called with each error a disposable threw while a container disposed it: fatal errors
     * (virtual machine errors, thread death, linkage errors) are rethrown at once; others are left
     * to the container, which collects and rethrows them after disposing the rest.
     */
    public static void onError(Throwable error) {
        Exceptions.throwIfFatal(error);
    }
}
