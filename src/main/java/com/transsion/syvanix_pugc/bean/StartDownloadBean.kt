/*
 * Parcelable download target holding a subject id, a resource id and an episode, which defaults to
 * 0.
 */
package com.transsion.syvanix_pugc.bean

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class StartDownloadBean(
    var subjectId: String?,
    var resourceId: String?,
    var episode: Int? = 0
) : Parcelable {
}
