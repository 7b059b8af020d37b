/*
 * Advances to the next item through the ApiRequests callback, and does nothing when that callback
 * is null.
 */
package com.transsion.fm.player.core

import app.core2.ApiRequests

internal class PlayErrorNext {

    fun notifyNext() {
        ApiRequests.cancelCallback?.next()
    }
}
