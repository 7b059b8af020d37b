// Stand-in for media3's CronetUtil (media3-datasource-cronet is not served at the project's media3
// version): builds a Cronet engine from the providers installed on the device, or none.
package androidx.media3.datasource.cronet;

import android.content.Context;
import android.util.Log;

import org.chromium.net.CronetEngine;
import org.chromium.net.CronetProvider;

import java.util.List;

/** Cronet engine helpers. */
public final class CronetUtil {
    private static final String TAG = "CronetUtil";

    private CronetUtil() {
    }

    /**
     * An engine from the first enabled provider that is not the plain-Java fallback; null when
     * the device has no such provider or building fails.
     */
    public static CronetEngine buildCronetEngine(Context context) {
        List<CronetProvider> providers;
        try {
            providers = CronetProvider.getAllProviders(context);
        } catch (RuntimeException e) {
            Log.w(TAG, "no cronet providers: " + e.getMessage());
            return null;
        }
        for (CronetProvider provider : providers) {
            if (!provider.isEnabled() || CronetProvider.PROVIDER_NAME_FALLBACK.equals(provider.getName())) {
                continue;
            }
            try {
                return provider.createBuilder().build();
            } catch (RuntimeException e) {
                Log.w(TAG, "cronet provider " + provider.getName() + " failed: " + e.getMessage());
            }
        }
        return null;
    }
}
