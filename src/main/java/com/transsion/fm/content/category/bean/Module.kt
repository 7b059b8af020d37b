/*
 * Holds one titled module's id and its list of items.
 */
package com.transsion.fm.content.category.bean

import androidx.annotation.Keep

@Keep
data class Module(
	val id: String,
	val items: List<Item>,
	val title: String
)
