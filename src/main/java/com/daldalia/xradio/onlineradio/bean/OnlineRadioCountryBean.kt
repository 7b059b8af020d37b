/*
 * A country with its station count that can act either as a list row or as a section header
 * through isTag, and that is sortable by name through PinyinSortUtil.
 */
package com.daldalia.xradio.onlineradio.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.daldalia.xradio.onlineradio.adapter.OnlineItemType
import unnamed.PinyinSortUtil
import java.io.Serializable

data class OnlineRadioCountryBean(
    val id: Long = 0,
    val name: String? = null,
    val radioCount: Int = 0,
    val isTag: Boolean = false
) : Serializable, PinyinSortUtil.Sortable, MultiItemEntity {
    /**
     * isTag rows use the TITLE layout type and all other rows use CONTENT.
     */
    override val itemType: Int
        get() = if (isTag) OnlineItemType.TITLE.type else OnlineItemType.CONTENT.type

    /**
     * name!! throws when name is null, so every sorted entry needs a name.
     */
    override fun getString(): String = name!!
}
