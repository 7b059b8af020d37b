/*
 * Top-level payload of the all-categories data, holding only its NaviPage.
 */
package com.transsion.fm.content.category.bean

import androidx.annotation.Keep

@Keep
data class AllCategoryEntity(
    val naviPage: NaviPage
)
