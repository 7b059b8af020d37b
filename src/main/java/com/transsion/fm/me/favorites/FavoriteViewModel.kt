/*
 * Loads one page of favorites for a tab, fills each item's listening history from the history
 * service, and publishes the result. getFavorite posts a Pair of the refresh flag and the response
 * to favoritesLiveData only after insertHistory has written progress and counts into the items, so
 * observers see the updated items. updateHistory reruns that step on a list that is already
 * loaded.
 */
package com.transsion.fm.me.favorites

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.AppLiveData
import com.transsion.base.BaseViewModel
import com.transsion.base.launchWithCatch as launch
import com.transsion.fm.home.subpage.online.ServiceFactory
import com.transsion.fm.me.favorites.data.FavoriteItem
import com.transsion.fm.me.favorites.tab.FavoriteRefreshCallback

class FavoriteViewModel : BaseViewModel() {

    val favoriteService by lazy { ServiceFactory.getFavoriteService() }
    private val historyService by lazy { ServiceFactory.getHistoryService() }

    val favoritesLiveData: AppLiveData<Any?> = AppLiveData()
    val progressLiveData = AppLiveData<Any?>()
    val pageSize = 10

    var currentTabId: String? = null

    /**
     * Each call asks for pageSize (10) items; the second block posts the pair with null, so the
     * observer still learns whether the request was a refresh.
     */
    fun getFavorite(tabId: String?, isRefresh: Boolean) {
        launch(
            {
                val response = favoriteService.getFavorite(tabId, pageSize)
                insertHistory(response?.results?.flatMap { it.items })
                favoritesLiveData.postValue(isRefresh to response)
            },
            {
                favoritesLiveData.postValue(isRefresh to null)
            }
        )
    }


    /**
     * Changes the items in place: albums get albumPlayedCount from their album id, or 0 when there
     * is no id, service or record; other items copy progress and duration only when a record is
     * found, and otherwise keep their old values.
     */
    suspend fun insertHistory(items: List<FavoriteItem>?) {
        if (items == null) return

        items.forEach { item ->
            when {
                item.album != null -> {
                    // 查询专辑已播放数量
                    val created = item.album.albumId?.let { historyService?.fetchHistoryById(it) }
                    item.albumPlayedCount = created ?: 0
                }

                else -> {
                    // 查询单个音频的历史记录
                    val soundId = item.subject?.subjectId ?: ""
                    val history = historyService?.findHistory(soundId)
                    if (history != null) {
                        item.progress = history.progress
                        item.totalDuration = history.totalDuration ?: 0L
                    }
                }
            }
        }
    }

    /**
     * The callback runs only after every item has been updated.
     */
    fun updateHistory(response: ArrayList<FavoriteItem>?, refreshCallback: FavoriteRefreshCallback?) {
        launch(
            {
                insertHistory(response)
                refreshCallback?.invoke()
            },
            null
        )
    }
}
