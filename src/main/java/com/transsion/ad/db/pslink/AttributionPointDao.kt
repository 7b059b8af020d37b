package com.transsion.ad.db.pslink

import ad.db.query.AttributionQuery
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending

/** The pending attribution reports of PS-link ads (table attribution_points). */
class AttributionPointDao(val database: RoomDatabase) {

    /**
     * The report to send next at [timelinePoint]: one at least 5 s old, clicks first, then the
     * fewest failures, then the newest; null when none is due.
     */
    suspend fun nextPoint(timelinePoint: Long): AttributionPoint? =
        performSuspending(database, true, false, AttributionQuery(this, timelinePoint)) as AttributionPoint?
}
