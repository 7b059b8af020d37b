package com.transsion.ad.db.scene

import androidx.room.EntityInsertAdapter

/** A dao's insert statement for its entity rows (their type is checked by the subclass's bind). */
abstract class RoomInsertAdapter : EntityInsertAdapter<Any?>()
