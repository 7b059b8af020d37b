package palmstate;

import android.content.Context;

import account3.PalmSdkBridge;

/**
 * The account SDK's shared state: the bridge to the account that signs in (set by the account
 * module, or by the SDK's init task when it runs without it), the store and the preferences it
 * reads. Showable means an account is signed in, so its status, token and profile can be shown.
 */
public class AccountState {

    public volatile Object bridge;

    public Object store;

    public Object prefs;

    /** The store, under the name the token refresher reads it by (a SecureStorage when set by the SDK). */
    public Object getStorage() {
        return store;
    }

    public boolean isShowable(Context context) {
        Object current = bridge;
        return current instanceof PalmSdkBridge && ((PalmSdkBridge) current).isSignedIn(context);
    }
}
