/*
 * Loads the video a player opens on and publishes it through firstVideoLiveData. When the network
 * is up, the play stream and the video details are fetched at the same time. The video then gets
 * its streams and cover, becomes the current collection and is placed among numbered placeholder
 * entries in episodeVideos, one slot per episode. When offline, or when nothing usable comes back,
 * the cached entry from collectionVideos is posted instead, and its collection is copied into
 * episodeVideos sorted by ep.
 */
package com.transsion.syvanix_pugc.viewmodel

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import config.CategoryConstants
import app.common2.AppUtils
import com.transsion.syvanix_pugc.SyvanixModel.UGCVideo
import com.transsion.syvanix_pugc.SyvanixModel.UGCVideoCollection
import com.transsion.syvanix_pugc.bean.SyvaNixInnerPlayBean
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

internal fun SyvaNixViewModel.requestFirstVideo(
    ugcVideoId: String?,
    collectionId: String?,
    subjectId: String?
) {
    viewModelScope.launch {
        var inner: SyvaNixInnerPlayBean? = null

        if (isRestoring && inner?.ugcVideoId != ugcVideoId) {
            inner = null
        }

        var content = ugcVideoId

        inner?.let {
            content = it.ugcVideoId


            playRecorder.record(it)
        }

        val resolvedCollectionId = collectionId ?: inner?.collectionId

        run {
            // With a collection id, collectionVideos is set to null, so the find below returns
            // null.
            if (resolvedCollectionId != null) {
                resetCollection()
                collectionVideos = null
            }
            var w = collectionVideos?.find { it.ugcVideoId == content }
            if (w == null) {
                resetCollection()
                resetCollection()

                // Without a match, the cached entry is the last one left in collectionVideos after
                // the resets, or null when that list is null.
                w = collectionVideos?.last()
            }
            val video = w
            var ugcVideo: UGCVideo? = null
            if (AppUtils.getInstance().isNetworkConnected()) {


                // supervisorScope keeps a failing async child from cancelling the launching
                // coroutine; its exception is rethrown at await and caught by runCatching.
                supervisorScope {
                    kotlin.runCatching {
                        val streamDeferred = async {
                            ugcVideoApi.getPlayStream(
                                content,
                                currentCategoryId()
                            ).data
                        }

                        val ugcVideoDeferred = async {
                            // Details come from the collection-aware lookup first, and from the
                            // subject lookup when its data is null; with no id, only the subject
                            // lookup runs.
                            if (content != null) {
                                ugcVideoApi.getUgcVideoInCollection(
                                    content!!,
                                    collectionId,
                                    currentCategoryId()
                                ).data
                                    ?: ugcVideoApi.getUgcVideo(
                                        subjectId,
                                        currentCategoryId()
                                    ).data
                            } else {
                                ugcVideoApi.getUgcVideo(
                                    subjectId,
                                    currentCategoryId()
                                ).data
                            }
                        }

                        val streams1 = streamDeferred.await()
                        ugcVideo = ugcVideoDeferred.await()
                        // When no details come back, the block ends as a success: onSuccess posts
                        // null, and the fallback below then posts the cached entry.
                        val ugcVideo = ugcVideo ?: return@runCatching

                        if (collectionVideos.isNullOrEmpty()) {
                            resetCollection()
                            collectionVideos = null
                        }

                        ugcVideo.overrideCoverByFirstImage(streams1?.firstImage)

                        ugcVideo.belongToCollection?.let {
                            currentCollectionId = it.collectionId
                            currentCollectionName = it.collectionName
                        }

                        // A video with no collection or no videoNum stops here and still counts as
                        // a success, so it is posted without being added to firstVideos or
                        // episodeVideos.
                        val videoNum = ugcVideo.belongToCollection?.videoNum?.toInt() ?: return@runCatching

                        ugcVideo.streams = streams1?.resources
                        // A cached entry's playUrl takes priority over the fetched one.
                        ugcVideo.playUrl = video?.playUrl ?: ugcVideo.playUrl
                        firstVideos.add(ugcVideo)

                        val episodeVideos = episodeVideos
                        // Example: videoNum 5 and ep 3 append placeholders for episodes 1, 2, 4
                        // and 5, then the video is inserted at index 2, giving episodes 1 to 5 in
                        // order when episodeVideos started empty.
                        for (i in 1..videoNum) {

                            if (i != ugcVideo.ep) {
                                episodeVideos.add(
                                    UGCVideo(
                                        belongToCollection = UGCVideoCollection(
                                            curEpisode = i
                                        )
                                    )
                                )
                            }
                        }
                        // ep is 1-based; an index below 0 or past the end of the list throws
                        // IndexOutOfBoundsException here, which runCatching reports as a failure.
                        episodeVideos.add(ugcVideo.ep - 1, ugcVideo)
                        onEpisodeAdded(ugcVideo.ep)
                    }
                        .onSuccess {
                            firstVideoLiveData.value = ugcVideo
                        }
                        .onFailure {
                            // A video fetched before a later step failed counts as none, so the
                            // fallback below posts the cached entry.
                            ugcVideo = null
                            it.printStackTrace()
                        }


                }
            }
            // Reached when offline, when a request or a later step fails or when no video came
            // back: the cached entry and its collection, sorted by ep, are published.
            if (ugcVideo == null) {
                // The cached collection is appended only when there is a cached entry, but video
                // is posted even when it is null.
                if (video != null) {
                    collectionVideos?.sortedBy { it.ep }?.let {
                        episodeVideos.addAll(it)
                    }
                }
                firstVideoLiveData.value = video
            }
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
