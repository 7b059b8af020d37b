package unnamed;

/**
 * Told by the FM player monitor how commands to the FM service ended: a command left without an
 * answer is a failure (with the pending commands as its key). At start the monitor reports that
 * no exception is pending, which clears a stored one.
 */
public interface FmMonitorListener extends PlayerStateSender {
    void onMonitorResult(boolean isFail, String failKey);

    void onMonitorException(boolean needFtyDelAccount);

    @Override
    default void sendState(boolean pending, String detail) {
        onMonitorResult(pending, detail);
    }

    @Override
    default void sendInitialState(boolean pending) {
        onMonitorException(pending);
    }
}
