/*
 * Serves listening history in two forms. When signed in, loadHistory pages through server history
 * and deleteHistory removes items remotely, while the not-login pair uses a Context to read and
 * delete a history kept by the repository. Each operation writes to its own live field, so the
 * signed-in and not-login results are observed separately.
 */
package com.daldalia.xradio.libray.viewmodel

import android.content.Context
import com.daldalia.xradio.api.ApiCallback
import com.daldalia.xradio.api.ResponseData
import com.daldalia.xradio.bean.HistoryInfo
import com.transsion.bean.LiveStreamInfo
import unnamed.ApiResponse
import unnamed.BaseViewModel
import unnamed.HistoryRepository
import unnamed.RequestCacheHelper
import unnamed.AnyThreadLiveData

class LibraryHistoryDataViewModel : BaseViewModel() {

    private val repository by lazy { HistoryRepository() }
    val historyList = AnyThreadLiveData<List<HistoryInfo>>()
    val deleteResult = AnyThreadLiveData<Boolean>()

    val notLoginHistory = AnyThreadLiveData<ArrayList<LiveStreamInfo>>()
    val notLoginDeleteResult = AnyThreadLiveData<Boolean>()

    /**
     * This is a linear scan by albumId, so deduplicating n entries costs up to n² comparisons.
     */
    private fun isAlbumInList(liveStreams: ArrayList<LiveStreamInfo>, albumId: Int): Boolean {
        for (e in liveStreams) {
            if (e.albumId == albumId) {
                return true
            }
        }
        return false
    }

    fun loadHistory(pageNo: Int) {
        repository.loadHistory(pageNo, object : ApiCallback<ResponseData<List<HistoryInfo>>>() {
            override fun onSuccess(response: ApiResponse<ResponseData<List<HistoryInfo>>>?) {
                response?.apply {
                    // A null response, a null data() and a null result all yield an empty list, so
                    // observers get a list and never null from this path.
                    historyList.n(this.data()?.result ?: ArrayList())
                } ?: run {
                    historyList.n(ArrayList())
                }
            }

            override fun onCacheSuccess(response: ApiResponse<ResponseData<List<HistoryInfo>>>?) {
                super.onCacheSuccess(response)
                // Cached data is replayed through onSuccess only when RequestCacheHelper accepts
                // it, so a valid cached page reaches historyList the same way a network page does.
                if (RequestCacheHelper.isCacheValid(response)) {
                    onSuccess(response)
                }
            }

            override fun onError(response: ApiResponse<ResponseData<List<HistoryInfo>>>?) {
                super.onError(response)
            }
        })
    }

    fun deleteHistory(deleteItemList: List<LiveStreamInfo>) {
        repository.deleteHistory(deleteItemList, object : ApiCallback<ResponseData<String>>() {
            override fun onSuccess(response: ApiResponse<ResponseData<String>>?) {
                // Reports true whenever onSuccess runs, whatever the response status, and only
                // onError reports false.
                deleteResult.n(true)
            }

            override fun onError(response: ApiResponse<ResponseData<String>>?) {
                super.onError(response)
                deleteResult.n(false)
            }
        })
    }

    fun loadNotLoginHistory(context : Context){
        repository.loadNotLoginHistory(context){
            val liveListResult = ArrayList<LiveStreamInfo>()
            // shows are listed once per album, other entries are all kept
            for (e in it) {
                // Example: the entries [show album 7, episode, show album 7, show album 9] become
                // [show album 7, episode, show album 9]. The first occurrence of each album wins
                // and the original order is kept.
                if (e.isShows) {
                    val contain = isAlbumInList(liveListResult, e.albumId)
                    if (!contain) {
                        liveListResult.add(e)
                    }
                } else {
                    liveListResult.add(e)
                }
            }
            notLoginHistory.n(liveListResult)
        }
    }

    fun deleteNotLoginHistory(context: Context, deleteItemList: List<LiveStreamInfo>){
        repository.deleteNotLoginHistory(context,deleteItemList){
            notLoginDeleteResult.n(it)
        }
    }
}
