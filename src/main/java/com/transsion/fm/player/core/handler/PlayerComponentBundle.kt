package com.transsion.fm.player.core.handler

import com.transsion.fm.player.PlayerSupplier
import com.transsion.fm.player.core.PlayerSubjectController
import pool.ByteArrayPool
import com.transsion.fm.player.source.PlayerSourceType

/**
 * 聚合 PlayerSubjectController 与三套播放器，集中页面组件依赖。
 *
 * @property uiCoordinator UI协调器
 * @property primaryPlayer 主播放器
 * @property secondaryPlayer 第二播放器
 * @property tertiaryPlayer 第三播放器
 */
class PlayerComponentBundle(
    byteArrayPool: ByteArrayPool,
    val uiCoordinator: PlayerSubjectController,
    val primaryPlayer: PlayerSupplier,
    val secondaryPlayer: PlayerSupplier?,
    val tertiaryPlayer: PlayerSupplier?
) {
    /** Whether the screen plays its own list (the playlist-mode supplier). */
    fun isPlayingProvider(): Boolean = primaryPlayer() as Boolean

    /** Whether the outside list has a page before the current one. */
    fun canNavigateProvider(): Boolean = secondaryPlayer?.invoke() as Boolean? ?: false

    fun sourceType(): PlayerSourceType? = tertiaryPlayer?.invoke() as PlayerSourceType?
}
