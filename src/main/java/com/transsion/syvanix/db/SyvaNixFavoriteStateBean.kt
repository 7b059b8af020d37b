/*
 * Room row recording a subject's favorite state; subjectId is the primary key, so the table holds
 * one row per subject.
 */
package com.transsion.syvanix.db

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "favorite_state")
data class SyvaNixFavoriteStateBean(
    @PrimaryKey var subjectId: String = "",
    var favoriteNum: String? = null,
    var hasFavorite: Boolean = false,
    var favoriteTime: String? = null,
)
