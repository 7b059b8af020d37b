package unnamed;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * App-wide RxJava settings.
 */
public final class RxPluginsHelper {

    private RxPluginsHelper() {
    }

    /** Errors that no subscriber could take (e.g. after dispose) go to this handler. */
    public static void setErrorHandler(Consumer<? super Throwable> handler) {
        RxJavaPlugins.setErrorHandler(handler);
    }
}
