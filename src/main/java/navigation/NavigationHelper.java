package navigation;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.transsion.palmsdk.account.PalmAccProvider;

/**
 * Tells whoever watches the account's state (the account provider's "status" address) that it
 * changed: a sign-in, a sign-out, a new profile. The extras (notify, is_login) say what happened;
 * observers re-read the state from the provider.
 */
public final class NavigationHelper {
    /** Sign-in screen mode last used (0 normal). */
    public static int mode;
    /** Intent flags used when the account screens are opened from outside. */
    public static int flags;

    private NavigationHelper() {
    }

    public static Uri statusUri(Context context) {
        return Uri.parse("content://" + PalmAccProvider.getAuthority(context) + "/status");
    }

    /** Notifies the account state's observers. */
    public static void notifyChange(Context context, Bundle args) {
        if (context == null) {
            return;
        }
        try {
            context.getContentResolver().notifyChange(statusUri(context), null);
        } catch (Exception e) {
            Log.w("NavigationHelper", "notify account change: " + e.getMessage());
        }
    }

    /** After a sign-in or token refresh. */
    public static void openSettings(Context context, Bundle args) {
        notifyChange(context, args);
    }

    /** After a sign-out or a timed-out sign-in. */
    public static void navigate(Context context, Bundle args) {
        notifyChange(context, args);
    }

    /** After the profile changed. */
    public static void notifySettingChanged(Context context, Bundle args) {
        notifyChange(context, args);
    }
}
