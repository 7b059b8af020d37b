package com.transsion.push.db

import androidx.room.RoomDatabase

/** Schema of the voice download database: the voice_download_task table, one row per subject. */
class DatabaseOpenDelegate(database: RoomDatabase) : TableOpenDelegate(
    database, 2, "voice_download_task",
    listOf(
        Triple("subjectId", "TEXT", true),
        Triple("downloadTaskId", "TEXT", true),
        Triple("createTime", "INTEGER", true),
        Triple("voiceType", "INTEGER", false),
        Triple("title", "TEXT", true),
        Triple("coverUrl", "TEXT", true),
        Triple("thumbnail", "TEXT", true),
        Triple("genres", "TEXT", true),
        Triple("ops", "TEXT", true),
        Triple("ep", "INTEGER", true),
        Triple("duration", "INTEGER", true),
        Triple("albumId", "TEXT", false),
        Triple("albumTitle", "TEXT", false),
        Triple("albumCover", "TEXT", false),
        Triple("albumCount", "INTEGER", true),
        Triple("se", "INTEGER", true),
        Triple("syvaNixSubtitleSelectId", "TEXT", false),
        Triple("syvaNixPlayProgress", "INTEGER", true),
    )
)
