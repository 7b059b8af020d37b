package store

import com.transsion.ad.db.scene.RoomInsertAdapter

/** A dao that stores list items through its insert adapter. */
interface ItemStore {
    val insertAdapter: RoomInsertAdapter
}
