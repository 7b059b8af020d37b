package unnamed;

import org.greenrobot.eventbus.EventBus;

/** The app-wide event bus on which pages post and receive their events. */
public class EventDispatcher {
    public static EventBus getInstance() {
        return EventBus.getDefault();
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
