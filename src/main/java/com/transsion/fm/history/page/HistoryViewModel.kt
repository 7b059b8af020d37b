/*
 * Holds the history page's paging state and starts loads and deletes for it. Each get*History
 * method launches a UI coroutine that hands this view model to HistoryFragmentViewModelHelper for
 * one tab type, passing showLoading and resetStatus through unchanged. The tab fragment observes
 * historyLiveData and editLiveData. The repository is resolved lazily and reached only through
 * getRepository.
 */
package com.transsion.fm.history.page

import androidx.lifecycle.MutableLiveData
import androidx.room.util.performSuspending
import app.scene.SceneStore
import app.registry3.HistoryRecord
import com.transsion.ad.db.scene.DbQueryTask
import com.transsion.base.BaseViewModel
import com.transsion.base.launchWithCatch as launchOnUI
import com.transsion.fm.appplayer.dialog.ServiceProvider
import com.transsion.fm.history.page.deleteItems as deleteHistoryItems

class HistoryViewModel : BaseViewModel() {

    /**
     * Resolved on the first getRepository call and then reused; getRepository casts it to
     * SceneStore, throwing ClassCastException if it is another type.
     */
    private val repository = lazy(ServiceProvider(20))

    val pageSize = 10

    var label: Int = 0

    val historyLiveData = MutableLiveData<List<HistoryRecord>>()

    val editLiveData = MutableLiveData<List<HistoryRecord>>()

    /** Offset of the last page loaded. */
    var page = 0

    fun getRepository(): SceneStore {
        return repository.value as SceneStore
    }


    /**
     * 获取所有历史记录
     */
    fun getAllHistory(showLoading: Boolean, resetStatus: Boolean) {
        launchOnUI({
            HistoryFragmentViewModelHelper.handleAllHistory(showLoading, resetStatus, this@HistoryViewModel)
        }, null)
    }

    /**
     * 获取所有专辑历史记录
     */
    fun getAlbumHistory(showLoading: Boolean, resetStatus: Boolean) {
        launchOnUI({
            HistoryFragmentViewModelHelper.handleAlbumHistory(showLoading, resetStatus, this@HistoryViewModel)
        }, null)
    }

    /**
     * 获取所有剧集历史记录
     */
    fun getEpisodeHistory(showLoading: Boolean, resetStatus: Boolean) {
        launchOnUI({
            HistoryFragmentViewModelHelper.handleEpisodeHistory(showLoading, resetStatus, this@HistoryViewModel)
        }, null)
    }

    /**
     * 获取所有在线FM历史记录
     */
    fun getOnlineRadioHistory(showLoading: Boolean, resetStatus: Boolean) {
        launchOnUI({
            HistoryFragmentViewModelHelper.handleOnlineRadioHistory(showLoading, resetStatus, this@HistoryViewModel)
        }, null)
    }

    /**
     * 获取所有短剧历史记录
     */
    fun getSyvaNixHistory(showLoading: Boolean, resetStatus: Boolean) {
        launchOnUI({
            HistoryFragmentViewModelHelper.handleSyvaNixHistory(showLoading, resetStatus, this@HistoryViewModel)
        }, null)
    }

    /**
     * Deletes the records in a UI coroutine (a whole album's history for rows of an album), then
     * runs afterDelete.
     */
    fun deleteItems(list: List<HistoryRecord>?, afterDelete: () -> Unit) {
        // Calls the top-level deleteItems through its import alias; an unqualified call here would
        // resolve to this member and recurse.
        launchOnUI({
            deleteHistoryItems(list, afterDelete)
        }, null)
    }

    /**
     * Fills bean.listenedCount with the query result for the record's albumId. The Number cast
     * accepts either an Int or a Long result, while a null or non-number result throws.
     */
    suspend fun insertAlbumListenedCount(bean: HistoryRecord) {
        val store = getRepository()
        val albumId = bean.albumId
        // Read-only query outside of a transaction
        val count = performSuspending(store.db, true, false, DbQueryTask(albumId, 22))
        bean.listenedCount = (count as Number).toInt()
    }
}
