package com.transsion.syvanix.db

import androidx.annotation.Keep

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
@Keep
data class SyvaNixFavoriteStateBean(
    var subjectId: String = "",
    var favoriteNum: String? = null,
    var hasFavorite: Boolean = false,
    var favoriteTime: String? = null,
)
