package app.priority;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.util.PriorityMapping;

/** The stored priority numbers of queued transport events and the priorities they stand for. */
public final class PriorityCodes {
    private PriorityCodes() {
    }

    /** The priority a stored number stands for; an unknown number is refused (IllegalArgumentException). */
    public static Priority fromValue(int value) {
        return PriorityMapping.valueOf(value);
    }
}
