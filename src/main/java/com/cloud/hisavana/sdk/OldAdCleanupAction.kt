/*
 * Runs after one creative step. If the shared count is zero, it first prunes the code seat's ads,
 * then always continues tracking from the next index.
 */
package com.cloud.hisavana.sdk

import com.cloud.hisavana.sdk.database.HSRoomDatabase
import java.util.concurrent.atomic.AtomicInteger

class OldAdCleanupAction(
    private val count: AtomicInteger,
    private val seatId: String,
    private val list: List<String>,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        if (count.get() == 0) {
            deleteStaleAds()
        }
        CreativeTracker.trackFrom(list, index + 1)
    }

    private fun deleteStaleAds() {
        val list = DefaultAdCache.codeSeatCache.get(seatId)
        // Keeps only cached ads from the newest request version; for example, versions 3, 5, 5
        // leave the two 5s, and an empty queue is left as is. It then deletes every database row
        // for the seat and logs any error.
        list?.let { queue ->
            queue.maxOfOrNull { it.adRequestVersion }?.let { maxVer ->
                queue.removeAll { it.adRequestVersion < maxVer }
            }
        }
        AdLogger.getInstance().d("DefaultDBManager", "delete old data by code seat id")
        try {
            HSRoomDatabase.getDatabase().defaultAdDao().deleteByCodeSeatId(seatId)
        } catch (e: Throwable) {
            AdLogger.getInstance().w("DefaultDBManager", "delete old ad : error msg is " + e.message)
        }
    }
}
