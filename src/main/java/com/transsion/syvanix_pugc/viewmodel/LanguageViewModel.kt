package com.transsion.syvanix_pugc.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ads.util.ServiceLocator
import app.ugc.api.UgcVideoApi
import com.transsion.syvanix_pugc.SyvanixModel.UGCVideo
import config.CategoryConstants
import kotlinx.coroutines.launch

/**
 * The episode list of the series the player shows, shared by the episode dialog's range pages:
 * the episodes loaded so far, the series id and the episode that plays.
 */
class LanguageViewModel : ViewModel() {

    private val ugcVideoApi: UgcVideoApi by lazy { ServiceLocator.getInstance().create(UgcVideoApi::class.java) }

    /** Every episode loaded so far, in episode order, each episode once. */
    val videoList = ArrayList<UGCVideo>()

    /** The episodes of each finished load; empty when the load failed. */
    val episodeListData = MutableLiveData<List<UGCVideo>>()

    var seriesId: String? = null

    val currentEpisode = MutableLiveData<Int>()

    /** Loads episodes [start] to [end] of series [seriesId] and merges them into [videoList]. */
    fun loadEpisodes(start: Int, end: Int, seriesId: String?) {
        if (seriesId.isNullOrEmpty() || start > end) return
        viewModelScope.launch {
            val batch = runCatching {
                ugcVideoApi.getCollectionPlayList(seriesId, start, end, 1, 1, categoryId()).data?.items
            }.getOrNull().orEmpty()
            val loadedEpisodes = videoList.map { it.ep }.toMutableSet()
            batch.filter { loadedEpisodes.add(it.ep) }.forEach { video ->
                val index = videoList.indexOfFirst { it.ep > video.ep }
                videoList.add(if (index < 0) videoList.size else index, video)
            }
            episodeListData.value = batch
        }
    }

    private fun categoryId(): String? =
        CategoryConstants.categoryId.takeUnless { it.isNullOrEmpty() }
            ?: CategoryConstants.lazyCategoryId.value.also { CategoryConstants.categoryId = it }
}
