package com.transsion.push.db

import androidx.room.RoomDatabase

/** Schema of the push message database: the MSG table, one row per message (MsgBean). */
class PushDatabaseOpenHelper(database: RoomDatabase) : TableOpenDelegate(
    database, 1, "MSG",
    listOf(
        Triple("id", "INTEGER", true),
        Triple("deep_link", "TEXT", false),
        Triple("desc", "TEXT", false),
        Triple("image", "TEXT", false),
        Triple("message_id", "TEXT", false),
        Triple("source", "TEXT", false),
        Triple("style", "TEXT", false),
        Triple("title", "TEXT", false),
        Triple("type", "TEXT", false),
        Triple("receive_time", "INTEGER", false),
        Triple("msg_status", "INTEGER", true),
        Triple("show_time", "INTEGER", false),
        Triple("force_show", "INTEGER", true),
        Triple("has_screen_on", "INTEGER", true),
        Triple("built_in", "INTEGER", true),
        Triple("permanent_msg_status", "INTEGER", true),
    )
)
