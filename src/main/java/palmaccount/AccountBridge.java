package palmaccount;

import android.content.Context;

import account3.PalmSdkBridge;

/**
 * The account operations the SDK's init and auth steps call on the bridge they set up: the
 * bridge's account calls plus the server it should talk to.
 */
public interface AccountBridge extends PalmSdkBridge {
    /** Points the bridge's requests at the server of {@code serverMode}, for app {@code appId}. */
    void setRequest(Context context, int serverMode, String appId);
}
