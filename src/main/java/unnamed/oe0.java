package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: c() gives the bus, l(event) posts an event to its subscribers
 * (EventBus's default bus).
 */
public class oe0 {

    private static final oe0 DEFAULT = new oe0();

    public static oe0 c() {
        return DEFAULT;
    }

    public void l(Object event) {
        EventBus.getDefault().post(event);
    }
}
