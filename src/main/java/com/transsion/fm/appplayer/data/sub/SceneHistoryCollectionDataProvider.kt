/*
 * Reads the whole play history in pages of 10 from the service resolved through
 * PlayerLazyProvider(25) and converts each record to cache data. The result is then merged with
 * the history collection list in AppUtils2: a cached entry replaces a history entry with the same
 * cacheId, and cached entries the service did not return go first.
 */
package com.transsion.fm.appplayer.data.sub

import com.transsion.base.deps.player.PlayerLazyProvider
import com.transsion.base.deps.player.data.SceneCacheData
import com.transsion.base.deps.utils.toPlaylist as toPlaylistBySubject
import com.transsion.fm.history.HistoryServiceImpl
import app.registry3.HistoryRecord
import utils.AppUtils

internal object SceneHistoryCollectionDataProvider : BaseSceneDataProvider() {
    /**
     * Resolved on first access. When the service is null, the safe call yields null and the loop
     * stops on its first pass, leaving the history empty.
     */
    private val historyService by lazy(PlayerLazyProvider(25))

    override suspend fun getSceneCacheDatas(): List<SceneCacheData> {
        val pageSize = 10
        val allHistoryData = ArrayList<HistoryRecord>()
        var currentIndex = 0
        while (true) {
            // currentIndex goes 0, 10, 20… and is passed as the offset. The loop ends only at the first
            // null or empty result.
            val pageList = (historyService as HistoryServiceImpl?)?.fetchHistoryPage(
                limit = pageSize,
                offset = currentIndex
            )
            if (pageList.isNullOrEmpty()) break
            allHistoryData.addAll(pageList)
            currentIndex += pageSize
        }
        // associateBy keeps the last element for a repeated cacheId.
        val historyDataMap = app.utils.AppUtils2.historyCollectionList?.filterIsInstance<SceneCacheData>()?.associateBy { it.cacheId }.orEmpty()
        val historyData = allHistoryData.map { it.toPlayerSubject().toPlaylistBySubject() }.map {
            historyDataMap[it.cacheId] ?: it
        }
        val historyDataIdSet = historyData.map { it.cacheId }.toSet()
        // Locally cached entries that the history service did not return come first
        val localHistoryCache = historyDataMap.values
            .filter { !historyDataIdSet.contains(it.cacheId) }
        allHistoryData.clear()
        // Example: the service returns ids [a, b] and the cache holds [b, c]. The result is [c, a,
        // cached b].
        return localHistoryCache + historyData
    }
}
