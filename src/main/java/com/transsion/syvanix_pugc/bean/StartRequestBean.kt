/*
 * Parcelable request wrapping a nullable list of StartDownloadBean entries, with no default list.
 */
package com.transsion.syvanix_pugc.bean

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class StartRequestBean(
    var items: List<StartDownloadBean>?,
) : Parcelable {
}
