package unnamed;

import android.content.Context;

import com.dorverix.crossprocess.ProcessConfig;

/**
 * Whether this device has local FM radio: the FM server's provider must be present.
 * The last answer is kept in {@link #sSupported}.
 */
public class LocalRadioSupportChecker {

    public static volatile boolean sSupported;

    public static boolean isSupported(Context context) {
        boolean supported = false;
        if (context != null) {
            String authority = ProcessConfig.SERVER_PACKAGE_NAME + ProcessConfig.AUTHORITY_SERVER_SUFFIX;
            supported = context.getPackageManager().resolveContentProvider(authority, 0) != null;
        }
        sSupported = supported;
        return supported;
    }
}
