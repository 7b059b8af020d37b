/*
 * Connects the collection list's paging and row taps to the profile view model and the player. The
 * load-more callback asks the view model for the next album page, and it ends the adapter's
 * load-more once the album state reports no more pages. The tap callback starts album playback for
 * the tapped row.
 */
package com.transsion.fm.ugc.publish.profile

import android.view.View
import com.transsion.base.deps.player.data.SceneCacheData
import com.transsion.base.deps.utils.PlayNavigator
import com.transsion.fm.player.api.SceneParams
import app.utils.AppUtils2
import m8.QuickAdapter
import o8.ItemClickCallback
import o8.LoadMoreCallback

class CollectionItemListener(private val fragment: UGCProfileCollectionFragment) :
    ItemClickCallback, LoadMoreCallback {

    override fun e() {
        val viewModel = fragment.viewModel ?: return
        val state = viewModel.albumList.value
        // While a load is running the request is dropped, so repeated scroll triggers don't start
        // overlapping page requests.
        if (!state.isLoading) {
            if (!state.hasMore) {
                fragment.adapter.loadMoreModule.loadMoreEnd(false)
                return
            }
            viewModel.getUGCAlbumList(true)
        }
    }

    override fun g(adapter: QuickAdapter<*, *>, view: View, position: Int) {
        val oneData = fragment.adapter.data.getOrNull(position)
        if (oneData != null) {
            // Rows without a non-blank album id are ignored; otherwise a single scene for that
            // album is stored in AppUtils2.ugcList before playback starts.
            oneData.albumId?.takeIf { !it.isBlank() }?.let {
                val scenes = arrayListOf(SceneCacheData(it, arrayListOf(), true, "1"))
                AppUtils2.ugcList = scenes
                PlayNavigator.playAlbum(
                    subjectId = "",
                    albumId = it,
                    from = null,
                    reorderToFront = true,
                    ops = oneData.ops.orEmpty(),
                    sceneParams = SceneParams("scene_ugc", false, true, false, false, false)
                )
            }
        }
    }
}
