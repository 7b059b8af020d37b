/*
 * Favorite actions, each with an integer code: add is 1 and remove is 2.
 */
package com.daldalia.xradio.play

enum class FavoriteType(val type : Int) {
    TYPE_ADD(1),
    TYPE_REMOVE(2)

}
