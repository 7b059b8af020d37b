package app.parcel

import androidx.room.RoomDatabase

/**
 * The push message table's dao: its queries run through the database it was made for
 * (the MSG statements of DbQueryDispatcher).
 */
class MsgDao(val database: RoomDatabase)
