/*
 * Holds a navigation page: its id, title and ordered modules.
 */
package com.transsion.fm.content.category.bean

import androidx.annotation.Keep

@Keep
data class NaviPage(
	val id: String,
	val modules: List<Module>,
	val title: String
)
