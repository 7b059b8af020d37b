/*
 * Fetches the stored download info for one media id through the lazily provided manager, returning
 * null when no manager exists.
 */
package com.transsion.fm.player.download

import com.transsion.fm.download.JalvaRelManager
import com.transsion.fm.download.api.JalvaRelBean

/**
 * 同步存储时查询下载信息
 */
internal class SyncWithStorageBean(
    private val owner: PlayerDownloadProvider,
    private val mediaId: String
) {

    suspend fun load(): JalvaRelBean? {
        val service = owner.lazyInstance.value ?: return null
        return (service as JalvaRelManager).getDownloadInfo(mediaId)
    }
}
