/*
 * Fetches one page of highlight sounds, maps each to a ContentItem with a readable duration and
 * play count, and merges the result into the highlights list. The list is replaced on a first load
 * and appended to on a load-more, after updatePaging has taken in the pager data. A LoadState is
 * published on success and on a non-zero code, and highlightsPaging.isLoading is cleared at the
 * end. The flow matches the columns fetch; the two differ only in how items are mapped.
 */
package com.transsion.fm.radio.detail.activity

import com.transsion.fm.radio.detail.model.ContentItem
import java.util.Locale

internal suspend fun RadioViewModel.fetchHighlightsPage(
    host: String,
    radioId: String,
    requestPage: Int,
    isLoadMore: Boolean
) {
    val response = detailApi.getHighlights(
        host,
        radioId,
        requestPage.toString(),
        highlightsPaging.perPage.toString()
    )
    if (response.code == "0") {
        val list = response.data?.soundList
            ?.map { sound ->
                val duration = sound.duration
                    ?: sound.resources?.audioList?.getOrNull(0)?.duration
                // The duration comes from the sound itself, or else from the first audio resource.
                // Null or non-positive values become an empty string.
                ContentItem(
                    id = sound.subjectId ?: "",
                    title = sound.title ?: "",
                    coverUrl = sound.cover?.url ?: "",
                    duration = duration?.let { seconds ->
                        if (seconds > 0) {
                            // Values under a minute keep their seconds, for example 45 gives
                            // "00:45". Values of an hour or more show hours and whole minutes, for
                            // example 3725 gives "1h 2m".
                            if (seconds < 60) {
                                String.format(Locale.US, "00:%02d", seconds)
                            } else if (seconds >= 60 * 60) {
                                val hours = seconds / (60 * 60)
                                val minutes = (seconds % (60 * 60)) / 60
                                // Whole hours drop the minutes part, so 3600 gives "1h" and 7200
                                // gives "2h".
                                if (minutes == 0L) {
                                    String.format(Locale.US, "%dh", hours)
                                } else {
                                    String.format(Locale.US, "%dh %dm", hours, minutes)
                                }
                            } else {
                                // From one minute up to just under an hour, only whole minutes are
                                // shown and seconds are dropped, so 119 gives "1m" and 3599 gives
                                // "59m".
                                val minutes = seconds / 60
                                String.format(Locale.US, "%dm", minutes)
                            }
                        } else {
                            ""
                        }
                    } ?: "",
                    playCount = formatCount(sound.playCnt),
                    isFavorite = sound.favInfo?.hasFavorite == true,
                    subject = sound,
                    entranceSubjectId = categoryId
                )
            } ?: emptyList()
        val paginationInfo = response.data?.pager
        updatePaging(highlightsPaging, paginationInfo)
        if (!isLoadMore) {
            highlights.clear()
        }
        highlights.addAll(list)
        _highlightsLiveData.value = highlights.toList()
        _highlightsState.value = LoadState(
            isLoadMore,
            true,
            highlightsPaging.hasMore,
            true
        )
    } else {
        _highlightsState.value = LoadState(
            isLoadMore,
            false,
            highlightsPaging.hasMore,
            true
        )
    }
    // This line is skipped if getHighlights throws, so fetchHighlightsFailed has to reset the flag
    // on that path.
    highlightsPaging.isLoading = false
}
