/*
 * Gathers the whole history by asking the history service for pages of ten records, starting at
 * offset zero and moving ten further each time. Each record becomes a player subject and then a
 * playlist entry for the scene cache, in the order the pages arrived. A missing service, or an
 * empty first page, gives an empty list.
 */
package com.transsion.fm.appplayer.data.sub

import com.transsion.base.deps.player.PlayerLazyProvider
import com.transsion.base.deps.player.data.SceneCacheData
import com.transsion.base.deps.utils.toPlaylist as toPlaylistBySubject
import com.transsion.fm.history.HistoryServiceImpl
import app.registry3.HistoryRecord
import app.registry3.HistoryService

object SceneCacheDataProvider : BaseSceneDataProvider() {

    val historyService by lazy(PlayerLazyProvider(27))

    override suspend fun getSceneCacheDatas(): List<SceneCacheData> {
        val fetchedRaw = mutableListOf<HistoryRecord>()
        var offset = 0
        val pageSize = 10
        // Page through the history until the service is missing or a page comes back empty
        while (true) {
            val service = historyService as HistoryService? ?: break
            val page = (service as HistoryServiceImpl).fetchHistoryWindow(pageSize, offset)
            if (page.isNullOrEmpty()) break
            fetchedRaw.addAll(page)
            offset += pageSize
        }
        val list = fetchedRaw.map { it.toPlayerSubject().toPlaylistBySubject() }
        fetchedRaw.clear()
        return list
    }
}
