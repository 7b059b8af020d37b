package com.daldalia.xradio.bean

import java.io.Serializable

/**
 * 选集点赞之后返回结果
 */
data class AlbumItemLikeResult(val albumItemCount: Int = 0) : Serializable
