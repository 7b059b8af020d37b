package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether this app can use the system FM radio service: the service's package has to be on the
 * device, since the tuner is only reached through it.
 */
public final class AppRegistrationChecker {
    public static final String FM_SERVICE_PACKAGE = "com.transsion.fmradio";

    private AppRegistrationChecker() {
    }

    public static boolean isRegistered(Context context) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(FM_SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
