/*
 * Loads and deletes download entries for the download manager page, all inside viewModelScope so
 * the work stops when the ViewModel is cleared. getDownloaded and getDownloading each read the
 * full download list from the manager in downloadedData. They keep the entries matching their
 * status, wrap them as DownloadWrapItem and pass the list to the one shared loadState. deleteItems
 * runs the other way, flattening wrapper items back into JalvaRelBean records before asking the
 * manager to remove them.
 */
package com.transsion.fm.download.page

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.AppLiveData
import androidx.lifecycle.viewModelScope
import com.transsion.base.download.constant.DownloadState
import com.transsion.fm.appplayer.dialog.ServiceProvider
import com.transsion.fm.download.JalvaRelManager
import com.transsion.fm.download.api.JalvaRelBean
import com.transsion.fm.download.data.AdapterDownloadWrapType
import com.transsion.fm.history.HistoryServiceImpl
import voice.download.DownloadWrapItem
import voice.download.JalvaRelWrapData
import kotlinx.coroutines.launch

class DownloadManagerViewModel : ViewModel() {

    // The download manager and the history, as the service locator registers them.
    val downloadedData = MutableLiveData(ServiceProvider(17).invoke() as JalvaRelManager?)
    /**
     * Both values are set once at construction. If the locator yields null, loads produce an empty
     * list and deletes do nothing.
     */
    val downloadingData = MutableLiveData(ServiceProvider(18).invoke() as HistoryServiceImpl?)

    /**
     * 下载列表，现在只存放DOWNLOADING、DOWNLOADED_COLLECT、DOWNLOADED
     */
    val loadState = AppLiveData<ArrayList<DownloadWrapItem>>()

    /**
     * DOWNLOADING items add their single bean when it is not null, DOWNLOADED and
     * DOWNLOADED_COLLECT items add every bean in their list, and AD items add nothing.
     */
    fun deleteItems(list: List<DownloadWrapItem>, afterDelete: () -> Unit) {
        viewModelScope.launch {
            val deleteList = mutableListOf<JalvaRelBean>()
            list.forEach { type ->
                when (type.type) {
                    AdapterDownloadWrapType.DOWNLOADING -> {
                        type.jalvaRelBean?.let {
                            deleteList.add(it)
                        }
                    }

                    AdapterDownloadWrapType.DOWNLOADED, AdapterDownloadWrapType.DOWNLOADED_COLLECT -> {
                        type.list?.forEach {
                            deleteList.add(it.jalvaRelBean)
                        }
                    }

                    AdapterDownloadWrapType.AD -> {}
                }
            }
            val downloadManager = downloadedData.value
            // With no manager, afterDelete is never called.
            if (downloadManager != null) {
                downloadManager.removeDownload(deleteList) {
                    afterDelete()
                }
            }
        }
    }

    fun getDownloaded() {
        viewModelScope.launch {
            try {
                val downloadManager = downloadedData.value
                val downloads = downloadManager?.getAllDownloadList()
                // Only COMPLETED tasks are kept; entries with a null taskBean are dropped here.
                val result = downloads?.filter {
                    it.taskBean?.status == DownloadState.COMPLETED
                }
                val temp = arrayListOf<DownloadWrapItem>()
                if(result != null){
                    result.forEach {
                        val ad: JalvaRelWrapData? = JalvaRelWrapData(it)
                        var isCollect = false
                        // Groups downloads by album: the first existing group holding a bean with
                        // the same non-null albumId gets the item appended and becomes
                        // DOWNLOADED_COLLECT. For example, A and B in album 5 and C with no
                        // albumId give one collect group [A, B] and one DOWNLOADED group [C],
                        // whose time is C's createTime.
                        for (item in temp) {
                            val list = item.list
                            if (!list.isNullOrEmpty()) {
                                for (data in list) {
                                    if (it.albumId != null && data.jalvaRelBean.albumId == it.albumId) {
                                        // 是同一个专辑的
                                        isCollect = true
                                        break
                                    }
                                }
                            }
                            if (isCollect) {
                                // 找到同一个专辑所在的item
                                item.type = AdapterDownloadWrapType.DOWNLOADED_COLLECT
                                item.list?.add(ad!!)
                                break
                            }
                        }
                        if (!isCollect) {
                            temp.add(DownloadWrapItem(AdapterDownloadWrapType.DOWNLOADED, list = arrayListOf(ad!!), time = it.createTime))
                        }
                        // ad is already in its group's list, so the history progress and duration
                        // set here show up there; a null totalDuration becomes 0.
                        val historyRecord = downloadingData.value?.findHistory(it.subjectId)
                        if (historyRecord != null) {
                            ad?.historyProgress = historyRecord.progress
                            ad?.totalTime = historyRecord.totalDuration ?: 0L
                        }
                    }
                }
                loadState.i(temp)
            }catch (e:Throwable){
                // Any failure while loading yields an empty list instead.
                e.printStackTrace()
                loadState.i(arrayListOf())
            }
        }
    }

   fun getDownloading() {
        viewModelScope.launch {
            try {
                val downloadManager = downloadedData.value
                var list: ArrayList<DownloadWrapItem>? = null
                val allDownloadList = downloadManager?.getAllDownloadList()
                // Entries with a null taskBean pass both checks and are kept. Each entry becomes
                // its own DOWNLOADING item, with no album grouping.
                val result = allDownloadList?.filter { it.taskBean?.status != DownloadState.COMPLETED && it.taskBean?.status != DownloadState.REMOVED}
                if(result != null) list = ArrayList(result.map {
                    DownloadWrapItem(AdapterDownloadWrapType.DOWNLOADING, jalvaRelBean = it, time = it.createTime)
                })
                // A missing manager leaves list null, so an empty list is passed on.
                list = list ?: arrayListOf()
                loadState.i(list)
            }catch (e:Throwable){
                e.printStackTrace()
                loadState.i(arrayListOf())
            }
        }
    }
}
