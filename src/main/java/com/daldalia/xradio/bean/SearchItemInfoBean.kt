/*
 * Carries one search hit as a flat, serializable set of fields. Numbers default to zero and text
 * fields to null when a result leaves them unset.
 */
package com.daldalia.xradio.bean

import java.io.Serializable

class SearchItemInfoBean : Serializable {

    var id: Long = 0

    var name: String? = null

    var author: String? = null

    var size: Int = 0

    var create_time: Long = 0

    var cover_url: String? = null

    var html_url: String? = null

    var ps: String? = null

    var description: String? = null

    var item_count: Int = 0

    var update_time: Long = 0

    var basic_play_count: Int = 0

    var play_count: Int = 0

    var real_play_count: Int = 0

    /**
     * Private and nullable behind explicit accessors. The getter returns null until set, while the
     * setter accepts only a non-null value; the next three fields work the same way.
     */
    private var focus_type: Int? = null

    var duration: Int = 0

    var publish_time: Long = 0

    var source_url: String? = null

    private var source_type: Int? = null

    private var index: Int? = null

    private var hot_flag: Int? = null

    var album_id: Long = 0

    var resource_id: Int = 0

    var language: String? = null

    /**
     * Reached through getResourceUrl and setResourceUrl rather than names built from the field.
     * Unlike the four fields above, its setter also accepts null.
     */
    private var resource_url: String? = null

    var stationName: String? = null

    var radio_status: String? = null

    var frequency: Int = 0

    var radio_url: String? = null

    var isLike: Boolean = false

    fun getFocus_type(): Int? {
        return focus_type
    }

    fun setFocus_type(focus_type: Int) {
        this.focus_type = focus_type
    }

    fun getSource_type(): Int? {
        return source_type
    }

    fun setSource_type(source_type: Int) {
        this.source_type = source_type
    }

    fun getIndex(): Int? {
        return index
    }

    fun setIndex(index: Int) {
        this.index = index
    }

    fun getHot_flag(): Int? {
        return hot_flag
    }

    fun setHot_flag(hot_flag: Int) {
        this.hot_flag = hot_flag
    }

    fun getResourceUrl(): String? {
        return resource_url
    }

    fun setResourceUrl(resourceUrl: String?) {
        resource_url = resourceUrl
    }

}
