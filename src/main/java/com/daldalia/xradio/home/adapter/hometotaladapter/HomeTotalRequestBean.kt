/*
 * Holds one home-page module as read from JSON, with Gson key mappings, its layout settings and
 * the album or audio items it shows. As a MultiItemEntity its itemType is the raw display_type,
 * while getRealDisplayType combines display_type, cover_size and content_type into one of the
 * style codes 100 to 107. Items sit in content_list or live_update_list, and banner, bead and
 * history data sit in moduleContent.
 */
package com.daldalia.xradio.home.adapter.hometotaladapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 用于存放 Album 列表以及配置信息
 */
class HomeTotalRequestBean : MultiItemEntity, Serializable {
    var page_id: Long = 0L
    var page_group_id: Int = 0
    var weight: Int = 0
    var display_type: Int = 0
    var display_name: String? = null
    var target_url: String? = null
    var distribute_id: Long = 0L
    var module_code: Long = 0L
    /**
     * Reading moduleContent before it is assigned throws UninitializedPropertyAccessException, so
     * a module parsed without module_content must not be read through it.
     */
    @SerializedName("module_content")
    lateinit var  moduleContent: ModuleContent
    var requestId: String? = null
    var live_update_type: Int = 0
    lateinit var module_value: MutableList<Long>

    //0:不展示,1:展示
    var display_more: Int = MORE_INVISIBLE

    //内容类型:1 Album,2 Audio
    var content_type: Int = 0

    var content_list: MutableList<HomeTotalRequestItemBean>? = null

    @SerializedName("total_size")
    var totalSize: Int = 0

    @SerializedName("page_size")
    var pageSize: Int = 0

    //cover_size 决定格子样式: 1 小格, 2 中格, 其他为宽幅
    var cover_size = 1

    var live_update_list: MutableList<HomeTotalRequestItemBean>? = null

    //用来标记是否为第一个Item
    var firstContentFlag = false

    /**
     * Gives the adapter the raw display_type rather than the style from getRealDisplayType, so
     * every grid module shares type 0.
     */
    override val itemType: Int get() {
        return display_type
    }

    /**
     * 根据 display_type、cover_size 与 content_type 得出实际的展示样式
     */
    fun getRealDisplayType(): Int {
        // Any non-zero display_type gives a linear style. With display_type 0, cover_size 1 or 2
        // picks the small or middle grid and any other value picks the wide style. A content_type
        // other than 1, including the default 0, counts as audio; for example, display_type 0,
        // cover_size 2 and content_type 2 give GRID_MIDDLE_AUDIO, 103.
        return if (display_type == 0) {
            if (cover_size == 1) {
                if (content_type == CONTENT_TYPE_ALBUM) {
                    GRID_SMALL_ALBUM
                } else {
                    GRID_SMALL_AUDIO
                }
            } else if (cover_size == 2) {
                if (content_type == CONTENT_TYPE_ALBUM) GRID_MIDDLE_ALBUM else GRID_MIDDLE_AUDIO
            } else {
                // The wide branch returns GRID_LARGE_ALBUM whatever content_type is.
                GRID_LARGE_ALBUM
            }
        } else {
            if (content_type == CONTENT_TYPE_ALBUM) LINEAR_ALBUM else LINEAR_AUDIO
        }
    }


    companion object {
        const val MORE_INVISIBLE = 0//不展示more
        const val CONTENT_TYPE_ALBUM = 1 //Album
        const val CONTENT_TYPE_AUDIO = 2 //Audio

        /**
         * Module codes are Long so they compare directly with module_code.
         */
        const val MODULE_CODE_FM_CARD = 60001L //FM card
        const val TYPE_AUDIO = 30001L
        const val MODULE_CODE_PICTURE_TEXT = 30003L
        const val TYPE_ALBUM_MAN_ARITHMETIC = 30002L
        const val MODULE_CODE_HISTORY = 70001L  //History
        const val MODULE_CODE_BANNER = 70002L  //banner
        const val MODULE_CODE_BEAD = 70003L //bead
        const val TYPE_CATEGORY = 20001L
        const val TYPE_TAG = 20002L
        const val TYPE_RANK = 20003L

        /*
        小格样式
        */
        const val GRID_SMALL_ALBUM = 100
        const val GRID_SMALL_AUDIO = 101

        /*
        中格样式
         */
        const val GRID_MIDDLE_ALBUM = 102
        const val GRID_MIDDLE_AUDIO = 103

        /*
        宽幅样式
       */
        const val GRID_LARGE_ALBUM = 104
        const val GRID_LARGE_AUDIO = 105

        /*
        纵向线条样式
        */
        const val LINEAR_ALBUM = 106
        const val LINEAR_AUDIO = 107

        const val ALBUM_TYPE = 1
        const val AUDIO_TYPE = 2
    }
}
