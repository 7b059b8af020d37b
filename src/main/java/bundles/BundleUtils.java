package bundles;

import android.os.Bundle;

/** Builds Bundles of extras: string extras from key, value pairs, or one int extra. */
public final class BundleUtils {
    private BundleUtils() {
    }

    public static Bundle of(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return bundle;
    }

    /** A Bundle holding value under key. */
    public static Bundle withInt(int value, String key) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        return bundle;
    }
}
