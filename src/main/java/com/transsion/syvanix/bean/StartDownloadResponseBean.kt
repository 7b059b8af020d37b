/*
 * Parcelable holder for a nullable nextDlType, which the constructor defaults to 0.
 */
package com.transsion.syvanix.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class StartDownloadResponseBean(
    var nextDlType: Int? = 0
): Parcelable
