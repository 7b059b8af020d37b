/*
 * One filter in a trending request, given as a type/value pair.
 */
package com.transsion.fm.content.category.bean

import androidx.annotation.Keep

@Keep
data class CategoryTrendingRequestOption(
    val type: String,
    val value: String,
    @Transient
    val name: String,
)
