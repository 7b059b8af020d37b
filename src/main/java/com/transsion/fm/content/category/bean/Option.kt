/*
 * Pairs a display name with the value a selector option carries.
 */
package com.transsion.fm.content.category.bean

import androidx.annotation.Keep

@Keep
data class Option(
	val name: String,
	val value: String
)
