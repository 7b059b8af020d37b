/*
 * Parcelable sound reference whose nullable fields default to empty text and zero, so it can
 * travel in a Bundle or an Intent.
 */
package com.transsion.fm.radio.detail.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Sound(
    val soundId: String? = "",
    val soundType: Int? = 0,
    val title: String? = "",
) : Parcelable
