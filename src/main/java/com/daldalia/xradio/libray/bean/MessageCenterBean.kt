/*
 * Message-center list item covering album, episode and comment entries, with the user, thumbs and
 * status fields each kind needs. As a MultiItemEntity its row type comes from show_type, while
 * item_type and moduleType are kept as plain fields.
 */
package com.daldalia.xradio.libray.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

class MessageCenterBean : MultiItemEntity, Serializable {

    var id: Long = 0
    var item_id: Int = 0
    var album_title: String? = null
    var album_img: String? = null
    var album_count: Int = 0
    var comment_content: String? = null
    var sound_duration: Long = 0
    var sound_size: Long = 0
    var sound_img: String? = null
    var sound_title: String? = null
    var top_comment_id: Int = 0
    var thumbs_up: Long = 0
    var thumbs_down: Long = 0
    var create_time: Long = 0
    var user_cover: String? = null
    var open_id: String? = null
    var thumbs_event: Int = 0 //This thumbs_event is to determine whether the current data is thumbed by user
    var user_id: String? = null
    var user_name: String? = null
    var comment_status: Int = 0
    var display_status: Int = 0
    var comment_id: Long = 0
    var item_type: Int = 0
    var show_type: Int = 0
    var moduleType: Int = 0

    /**
     * Multi-item adapter layout selection follows show_type, for example AUDIO_SHOW_TYPE 2 or
     * COMMENT_SHOW_TYPE 4.
     */
    override val itemType: Int
        get() = show_type

    fun getOnlineFlag(): Int {
        return online_flag
    }

    fun setOnlineFlag(online_flag: Int) {
        this.online_flag = online_flag
    }
    /**
     * Defaults to 1, unlike the other Int fields, which start at 0.
     */
    var online_flag: Int = 1
    var commented_comment: String? = null
    var commented_user_name: String? = null
    var isPlaying: Boolean = false

    companion object {
        const val ALBUM_ITEM_TYPE = 1
        const val AUDIO_ITEM_TYPE = 2
        const val ALBUM_SHOW_TYPE = 1
        const val AUDIO_SHOW_TYPE = 2
        const val COMMENT_SHOW_TYPE = 4
        const val LIKE_MODULE_TYPE = 5
        const val RECEIVED_MODULE_COMMENT_TYPE = 6
        const val MY_COMMENT_MODULE_TYPE = 7
    }

    fun getThumb_event(): Int {
        return thumbs_event
    }

    fun setThumb_event(thumbs_event: Int) {
        this.thumbs_event = thumbs_event
    }
    /**
     * Only comment_status 1 allows commenting; the default 0 means false.
     */
    fun isCanComment(): Boolean {
        return comment_status == 1
    }

    /**
     * thumbs_event 1 means liked; any other value, including the default 0, reads as not liked.
     */
    fun isLike(): Boolean {
        return thumbs_event == 1
    }
}
