package com.transsion.fm.player.core.handler

import com.transsion.fm.player.PlayerSupplier
import com.transsion.fm.player.core.PlayerSubjectController
import pool.ByteArrayPool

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
)
