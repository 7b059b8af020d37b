package app.perf.util

import perf.MetricBuilder

/** Hands a finished request record to the performance monitor. */
object MetricReporter {
    @JvmStatic
    fun report(metric: MetricBuilder) {
        metric.build()
    }
}
