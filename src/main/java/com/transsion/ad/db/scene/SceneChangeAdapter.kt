package com.transsion.ad.db.scene

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.registry3.HistoryRecord

/**
 * Changes a play history row (voice_play), found by its subject: [kind] 8 deletes it, any other
 * kind writes back all of its columns.
 */
class SceneChangeAdapter(private val kind: Int) : EntityDeleteOrUpdateAdapter<Any?>() {

    override fun createQuery(): String = when (kind) {
        8 -> "DELETE FROM `voice_play` WHERE `subjectId` = ?"
        else -> SceneRows.updateSql("voice_play", SceneRows.VOICE_PLAY_COLUMNS)
    }

    override fun bind(statement: SQLiteStatement, entity: Any?) {
        val row = entity as HistoryRecord
        when (kind) {
            8 -> statement.bindText(1, row.subjectId)
            else -> statement.bindText(SceneRows.bindVoicePlay(statement, row), row.subjectId)
        }
    }

    /** Deletes or updates [entity]'s row on [connection] (the name the history store calls it by). */
    fun e(connection: SQLiteConnection, entity: Any?) = handle(connection, entity)
}
