package com.google.firebase.sessions

/**
 * The DataCollectionStatus class presents the subscriber status (for data collection) for all
 * subscribed SDKs
 */
internal data class DataCollectionStatus(
    val performance: DataCollectionState,
    val crashlytics: DataCollectionState,
    val sessionSamplingRate: Double
)
