package upgradereport

import android.util.Log
import upgradelog.UpgradeLog

/**
 * Keeps count of the version-update module's GAID reads: how many there were and when the last
 * one was, written to the debug log while that is on.
 */
class UpgradeTracker private constructor() {
    @Volatile
    var gaidRequestCount: Int = 0
        private set

    @Volatile
    var lastGaidRequestTime: Long = 0L
        private set

    fun onGaidRequested() {
        gaidRequestCount++
        lastGaidRequestTime = System.currentTimeMillis()
        if (UpgradeLog.debugEnabled) {
            Log.d("upgradeSdkLog", "gaid requested, count=$gaidRequestCount")
        }
    }

    companion object {
        @JvmStatic
        val instance: UpgradeTracker by lazy { UpgradeTracker() }
    }
}
