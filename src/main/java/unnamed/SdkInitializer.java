package unnamed;

import android.content.Context;

/**
 * Starts the in-app SDKs at application start: the analytics tracker gets the app context.
 */
public final class SdkInitializer {

    private SdkInitializer() {
    }

    public static void init(Context context) {
        TrackManager.getInstance().init(context);
    }
}
