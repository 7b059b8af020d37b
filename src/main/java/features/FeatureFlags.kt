package features

/** Which crash-report features the settings turn on: collecting reports, ANRs and build ids. */
data class FeatureFlags(
    @JvmField val collectReports: Boolean,
    @JvmField val collectAnrs: Boolean,
    @JvmField val collectBuildIds: Boolean
)
