package com.transsion.ad.db.plan

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.gesture.DbQueryDispatcher
import com.transsion.ad.db.scene.DbQueryTask

/** The stored ad plans (table mb_ad_db_plans) of the ad plan database. */
class MbAdPlansDao(val database: RoomDatabase) {

    /** The stored plan with this id, or null. */
    suspend fun queryInTask(id: String?): MbAdDbPlans? =
        performSuspending(database, true, false, DbQueryTask(id, 5)) as MbAdDbPlans?

    /** The plans stored as valid, in their sort order. */
    @Suppress("UNCHECKED_CAST")
    suspend fun queryValidPlans(): List<MbAdDbPlans> =
        performSuspending(database, true, false, DbQueryDispatcher(1)) as List<MbAdDbPlans>
}
