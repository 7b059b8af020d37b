package com.transsion.fm.appplayer.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.transsion.base.common.data.bean.Album
import com.transsion.base.common.data.bean.Subject

/**
 * 推荐内容的数据模型
 * 使用@Keep注解避免被混淆
 */
@Keep
data class RecommendResponseModel(
    @SerializedName("contentType") var contentType: String? = null,  // 内容类型
    @SerializedName("album") var album: Album? = null,  // 专辑信息
    @SerializedName("sound") var sound: Subject? = null,  // 单曲信息
)
