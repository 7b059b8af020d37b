package com.transsion.fm.player.api

/**
 * The sound-info view model's album pool: which album's sounds it serves. The view model keeps it
 * on the same album id as itself and its data source (updateAlbumId).
 */
class ActivityHolder {
    var albumId: String = ""
}
