package com.transsion.fm.radio.detail.model

import androidx.annotation.Keep
import com.transsion.base.common.data.bean.Content
import com.transsion.base.common.data.bean.Subject

/**
 * 内容项数据类
 * 包含单个内容项的基本信息
 *
 * @property id 内容ID
 * @property title 内容标题
 * @property coverUrl 封面图URL
 * @property type 内容类型
 * @property duration 时长（格式化后的字符串）
 * @property playCount 播放次数（格式化后的字符串）
 * @property isFavorite 是否已收藏
 * @property subject 关联的专辑信息
 * @property content 详细内容信息
 * @property sounds 音频列表
 * @property genres 流派/类型列表
 */
@Keep
data class ContentItem(
    val id: String = "",
    val title: String = "",
    val coverUrl: String = "",
    val type: String = "",
    val duration: String = "",
    val playCount: String = "",
    val isFavorite: Boolean = false,
    val subject: Subject? = null,
    val content: Content? = null,
    val sounds: List<Sound>? = null,
    val genres: List<String>? = null,
    val tags: List<String>? = null,
    val coverThumbnail: String? = null,
    val soundNum: Int? = null,
    val entranceSubjectId: String? = null,
)
