/*
 * Section title row in the category list; its item type 0 separates it from AllCategoryContent
 * rows, which use 1.
 */
package com.transsion.fm.content.category.bean

import androidx.annotation.Keep
import listitem.CategoryItem

@Keep
data class AllCategoryHeader(
    val title: String,
) : CategoryItem() {

    companion object {
        const val TYPE_HEADER = 0
    }

    override fun getItemType() = TYPE_HEADER

}
