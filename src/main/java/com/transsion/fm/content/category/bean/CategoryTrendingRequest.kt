/*
 * Request body for a category's trending list; page starts as null and can be changed, and perPage
 * defaults to 10.
 */
package com.transsion.fm.content.category.bean

import androidx.annotation.Keep

@Keep
data class CategoryTrendingRequest(
    val categoryPageId: String,
    val options: List<CategoryTrendingRequestOption>,
    var page: Int? = null,
    val perPage: Int? = 10,
)
