/*
 * Holds one album or audio entry of a home module. itemType is always 0, so every entry maps to a
 * single adapter view type.
 */
package com.daldalia.xradio.home.adapter.hometotaladapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

class HomeTotalRequestItemBean : Serializable, MultiItemEntity {
    var id: Long = 0
    var album_id: Long = 0
    var audio_id: Long = 0
    var cover: String? = null
    var title_id: Int = 0
    var title: String? = null
    var size: Int = 0
    var isAlbumRank = false
    var html_url: String? = null
    var description: String? = null
    var recommendation: String? = null
    var duration: Long = 0
    var update_time: Long = 0
    var item_count: Int = 0
    /**
     * Reading album_name before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var album_name: String
    var play_count: Long = 0
    var author: String? = null
    var requestId: String? = null
    private lateinit var ab_group_ids: String
    /**
     * Public view of the private lateinit ab_group_ids, so reading it before any set throws the
     * same way.
     */
    var ab_group_id: String
        get() = ab_group_ids
        set(value) {
            ab_group_ids = value
        }
    var sound_picture: String? = null
    var resourceUrl: String? = null
    var index: Int = 0 //排名

    override val itemType: Int get() = 0
}
