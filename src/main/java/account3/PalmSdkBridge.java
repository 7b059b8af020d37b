/*
 * Declares account operations, each taking an Android Context: authorizing an account, checking
 * sign-in, reading the token and user id, logging out, removing an account, saving credentials and
 * reporting errors.
 */
package account3;

import android.content.Context;

import com.transsion.palmsdk.PalmSdkMarker;

public interface PalmSdkBridge {

    boolean authorize(Context context, String account, PalmSdkMarker marker);

    boolean isSignedIn(Context context);

    String getToken(Context context, boolean isRefresh);

    String getUserId(Context context);

    void logout(Context context, String defaultOpt);

    void removeAccount(Context context, String accountName);

    void saveCredentials(Context context, String token, String userId);

    void reportError(Context context, int errorType, String errorMsg);
}
