package com.transsion.player.mediasession

import android.app.PendingIntent
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the media session and the floating player show of the item that plays: its texts and cover,
 * its length and position (-1 for a radio stream), the ids it is known by, and the intent that opens
 * its page. It travels in the session's custom actions under the key "MediaItem".
 */
@Parcelize
data class MediaItem(
    var title: String? = null,
    var description: String? = null,
    var coverUrl: String? = null,
    var duration: Long? = null,
    var position: Long? = null,
    var mediaId: String? = null,
    var pendingIntent: PendingIntent? = null,
    var programId: String? = null,
    var subjectId: String? = null,
    var uri: String? = null,
    var resourceUrl: String? = null,
    var extra: String? = null,
    /** "play" or "pause". */
    var state: String? = null,
    /** The intent a tap on the floating player sends (none after the item comes back from storage). */
    var clickIntent: PendingIntent? = null,
) : Parcelable {

    /** The address the item plays from: its uri, else its resource address ("" when it has neither). */
    val playUrl1: String
        get() = uri?.takeIf { it.isNotEmpty() } ?: resourceUrl ?: ""
}
