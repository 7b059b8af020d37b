package com.transsion.push.db

import androidx.room.RoomDatabase

/** Schema of the play history database: the voice_play table, one row per subject. */
class OpenHelper(database: RoomDatabase) : TableOpenDelegate(
    database, 2, "voice_play",
    listOf(
        Triple("subjectId", "TEXT", true),
        Triple("ep", "INTEGER", true),
        Triple("subjectType", "INTEGER", false),
        Triple("progress", "INTEGER", true),
        Triple("totalDuration", "INTEGER", false),
        Triple("resourceUrl", "TEXT", false),
        Triple("title", "TEXT", false),
        Triple("coverUrl", "TEXT", false),
        Triple("thumbnail", "TEXT", false),
        Triple("averageHueLight", "TEXT", false),
        Triple("genre", "TEXT", false),
        Triple("ops", "TEXT", false),
        Triple("albumId", "TEXT", false),
        Triple("albumTitle", "TEXT", false),
        Triple("albumCover", "TEXT", false),
        Triple("albumCount", "INTEGER", true),
        Triple("timeStamp", "INTEGER", true),
        Triple("se", "INTEGER", false),
        Triple("syvaNixDescription", "TEXT", false),
        Triple("syvaNixVideoId", "TEXT", false),
        Triple("syvaNixSubtitleSelectId", "TEXT", false),
    )
)
