package state;

import android.app.Application;

import com.dorverix.fmplay.TrFmPlayManager;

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

    /** Asks the radio server to pause the tuner (the record list pauses it before playing a recording). */
    public void pause() {
        new TrFmPlayManager(application).pause();
    }

    /** Asks the radio server to stop the tuner. */
    public void stop() {
        new TrFmPlayManager(application).stop();
    }

    /** Whether tuner commands can reach the radio server: they need the application to send from. */
    public boolean isConnected() {
        return application != null;
    }

    /** Leaves the tuner: its play state is no longer followed (each command reaches the server on its own). */
    public void disconnect() {
        playing = false;
    }

    /** The application the tuner commands are sent from. */
    public Application getAppContext() {
        return application;
    }
}
