/*
 * A location entry that can be sorted by its pinyin string and shown in a multi-type list, where
 * isTag marks header rows.
 */
package com.daldalia.xradio.ugc.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.daldalia.xradio.onlineradio.adapter.OnlineItemType
import unnamed.PinyinSortUtil

import java.io.Serializable

data class LocationBean(
    val id: Int = 0,
    val short_name: String? = null,
    var isChecked: Boolean = false,
    val isTag: Boolean = false,
    val operate: Int = 0,
    var isDefault: Boolean = false
) : Serializable, PinyinSortUtil.SortItem, MultiItemEntity {

    /**
     * Tag rows render as TITLE and every other row as CONTENT.
     */
    override val itemType: Int
        get() = if (isTag) OnlineItemType.TITLE.type else OnlineItemType.CONTENT.type


    /**
     * This is the sort key. It throws if short_name is null, so every item that gets sorted needs
     * a name.
     */
    override fun getString(): String {
        return short_name!!
    }
}
