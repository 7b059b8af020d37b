/*
 * Parcelable category page bundling a description, its items, paging data and a non-null ops
 * string.
 */
package com.transsion.syvanix.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.transsion.base.common.data.bean.Pager
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CategoryBean(
    var desc: String?,
    var list: MutableList<CategoryItemBean>?,
    var pager: Pager?,
    var ops: String
) : Parcelable
