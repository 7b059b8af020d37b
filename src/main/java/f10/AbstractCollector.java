package f10;

import com.transsion.player.orplayer.PlayError;

import app.support.AppLogUtils;

/** Collects the player's play errors for the error log (PlayerEventAdapter hands them over). */
public abstract class AbstractCollector {
    private static final String TAG = "FM/PlayError";

    public static void reportError(PlayError playError) {
        if (playError == null) {
            return;
        }
        AppLogUtils.logError(TAG, "code=" + playError.getErrorCode() + " message=" + playError.getErrorMessage(), true);
    }
}
