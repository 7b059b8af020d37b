/*
 * One category page, made up of its id, its title and the Selector list shown for it.
 */
package com.transsion.fm.content.category.bean

import androidx.annotation.Keep

@Keep
data class CategoryPage(
    val id: String,
    val selectors: List<Selector>,
    val title: String
)
