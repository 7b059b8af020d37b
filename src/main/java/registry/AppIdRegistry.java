package registry;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The app ids the analytics tracker has been set up for (each gets its own launch event). */
public final class AppIdRegistry {
    public static final Set<Integer> appIds = new CopyOnWriteArraySet<>();

    private AppIdRegistry() {
    }
}
