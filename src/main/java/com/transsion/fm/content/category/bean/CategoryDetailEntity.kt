/*
 * Detail-page payload that pairs the CategoryPage with its recommended Content items.
 */
package com.transsion.fm.content.category.bean

import androidx.annotation.Keep
import com.transsion.base.common.data.bean.Content

@Keep
data class CategoryDetailEntity(
    val categoryPage: CategoryPage,
    val recommendItems: List<Content>,
)
