/*
 * Routes the result of an album-related request into AudioViewModel, and `kind` decides how the
 * untyped argument is cast and handled. Kind 0 takes a SwipePageModel: it starts a reset coroutine
 * and posts that model's subjects, or signals a load failure when the model is null. Kind 1 takes
 * a subject id and moves the view model to the first page that holds it. Every other kind takes an
 * album list and recommends its first album, or reports a failed recommendation.
 */
package com.transsion.fm.appplayer.vm

import androidx.lifecycle.viewModelScope
import app.swipe.RecommendResult
import com.transsion.base.common.data.bean.Album
import com.transsion.fm.appplayer.model.SwipePageModel
import kotlinx.coroutines.launch

/**
 * AlbumResultHandler(audioVm, 0)
 * AlbumResultHandler(audioVm, 1)
 * AlbumResultHandler(audioVm, 2)
 * AlbumResultHandler(audioVm, 3)
 */
class AlbumResultHandler(
    private val viewModel: AudioViewModel,
    /** 0=SwipePageModel 回调，1=subjectId 回调，2、3=专辑列表回调 */
    private val kind: Int,
) : Function1<Any?, Unit> {
    /**
     * Each branch casts `p1` without a check, so an argument of the wrong type for the configured
     * kind throws ClassCastException.
     */
    override fun invoke(p1: Any?) {
        // 流程：
        // 按 kind 分流处理：
        // 0) 收到 swipeModel：启动 init 协程并推送其 items；为空则通知加载失败
        // 1) 收到 subjectId：在分页列表中找包含该 subject 的分页索引
        // 2) 收到专辑列表：取第一项，若非空走 onRecommendedAlbum，否则通知推荐失败
        // 3) 同 2
        when (kind) {
            0 -> {
                val swipeModel = p1 as SwipePageModel?
                viewModel.let {
                    if (swipeModel != null) {
                        // The job is stored in initJob so the view model keeps a handle to it, and
                        // postSubjectListToPlayer runs without waiting for resetToSinglePage to
                        // finish.
                        it.initJob = it.viewModelScope.launch { resetToSinglePage(it, swipeModel) }
                        it.postSubjectListToPlayer(swipeModel.subItems, 0)
                    } else {
                        it.loadStatus.i(2)
                    }
                }
            }
            1 -> {
                val subjectId = p1 as String?
                viewModel.let {
                    // A null or blank id, or a missing page list, gives -1. Example: pages [A(s1,
                    // s2), B(s3)] with target s3 gives 1.
                    val newIndex: Int = subjectId?.takeIf { e -> e.isNotBlank() }?.let { target ->
                        val list = it.pageModelList.d() as List<*>? ?: return@let -1
                        val pages = fz.ListHelpers.p0(list) as List<*>? ?: return@let -1
                        var idx = -1
                        loop@ for ((i, p) in pages.withIndex()) {
                            val items = (p as SwipePageModel).subItems
                            // Pages with null or empty subItems are skipped rather than treated as
                            // a miss.
                            if (items.isNullOrEmpty()) continue
                            if (items.any { s -> s.subjectId == target }) {
                                idx = i
                                break@loop
                            }
                        }
                        idx
                    } ?: -1
                    // A miss is passed as null rather than -1.
                    it.updateCurrentPage(if (newIndex >= 0) newIndex else null)
                }
            }
            2 -> {
                val albums = p1 as List<Album>?
                viewModel.let {
                    val firstAlbum = albums?.let { e -> fz.ListHelpers.X(0, e) as Album? }
                    if (firstAlbum != null) {
                        it.onRecommendedAlbum(firstAlbum)
                    } else {
                        // Loading is hidden before the failed RecommendResult is published.
                        it.hideLoading()
                        it.recommendResult.i(RecommendResult(false, null, false))
                    }
                }
            }
            else -> {
                // Any kind other than 0, 1 and 2 lands here, and it is handled exactly as kind 2.
                val albums = p1 as List<Album>?
                viewModel.let {
                    val firstAlbum = albums?.let { e -> fz.ListHelpers.X(0, e) as Album? }
                    if (firstAlbum != null) {
                        it.onRecommendedAlbum(firstAlbum)
                    } else {
                        it.hideLoading()
                        it.recommendResult.i(RecommendResult(false, null,false))
                    }
                }
            }
        }
    }
}
