/*
 * Relays cache reads and deletions from CacheDataRepository to the UI: loadCacheData hands the
 * loaded stream list to cacheData, and deleteCacheData hands the repository's Boolean outcome to
 * deleteResult.
 */
package com.daldalia.xradio.libray.viewmodel

import com.transsion.bean.LiveStreamInfo
import unnamed.BaseViewModel
import unnamed.CacheDataRepository
import unnamed.AnyThreadLiveData

class LibraryCacheDataViewModel : BaseViewModel() {

    private val repository by lazy { CacheDataRepository() }
    val cacheData = AnyThreadLiveData<List<LiveStreamInfo>>()
    val deleteResult = AnyThreadLiveData<Boolean>()

    fun loadCacheData() {
        repository.loadCacheData {
            cacheData.n(it)
        }
    }

    fun deleteCacheData(cacheDataList: List<LiveStreamInfo>) {
        repository.deleteCacheData(cacheDataList) {
            deleteResult.n(it)
        }
    }

}
