package dz;

import java.util.List;

/**
 * A subtitle's cues over time: the event times at which the shown cues change, and the cues shown
 * at a given time (microseconds).
 */
public interface CueStore {
    /** The index of the first event time after timeUs, or -1 when there is none. */
    int getNextEventTimeIndex(long timeUs);

    int getEventTimeCount();

    long getEventTime(int index);

    List getCues(long timeUs);
}
