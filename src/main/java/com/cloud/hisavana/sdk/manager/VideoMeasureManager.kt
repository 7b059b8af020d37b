package com.cloud.hisavana.sdk.manager

import android.os.Handler
import android.os.Looper
import app.dispatch2.MaintenanceTask
import com.cloud.hisavana.sdk.AdHolder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Measures the on-screen video ads: while the list holds ads, a measuring pass (MaintenanceTask 4,
 * which posts each live holder's measure) runs every MEASURE_INTERVAL_MS on the main thread.
 */
object VideoMeasureManager {
    private const val MEASURE_INTERVAL_MS = 1000L

    /** The ads being measured, oldest first (at most 20, kept by the callers). */
    @JvmField
    val measureList: CopyOnWriteArrayList<AdHolder> = CopyOnWriteArrayList()

    /** The same list, as the measuring pass reads it. */
    @JvmField
    val holders: CopyOnWriteArrayList<AdHolder> = measureList

    /** The main-thread handler the measure list is changed on (DispatchRunnable 2 and 3). */
    @JvmField
    val handler = Handler(Looper.getMainLooper())
    private var measuring = false

    private val measureTask = object : Runnable {
        override fun run() {
            MaintenanceTask(4).run()
            if (measuring) {
                handler.postDelayed(this, MEASURE_INTERVAL_MS)
            }
        }
    }

    /** Starts the periodic pass; a call while it runs changes nothing. */
    @JvmStatic
    fun startMeasure() {
        if (measuring) return
        measuring = true
        handler.postDelayed(measureTask, MEASURE_INTERVAL_MS)
    }

    @JvmStatic
    fun stopMeasure() {
        measuring = false
        handler.removeCallbacks(measureTask)
    }
}
