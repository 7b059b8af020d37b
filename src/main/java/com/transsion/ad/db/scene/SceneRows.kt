package com.transsion.ad.db.scene

import androidx.sqlite.SQLiteStatement
import app.registry3.HistoryRecord
import com.transsion.fm.download.api.JalvaRelBean

/**
 * Column lists and row binding of the two tables the scene adapters write: voice_play (the play
 * history, one row per subject) and voice_download_task (the voice downloads, one row per subject).
 * Columns are bound from index 1 in the order of their lists.
 */
object SceneRows {
    /** voice_play's columns: name, SQL type, NOT NULL (version 2, subjectId the key). */
    val VOICE_PLAY_TABLE = listOf(
        Triple("subjectId", "TEXT", true), Triple("ep", "INTEGER", true),
        Triple("subjectType", "INTEGER", false), Triple("progress", "INTEGER", true),
        Triple("totalDuration", "INTEGER", false), Triple("resourceUrl", "TEXT", false),
        Triple("title", "TEXT", false), Triple("coverUrl", "TEXT", false),
        Triple("thumbnail", "TEXT", false), Triple("averageHueLight", "TEXT", false),
        Triple("genre", "TEXT", false), Triple("ops", "TEXT", false),
        Triple("albumId", "TEXT", false), Triple("albumTitle", "TEXT", false),
        Triple("albumCover", "TEXT", false), Triple("albumCount", "INTEGER", true),
        Triple("timeStamp", "INTEGER", true), Triple("se", "INTEGER", false),
        Triple("syvaNixDescription", "TEXT", false), Triple("syvaNixVideoId", "TEXT", false),
        Triple("syvaNixSubtitleSelectId", "TEXT", false),
    )

    /** voice_download_task's columns: name, SQL type, NOT NULL (version 2, subjectId the key). */
    val VOICE_DOWNLOAD_TABLE = listOf(
        Triple("subjectId", "TEXT", true), Triple("downloadTaskId", "TEXT", true),
        Triple("createTime", "INTEGER", true), Triple("voiceType", "INTEGER", false),
        Triple("title", "TEXT", true), Triple("coverUrl", "TEXT", true),
        Triple("thumbnail", "TEXT", true), Triple("genres", "TEXT", true),
        Triple("ops", "TEXT", true), Triple("ep", "INTEGER", true),
        Triple("duration", "INTEGER", true), Triple("albumId", "TEXT", false),
        Triple("albumTitle", "TEXT", false), Triple("albumCover", "TEXT", false),
        Triple("albumCount", "INTEGER", true), Triple("se", "INTEGER", true),
        Triple("syvaNixSubtitleSelectId", "TEXT", false), Triple("syvaNixPlayProgress", "INTEGER", true),
    )

    val VOICE_PLAY_COLUMNS = VOICE_PLAY_TABLE.map { it.first }
    val VOICE_DOWNLOAD_COLUMNS = VOICE_DOWNLOAD_TABLE.map { it.first }

    fun insertSql(table: String, columns: List<String>): String =
        "INSERT OR REPLACE INTO `$table` (${columns.joinToString(",") { "`$it`" }}) " +
            "VALUES (${columns.joinToString(",") { "?" }})"

    /** Updates every column of the row whose subjectId is bound after them. */
    fun updateSql(table: String, columns: List<String>): String =
        "UPDATE OR ABORT `$table` SET ${columns.joinToString(",") { "`$it` = ?" }} WHERE `subjectId` = ?"

    /** Binds the record's columns; returns the next free index. */
    fun bindVoicePlay(statement: SQLiteStatement, row: HistoryRecord): Int {
        statement.bindText(1, row.subjectId)
        statement.bindLong(2, row.ep.toLong())
        statement.number(3, row.subjectType?.toLong())
        statement.bindLong(4, row.progress)
        statement.number(5, row.totalDuration)
        statement.text(6, row.resourceUrl)
        statement.text(7, row.title)
        statement.text(8, row.coverUrl)
        statement.text(9, row.thumbnail)
        statement.text(10, row.averageHueLight)
        statement.text(11, row.genre)
        statement.text(12, row.ops)
        statement.text(13, row.albumId)
        statement.text(14, row.albumTitle)
        statement.text(15, row.albumCover)
        statement.bindLong(16, row.albumCount.toLong())
        statement.bindLong(17, row.timeStamp)
        statement.number(18, row.se?.toLong())
        statement.text(19, row.syvaNixDescription)
        statement.text(20, row.syvaNixVideoId)
        statement.text(21, row.syvaNixSubtitleSelectId)
        return 22
    }

    /** Binds the download's columns; returns the next free index. */
    fun bindVoiceDownload(statement: SQLiteStatement, row: JalvaRelBean): Int {
        statement.bindText(1, row.subjectId)
        statement.bindText(2, row.downloadTaskId)
        statement.bindLong(3, row.createTime)
        statement.number(4, row.voiceType?.toLong())
        statement.bindText(5, row.title)
        statement.bindText(6, row.coverUrl)
        statement.bindText(7, row.thumbnail)
        statement.bindText(8, row.genres)
        statement.bindText(9, row.ops)
        statement.bindLong(10, row.ep.toLong())
        statement.bindLong(11, row.duration)
        statement.text(12, row.albumId)
        statement.text(13, row.albumTitle)
        statement.text(14, row.albumCover)
        statement.bindLong(15, row.albumCount.toLong())
        statement.bindLong(16, row.se.toLong())
        statement.text(17, row.syvaNixSubtitleSelectId)
        statement.bindLong(18, row.syvaNixPlayProgress)
        return 19
    }
}

/** Binds [value] at [index], or NULL when there is none (the scene and subtitle row adapters). */
internal fun SQLiteStatement.text(index: Int, value: String?) {
    if (value == null) bindNull(index) else bindText(index, value)
}

internal fun SQLiteStatement.number(index: Int, value: Long?) {
    if (value == null) bindNull(index) else bindLong(index, value)
}
