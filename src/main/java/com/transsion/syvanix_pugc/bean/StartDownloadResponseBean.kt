/*
 * Parcelable result with one nullable nextDlType, set to 0 when the constructor gets none.
 */
package com.transsion.syvanix_pugc.bean

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class StartDownloadResponseBean(
    var nextDlType: Int? = 0
) : Parcelable
