package com.transsion.ad.db.scene

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.transsion.fm.download.api.JalvaRelBean

/** Writes back every column of a voice download's row (voice_download_task), found by its subject. */
class SceneUpdateAdapter(private val kind: Int) : EntityDeleteOrUpdateAdapter<Any?>() {

    override fun createQuery(): String =
        SceneRows.updateSql("voice_download_task", SceneRows.VOICE_DOWNLOAD_COLUMNS)

    override fun bind(statement: SQLiteStatement, entity: Any?) {
        val row = entity as JalvaRelBean
        val next = SceneRows.bindVoiceDownload(statement, row)
        statement.bindText(next, row.subjectId)
    }

    /** Writes back [entity]'s row on [connection] (the name the download dao calls it by). */
    fun update(connection: SQLiteConnection, entity: Any?) = handle(connection, entity)
}
