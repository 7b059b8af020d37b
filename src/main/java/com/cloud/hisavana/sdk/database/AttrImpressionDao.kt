/*
 * Writes attribution impressions. The insertion adapter turns each AttrImpressionEntity into one
 * row of attr_impression_room, binding its four fields in the query's column order.
 */
package com.cloud.hisavana.sdk.database

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.cloud.hisavana.sdk.AttrImpressionEntity

/** The ad impressions kept for attribution (table attr_impression_room); _id 0 takes the next id. */
class AttrImpressionDao(@JvmField val database: RoomDatabase) {

    @JvmField
    val insertionAdapter: EntityInsertionAdapter<AttrImpressionEntity> =
        object : EntityInsertionAdapter<AttrImpressionEntity>(database) {
            // With OR ABORT, a conflicting row ends the statement with an error instead of
            // replacing an existing row.
            override fun createQuery(): String =
                "INSERT OR ABORT INTO `attr_impression_room` (`_id`,`pkg`,`imp_ts`,`ad_creative_id`) VALUES (nullif(?, 0),?,?,?)"

            override fun bind(statement: SupportSQLiteStatement, entity: AttrImpressionEntity) {
                // Indices start at 1 and follow the column list: 1 _id, 2 pkg, 3 imp_ts, 4
                // ad_creative_id.
                statement.bindLong(1, entity._id.toLong())
                statement.bindString(2, entity.pkg)
                statement.bindLong(3, entity.imp_ts)
                statement.bindString(4, entity.ad_creative_id)
            }
        }
}
