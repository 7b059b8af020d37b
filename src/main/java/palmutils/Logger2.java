package palmutils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/** The account SDK's log, and how it finds the account app and describes this device. */
public final class Logger2 {
    public static final util.Logger2 log = util.Logger2.log;

    /** The account app's auth service action. */
    public static final String ACTION_AUTH = "intent.action.PALM_ACCOUNT_AUTH";
    /** The account app, then its older edition. */
    public static final String PALM_PKG = "tech.belraria.id";
    public static final String PALM_OLD_PKG = "com.velsatec.mi";

    private Logger2() {
    }

    /**
     * An intent for the installed account app's auth service (the newer app first), or null when
     * none is installed. includeOld also accepts the older edition.
     */
    public static Intent findPalmIntent(Context context, boolean includeOld) {
        String[] packages = includeOld ? new String[]{PALM_PKG, PALM_OLD_PKG} : new String[]{PALM_PKG};
        for (String pkg : packages) {
            Intent intent = new Intent(ACTION_AUTH);
            intent.setPackage(pkg);
            List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
            if (services != null && !services.isEmpty()) {
                return intent;
            }
        }
        return null;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null || cm.getActiveNetwork() == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) || caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
    }

    /** The fields every account cloud request carries: app package, device and language. */
    public static HashMap<String, String> buildCommonParams(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pkgName", context.getPackageName());
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        params.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
        params.put("language", Locale.getDefault().toLanguageTag());
        return params;
    }
}
