package mediacompat;

import android.os.Build;

/** The platform level the media code branches on. */
public final class PlatformInfo {
    public static final int sdkInt = Build.VERSION.SDK_INT;

    private PlatformInfo() {
    }
}
