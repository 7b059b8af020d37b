package app.flow;

import kotlinx.coroutines.flow.g_2;
import kotlinx.coroutines.flow.s1_2;

public abstract class SharedFlowHolder {

    /**
     * events and eventFlow both refer to this one object.
     */
    public static final s1_2 events = g_2.b(
          0, 0, null, 6
    );

    /**
     * This is an alias of events, not a second flow: both fields hold the same object.
     */
    public static final s1_2 eventFlow = SharedFlowHolder.events;
}
