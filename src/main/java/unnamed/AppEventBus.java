package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * The app-wide event bus: the default greenrobot EventBus, shared with the screens that use it
 * directly.
 */
public final class AppEventBus {
    private AppEventBus() {
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
