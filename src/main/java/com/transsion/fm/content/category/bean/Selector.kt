/*
 * Groups a selector's list of options under an id and type.
 */
package com.transsion.fm.content.category.bean

import androidx.annotation.Keep

@Keep
data class Selector(
	val id: String,
	val options: List<Option>,
	val type: String
)
