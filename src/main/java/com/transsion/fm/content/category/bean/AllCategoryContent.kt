/*
 * Wraps one Item as a list row whose item type, 1, sets it apart from AllCategoryHeader rows.
 */
package com.transsion.fm.content.category.bean

import androidx.annotation.Keep
import listitem.CategoryItem

@Keep
data class AllCategoryContent(
    val item: Item,
): CategoryItem() {

    companion object {
        const val TYPE_CONTENT = 1
    }

    override fun getItemType() = TYPE_CONTENT
}
