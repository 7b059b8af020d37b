/*
 * Loads episodes start to end of a collection, attaches play data to each and merges them into the
 * view model's lists, then publishes the outcome through collectionLiveData as a pair. A playlist
 * request returns the batch of videos, and one multi-play request returns their cover images and
 * streams. Cached collectionVideos supply play URLs. New entries go into firstVideos in ascending
 * ep order without duplicates, and the whole batch goes to episodeVideos. The pair carries
 * NullBiddingLogger.INSTANCE with the new list, or NoOpBiddingLogger.INSTANCE with the cached
 * collectionVideos when offline or when nothing came back.
 */
package com.transsion.syvanix_pugc.viewmodel

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import config.CategoryConstants
import app.common2.AppUtils
import debuglog.Log as LogUtils
import app.parcel2.NoOpBiddingLogger
import app.parcel2.NullBiddingLogger
import app.support.AppLogUtils
import app.util.fill
import com.transsion.syvanix_pugc.SyvanixModel.UGCVideo
import com.transsion.syvanix_pugc.SyvanixModel.UGCVideoCollection
import kotlinx.coroutines.launch

internal fun SyvaNixViewModel.requestVideoCollection(
    collectionId: String?,
    startPosition: Int,
    endPosition: Int,
) {
    viewModelScope.launch {

        if (collectionId.isNullOrEmpty()) {
            return@launch
        }
        // start is clamped to at least 1, so a startPosition of 0 or -2 becomes 1.
        var start = maxOf(1, startPosition)
        val end = endPosition


        if (start == 0 && end == 0) {
            return@launch
        }

        // An inverted range such as 5..3 requests nothing.
        if (start > end) {
            return@launch
        }

        AppLogUtils.logError(
            "SyvaNixViewModel",
            "requestVideoCollection, startPosition: $start, endPosition: $end",
            false
        )

        // The request is skipped only when the eps in firstVideos equal the range in order: eps 1,
        // 2, 3 match 1..3, while 2, 1, 3 or 1, 3 do not.
        val currentEpisodes = firstVideos.map { it.ep }
        val currentRange = currentEpisodes.toList()
        val requestedRange = (start..end).toList()

        val isDifferent = currentRange != requestedRange

        LogUtils.logBoolean("isDifferent: ", "SyvaNixViewModel", isDifferent, false)

        if (!isDifferent) {
            return@launch
        }

        if (!AppUtils.getInstance().isNetworkConnected()) {
            collectionLiveData.value =
                NoOpBiddingLogger.INSTANCE to collectionVideos
            return@launch
        }

        val list = mutableListOf<UGCVideo>()
        val result = kotlin.runCatching {
            val batch = ugcVideoApi.getCollectionPlayList(
                collectionId, start, end,
                1, 1, currentCategoryId()
            ).data ?: return@runCatching

            val resp = ugcVideoApi.getPlayMulti(
                batch.items?.map { it.ugcVideoId }?.toTypedArray(),
                currentCategoryId()
            )

            val r1 = resp.data
            if (r1 != null) {
                val items1 = r1.items
                if (items1 != null) {
                    for (item in items1) {
                        // Each play item is matched to its batch entry by id. Items without a
                        // match are dropped, and batch entries without a play item never reach
                        // list.
                        batch.items?.find { it.ugcVideoId == item.ugcVideoId }?.let {
                            it.overrideCoverByFirstImage(item.firstImage)
                            // An entry without an episode gets one numbered on from start: with
                            // start 4, the first such entry gets 4 and the next gets 5.
                            if (it.ep == -1) {
                                it.belongToCollection = UGCVideoCollection(
                                    collectionId = collectionId,
                                    videoNum = episodeVideos.size,
                                    curEpisode = start++,
                                    currentCollectionName
                                )
                            }
                            // A cached entry supplies the playUrl; otherwise the play item's
                            // streams are used.
                            collectionVideos?.find { m -> m.ugcVideoId == it.ugcVideoId }?.let { m ->
                                it.playUrl = m.playUrl
                            } ?: run {
                                it.streams = item.resources
                            }

                            list.add(it)
                        }
                    }
                }
            }

        }

        // A failed request posts nothing.
        if (result.isSuccess) {
            if (list.isEmpty()) {
                collectionLiveData.value = NoOpBiddingLogger.INSTANCE to collectionVideos
                return@launch
            }

            // 创建映射表：从collectionVideos中获取对应的playUrl
            val collectionVideoMap = collectionVideos?.associateBy { it.ugcVideoId }

            // 更新playUrl
            if (!collectionVideoMap.isNullOrEmpty()) {
                // Only non-blank cached URLs replace the playUrl set above.
                list.forEach { video ->
                    collectionVideoMap[video.ugcVideoId]?.playUrl?.let {
                        if (it.isNotBlank()) {
                            video.playUrl = it
                        }
                    }
                }
            }


            val updatedIds = ArrayList<Int>() // 用于记录插入的位置
            val existingUgcIds =
                firstVideos.map { it.ugcVideoId }.toMutableSet() // 当前的 ugcVideo ID 集合
            val existingEps = firstVideos.map { it.ep }
                .toMutableSet()  // 当前的 ep 集合

            // Entries whose id or ep is already in firstVideos are skipped, and the rest go before
            // the first larger ep. For example, eps 1, 2, 5 with a new ep 3 give index 2 and the
            // order 1, 2, 3, 5.
            for (newUgc in list) {
                val newEp = newUgc.ep
                val newUgcId = newUgc.ugcVideoId

                // 如果 ugcVideoId 或 ep 已存在，跳过当前元素
                if (newUgcId in existingUgcIds || newEp in existingEps) {
                    continue
                }

                // 默认插入到最后
                var insertIndex = firstVideos.size

                // 找到第一个 ep > newEp 的元素，准备插入
                for ((index, item) in firstVideos.withIndex()) {
                    if (item.ep > newEp) {
                        insertIndex = index
                        break
                    }
                }

                // 插入元素
                firstVideos.add(insertIndex, newUgc)

                // 记录插入位置
                updatedIds.add(insertIndex)

                // 更新当前的集合
                existingUgcIds.add(newUgcId)
                existingEps.add(newEp)
            }


            // episodeVideos gets the whole batch, including entries skipped above for firstVideos.
            episodeVideos.fill(list)

            collectionLiveData.value = NullBiddingLogger.INSTANCE to list
        }
    }
}

// Falls back to the lazily resolved id and caches it when none is set yet.
private fun currentCategoryId() =
    if (TextUtils.isEmpty(CategoryConstants.categoryId)) {
        CategoryConstants.lazyCategoryId.value.also { CategoryConstants.categoryId = it }
    } else {
        CategoryConstants.categoryId
    }
