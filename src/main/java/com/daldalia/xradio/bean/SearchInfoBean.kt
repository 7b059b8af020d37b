/*
 * Groups one kind of search result with its counts, hint texts and items, and reports its type as
 * the item type that a multi-item list adapter reads to pick a layout.
 */
package com.daldalia.xradio.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.io.Serializable

class SearchInfoBean : Serializable, MultiItemEntity {

    /**
     * Must be set before itemType or getType is read, or they throw.
     */
    private var type: Int? = null
    private var pv: Int? = null
    var size = 0
    var suggestion: String? = null
    var total = 0
    var hot: String? = null
    var hint: String? = null
    var items: List<SearchItemInfoBean>? = null
    override val itemType: Int get() {
        return type!!
    }

    fun setType(type: Int) {
        this.type = type
    }

    fun getType(): Int {
        return type!!
    }

    fun setPv(pv: Int) {
        this.pv = pv
    }

    fun getPv(): Int {
        return pv!!
    }

    companion object {
        const val TYPE_SHOW = 1
        const val TYPE_EPISODES = 2
        const val TYPE_ONLINE = 3
        const val TYPE_FM = 4
    }
}
