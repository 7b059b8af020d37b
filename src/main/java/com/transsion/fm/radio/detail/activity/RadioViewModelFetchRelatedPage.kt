/*
 * Fetches one page of related content and maps each item through ContentHelpers and its content
 * type into a ContentItem. Items left with a blank id or title are dropped. The result then
 * replaces or extends the related list, following the same paging and LoadState steps as the other
 * page fetches. Unlike those fetches, isOverviewType is passed through to every LoadState.
 */
package com.transsion.fm.radio.detail.activity

import androidx.databinding.ContentHelpers
import com.transsion.base.common.data.enum_.ContentType
import com.transsion.fm.radio.detail.model.ContentItem

internal suspend fun RadioViewModel.fetchRelatedPage(
    host: String,
    radioId: String,
    requestPage: Int,
    isLoadMore: Boolean,
    isOverviewType: Boolean
) {
    val response = detailApi.getRelated(
        host,
        radioId,
        requestPage.toString(),
        relatedPaging.perPage.toString()
    )
    if (response.code == "0") {
        // Id and title default to "", so the filter below drops any item for which ContentHelpers
        // returns null or blank. Filtered items still count toward the page, because hasMore comes
        // from the pager.
        val list = response.data?.items
            ?.map { item ->
                ContentItem(
                    id = ContentHelpers.p(item) ?: "",
                    title = ContentHelpers.q(item) ?: "",
                    coverUrl = ContentHelpers.n(item) ?: "",
                    type = item.contentType ?: "",
                    playCount = when (item.contentType) {
                        // Deeplinks have no play count, albums use the album's count and any other
                        // type uses the sound's count. A missing value becomes "0".
                        ContentType.DEEPLINK.value -> null
                        ContentType.ALBUM.value -> item.album?.playCnt
                        else -> item.sound?.playCnt
                    } ?: "0",
                    isFavorite = ContentHelpers.B(item) ?: false,
                    content = item,
                    tags = when (item.contentType) {
                        // Tags follow the same type split as the play count, and a missing value
                        // becomes an empty list.
                        ContentType.DEEPLINK.value -> null
                        ContentType.ALBUM.value -> item.album?.tags
                        else -> item.sound?.tags
                    } ?: emptyList(),
                    entranceSubjectId = categoryId
                )
            }
            ?.filter { !it.id.isNullOrBlank() && !it.title.isNullOrBlank() }
            ?.toMutableList() ?: mutableListOf()
        val pagerInfo = response.data?.pager
        updatePaging(relatedPaging, pagerInfo)
        if (!isLoadMore) {
            related.clear()
        }
        related.addAll(list)
        _relatedLiveData.value = related.toList()
        _relatedState.value = LoadState(
            isLoadMore,
            true,
            relatedPaging.hasMore,
            isOverviewType
        )
    } else {
        _relatedState.value = LoadState(
            isLoadMore,
            false,
            relatedPaging.hasMore,
            isOverviewType
        )
    }
    // This line is skipped if getRelated throws, so fetchRelatedFailed has to reset the flag on
    // that path.
    relatedPaging.isLoading = false
}
