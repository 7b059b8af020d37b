/*
 * Implements DownloadService2 by routing to the /album/detail page through TheRouter, signalling
 * the album detail view model to refresh, and showing the sound download dialog. The two open
 * methods build the same route and extras and differ only in the intent flag, which decides what
 * happens to an album detail activity already on the back stack. The dialog method passes its
 * inputs as Bundle arguments and hands the dialog's result map back to the caller.
 */
package app.album.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.therouter.TheRouter
import com.transsion.fm.album.detail.dialog.SoundDownloadDialog
import com.transsion.fm.album.detail.viewmodel.AlbumDetailViewModel
import hn.DownloadService2

/**
 * 专辑详情导航器
 * 封装跳转专辑详情的路由逻辑。
 */
class AlbumDetailNavigator : DownloadService2 {
    /**
     * FLAG_ACTIVITY_CLEAR_TOP: if an album detail activity is already in the task, every activity
     * above it is finished. Null from and title become empty strings so the extras are always
     * present.
     */
    override fun openAlbumDetailClearTop(
        albumId: String,
        ops: String,
        from: String?,
        operateSectionTitle: String?,
        sceneParamsJson: String
    ) {
        TheRouter.build("/album/detail")
            .withString("album_id", albumId)
            .withString("ops", ops)
            .withString("from", from ?: "")
            .withString("operate_section_title", operateSectionTitle ?: "")
            .withString("sceneParams", sceneParamsJson)
            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .navigation()
    }

    /**
     * FLAG_ACTIVITY_REORDER_TO_FRONT moves an existing album detail activity to the front without
     * finishing the activities above it.
     */
    override fun openAlbumDetail(
        albumId: String,
        ops: String,
        from: String?,
        operateSectionTitle: String?,
        sceneParamsJson: String
    ) {
        TheRouter.build("/album/detail")
            .withString("album_id", albumId)
            .withString("ops", ops)
            .withString("from", from ?: "")
            .withString("sceneParams", sceneParamsJson)
            .withString("operate_section_title", operateSectionTitle ?: "")
            .withFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            .navigation()
    }

    override fun refreshAlbumDetail() {
        // tryEmit does not suspend, so this can be called outside a coroutine; its Boolean result
        // is not checked.
        AlbumDetailViewModel.eventFlow.tryEmit(Unit)
    }

    override fun showSoundDownloadDialog(
        context: Context,
        albumId: String,
        count: Int,
        position: Int,
        ops: String,
        pageName: String,
        onSelectedDownload: (Map<String, String>) -> Unit
    ) {
        // The album id, count, position and ops reach the dialog as arguments under the arg_ keys.
        val downloadDialog = SoundDownloadDialog().apply {
            arguments = Bundle().apply {
                putString("arg_id", albumId)
                putInt("arg_count", count)
                putInt("arg_position", position)
                putString("arg_ops", ops)
            }
        }
        downloadDialog.showSafely(context, pageName)
        // The caller gets the started downloads, sound id to task id.
        downloadDialog.sheetCallback = { onSelectedDownload(it) }
    }
}
