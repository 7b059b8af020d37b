package com.transsion.push.helper

import com.transsion.push.bean.PermanentConfig
import com.transsion.push.db.PermanentItem
import java.util.concurrent.CopyOnWriteArrayList

/**
 * What the permanent push notification shows, kept for the process: the items stored in its
 * database, the server's config, its title, the page and the time of the last request.
 * [page] stays null until [PushPermanentManager.checkShow] has restored the rest from storage.
 */
object PermanentPushState {
    @JvmField
    var page: String? = null

    @JvmField
    var config: PermanentConfig? = null

    /** The title the server gave; empty when none. */
    @JvmField
    var title: String = ""

    @JvmField
    var lastRequestTime: Long = 0L

    @JvmField
    var items: CopyOnWriteArrayList<PermanentItem> = CopyOnWriteArrayList()

    /** The notification's title over the items; empty lets the first item's title show. */
    val defaultTitle: String
        get() = title

    /** Shows the permanent notification again from the stored state when its rules allow it. */
    suspend fun refresh() {
        PushPermanentManager.checkShow()
    }
}
