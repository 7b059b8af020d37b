/*
 * Holds one group of favorite items within a response.
 */
package com.transsion.fm.me.favorites.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class FavoriteGroup(
    val items: List<FavoriteItem>
) : Serializable
