/*
 * Marks a list item's position as a Serializable value that can be passed around.
 */
package com.daldalia.xradio.shows.mode

import java.io.Serializable

data class ItemPageEntity(val itemPosition:Int): Serializable
