/*
 * Immutable record of one settings fetch, holding its fetch time, config values, feature flags, a
 * minimum and a maximum delay, and a retry count, all set once by the constructor.
 */
package settings;

import com.google.firebase.remoteconfig.internal.CrashSessionLimits;

import features.FeatureFlags;

public final class FetchSnapshot {
    public final long fetchTimeMillis;
    public final CrashSessionLimits configValues;

    public final FeatureFlags status;

    public final double minimumDelay;

    public final double maximumDelay;

    public final int retryCount;

    public FetchSnapshot(
            long fetchTimeMillis,
            CrashSessionLimits configValues,
            FeatureFlags status,
            double minimum,
            double maximum,
            int retryCount) {
        this.fetchTimeMillis = fetchTimeMillis;
        this.configValues = configValues;
        this.status = status;
        // Both delays are stored as passed, with no range or ordering check between minimum and
        // maximum.
        this.minimumDelay = minimum;
        this.maximumDelay = maximum;
        this.retryCount = retryCount;
    }

}
