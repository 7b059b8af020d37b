/*
 * Category entry with its link data; categoryTitle is the only mutable field, so it can be filled
 * in after construction.
 */
package com.transsion.fm.content.category.bean

import androidx.annotation.Keep

@Keep
data class Item(
    val categoryPageId: String,
    val deeplink: String,
    val id: String,
    val linkType: String,
    val title: String,
    var categoryTitle: String,
)
