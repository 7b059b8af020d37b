package state;

import android.app.Application;

/** The FM player's state as the FM manager shares it with its callbacks: whether it plays. */
public class EventStore {
    public final int kind;
    public Application application;
    /** Whether the tuner is playing. */
    public boolean playing;

    public EventStore(int kind) {
        this.kind = kind;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Whether the device's own FM tuner is what plays (the screen-off handling keeps it bound). */
    public boolean isLocalPlaying() {
        return playing;
    }
}
