package feature;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Whether the device offers the window extensions that large and folding screens use
 * (backend.extension is null without them). One instance, made under lock on first use.
 */
public final class WindowFeatureManager {
    public static volatile WindowFeatureManager instance;
    public static final ReentrantLock lock = new ReentrantLock();

    public final Backend backend = new Backend();

    public static final class Backend {
        /** The device's window extensions, or null when it has none. */
        public final Object extension;

        Backend() {
            extension = loadExtensions();
        }

        private static Object loadExtensions() {
            try {
                Class<?> provider = Class.forName("androidx.window.extensions.WindowExtensionsProvider");
                return provider.getMethod("getWindowExtensions").invoke(null);
            } catch (Throwable e) {
                return null;
            }
        }
    }
}
