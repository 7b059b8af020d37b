/*
 * Holds display-ready strings and visibility flags for a radio detail header. Strings default to
 * empty, the tuned-in and favorited counts start visible while their units start hidden, and
 * isFavorite starts false.
 */
package com.transsion.fm.radio.detail.model

import androidx.annotation.Keep

@Keep
data class RadioDetailHeader(
    val title: String = "",
    val coverUrl: String = "",
    val blurKey: String = "",
    val tags: List<String> = emptyList(),
    val description: String = "",
    val tunedIn: String = "",
    val favorited: String = "",
    val tunedInUnit: String = "",
    val favoritedUnit: String = "",
    val isTunedInVisible: Boolean = true,
    val isFavoritedVisible: Boolean = true,
    val isTunedInUnitVisible: Boolean = false,
    val isFavoritedUnitVisible: Boolean = false,
    val isFavorite: Boolean = false
)
