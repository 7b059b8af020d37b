/*
 * Wraps a nullable list of StartDownloadBean items in one Parcelable object.
 */
package com.transsion.syvanix.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class StartRequestBean(
    var items: List<StartDownloadBean>?
): Parcelable
