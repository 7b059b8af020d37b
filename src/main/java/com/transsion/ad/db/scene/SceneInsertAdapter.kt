package com.transsion.ad.db.scene

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.registry3.HistoryRecord
import com.transsion.fm.download.api.JalvaRelBean

/**
 * Inserts a dao's rows, replacing a row of the same subject: [kind] 7 writes a voice download
 * (voice_download_task), any other kind a play history record (voice_play).
 */
class SceneInsertAdapter(private val kind: Int) : RoomInsertAdapter() {

    override fun createQuery(): String = when (kind) {
        7 -> SceneRows.insertSql("voice_download_task", SceneRows.VOICE_DOWNLOAD_COLUMNS)
        else -> SceneRows.insertSql("voice_play", SceneRows.VOICE_PLAY_COLUMNS)
    }

    override fun bind(statement: SQLiteStatement, entity: Any?) {
        when (kind) {
            7 -> SceneRows.bindVoiceDownload(statement, entity as JalvaRelBean)
            else -> SceneRows.bindVoicePlay(statement, entity as HistoryRecord)
        }
    }

    /** Inserts [entity] on [connection] (the name the history store calls it by). */
    fun g(connection: SQLiteConnection, entity: Any?) = insert(connection, entity)
}
