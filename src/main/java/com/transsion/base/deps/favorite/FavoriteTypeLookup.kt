/*
 * Maps a content type string back to its enum, defaulting to SUBJECT.
 */
package com.transsion.base.deps.favorite

internal object FavoriteTypeLookup {
    fun findByValue(value: String?): FavoriteResourceType {
        return FavoriteResourceType.entries.find { it.value == value } ?: FavoriteResourceType.SUBJECT
    }
}
