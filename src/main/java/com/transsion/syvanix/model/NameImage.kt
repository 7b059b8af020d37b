/*
 * Parcelable holder for an image URL with optional width and height.
 */
package com.transsion.syvanix.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class NameImage(var url: String?, var width: Int?, var height: Int?) : Parcelable
