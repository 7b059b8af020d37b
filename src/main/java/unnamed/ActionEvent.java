package unnamed;

/**
 * Posted on the EventBus when a login asked for by {@link AccountManager#requestLogin(int)} ends; the
 * code is the one the caller passed, so the screen can resume the action that needed the login.
 */
public class ActionEvent {
    private final boolean success;
    private final int code;

    public ActionEvent(boolean success, int code) {
        this.success = success;
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }
}
