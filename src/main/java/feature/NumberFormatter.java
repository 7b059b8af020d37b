package feature;

import android.content.Context;

/**
 * Whether the device supports the local FM radio, found once from the system's declared features
 * and kept (checked says it was looked up, supported is the answer).
 */
public final class NumberFormatter {
    public static boolean checked;
    public static boolean supported;

    private NumberFormatter() {
    }

    /** Whether the system declares the feature (e.g. "feature_support_local_radio"). */
    public static boolean hasFeature(Context context, String feature) {
        return context.getPackageManager().hasSystemFeature(feature);
    }
}
