package com.transsion.base.deps.favorite

/**
 * 收藏变更信息。
 *
 * @param id 标识 ID
 * @param type 资源类型
 * @param isFavorite 是否已收藏
 */
data class FavoriteChange(val id: String, val type: FavoriteResourceType, val isFavorite: Boolean)
