package com.cloud.hisavana.sdk.common.tranmeasure

/** Told when a measured ad view counts as seen (an impression), with the measurement's data. */
interface ViewImpressionListener {
    fun onViewImpressed(data: Any?)
}
