package unnamed;

/**
 * Receives the FM player monitor's state: whether playback requests are still pending, with a
 * description of them.
 */
public interface PlayerStateSender {

    void sendInitialState(boolean pending);

    void sendState(boolean pending, String detail);
}
