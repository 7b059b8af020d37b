package com.transsion.fm.ugc.publish.profile.model

import androidx.annotation.Keep
import com.transsion.base.common.data.bean.Subject

/**
 * Album entry extending Subject with an id, a type and a sound count, each nullable.
 */
@Keep
data class UGCAlbumItem(
    val albumId: String? = null,
    val albumType: Int? = null,  // 音频类型  1 原创   2 合辑
    val soundNum: Int? = null,  // 音频个数
) : Subject()
