package unnamed;

import com.daldalia.xradio.account.FmUserInfo;

/**
 * Posted on the event bus when a sign-in attempt ends: success with the signed-in user, or
 * failure (and cancel) with no user.
 */
public class LoginResultEvent {

    private final boolean success;
    private final FmUserInfo userInfo;
    private boolean handled;

    public LoginResultEvent(boolean success, FmUserInfo userInfo) {
        this.success = success;
        this.userInfo = userInfo;
    }

    public boolean isSuccess() {
        return success;
    }

    public FmUserInfo getUserInfo() {
        return userInfo;
    }

    /** Marks the event as taken by a subscriber; answers whether it was already taken. */
    public boolean handle() {
        boolean wasHandled = handled;
        handled = true;
        return wasHandled;
    }
}
