/*
 * Holds one cached voice item's metadata together with mutable state: its download task id, voice
 * type, selected subtitle id and play progress.
 */
package com.transsion.fm.download.api

import androidx.annotation.Keep
import com.transsion.base.download.db.DownloadTaskBean

/**
 * Voice cache item
 */
@Keep
data class JalvaRelBean(
    val subjectId: String,
    var downloadTaskId: String,
    val createTime: Long,
    var voiceType: Int? = null,
    val title: String,
    val coverUrl: String,
    val thumbnail: String,
    val genres: String,
    val ops: String,
    val ep: Int,
    val duration: Long,
    val albumId: String? = null,
    val albumTitle: String? = null,
    val albumCover: String? = null,
    val albumCount: Int = 0,
    val se: Int = 0,
    var syvaNixSubtitleSelectId: String? = null,
    var syvaNixPlayProgress: Long = 0L
) {
    /**
     * Declared in the body rather than the constructor, so equals, hashCode, toString and copy
     * ignore it; it stays null until assigned.
     */
    var taskBean: DownloadTaskBean? = null
}
