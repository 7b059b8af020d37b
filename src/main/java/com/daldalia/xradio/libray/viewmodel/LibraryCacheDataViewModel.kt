package com.daldalia.xradio.libray.viewmodel

import com.transsion.bean.LiveStreamInfo
import unnamed.BaseViewModel
import unnamed.CacheDataRepository
import unnamed.wy1

class LibraryCacheDataViewModel : BaseViewModel() {

    private val repository by lazy { CacheDataRepository() }
    val cacheData = wy1<List<LiveStreamInfo>>()
    val deleteResult = wy1<Boolean>()

    /**
     * Results go to cacheData exactly as the repository hands them over, with no filtering or
     * empty-list handling here.
     */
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
