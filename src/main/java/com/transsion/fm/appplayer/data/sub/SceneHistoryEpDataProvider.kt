/*
 * Reads the whole play history in pages of 10 from the service resolved through
 * PlayerLazyProvider(26) using fetchHistoryRange. Each record is returned as cache data in the
 * service's order, with no local cache merged in.
 */
package com.transsion.fm.appplayer.data.sub

import com.transsion.base.deps.player.PlayerLazyProvider
import com.transsion.base.deps.player.data.SceneCacheData
import com.transsion.base.deps.utils.toPlaylist as toPlaylistBySubject
import com.transsion.fm.history.HistoryServiceImpl
import app.registry3.HistoryRecord

internal object SceneHistoryEpDataProvider : BaseSceneDataProvider() {
    private val historyService by lazy(PlayerLazyProvider(26))

    override suspend fun getSceneCacheDatas(): List<SceneCacheData> {
        val pageSize = 10
        val allHistoryData = ArrayList<HistoryRecord>()
        var currentIndex = 0
        while (true) {
            // The offset is the second argument and grows 0, 10, 20 and so on. The loop stops at
            // the first null or empty page.
            val pageList = (historyService as HistoryServiceImpl?)?.fetchHistoryRange(
                pageSize,
                currentIndex
            )
            if (pageList.isNullOrEmpty()) break
            allHistoryData.addAll(pageList)
            currentIndex += pageSize
        }
        val historyData = allHistoryData.map { it.toPlayerSubject().toPlaylistBySubject() }
        allHistoryData.clear()
        return historyData
    }
}
