/*
 * Parcelable item naming a subject, resource and episode; episode is 0 when the constructor omits
 * it.
 */
package com.transsion.syvanix.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class StartDownloadBean(
    var subjectId: String?,
    var resourceId: String?,
    var episode: Int? = 0
): Parcelable
