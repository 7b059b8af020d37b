/*
 * Handles both buttons of a delete-sound confirmation dialog, and either button dismisses it. The
 * right button starts one deletion on the IO dispatcher, guarded by the helper's initialized flag.
 * On success it removes the sound from the shared audio pool and any floating player, reopens a
 * publish tab and reloads dependent screens. On failure it shows a retry toast.
 */
package com.transsion.fm.appplayer.dialog

import com.transsion.base.ServiceLocator
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.deps.player.data.AudioDataPool
import com.transsion.base.widgets.R as BaseR
import com.transsion.base.widgets.dialog.TRDialog
import com.transsion.base.widgets.dialog.TRDialogListener
import com.transsion.fm.player.R
import com.transsion.fm.player.api.PlayerMarker
import app.registry.Registry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeleteConfirmDialogListener(
    val playerContext: PlayerMoreMenuHelper,
    val soundId: String,
    val subject: Subject,
) : TRDialogListener {
    override fun onLeftButtonClick(dialog: TRDialog) {
        dialog.dismissSafely()
    }

    override fun onRightButtonClick(dialog: TRDialog) {
        dialog.dismissSafely()
        // The initialized flag blocks a second deletion while one is running. It is cleared in
        // finally, so a thrown error still releases it.
        if (!playerContext.initialized) {
            playerContext.initialized = true
            playerContext.lifecycleOwner.launch {
                // Only the delete call runs on IO. After withContext returns, the rest continues
                // in the launching scope's context.
                val deleteSuccess = try {
                    withContext(Dispatchers.IO) {
                        playerContext.lazyFourth.value.deleteSound(soundId)
                    }
                } finally {
                    playerContext.initialized = false
                }
                if (deleteSuccess) {
                    Registry.store.showSuccessToast(R.string.player_delete_sound_success)
                    AudioDataPool.removeSubject(soundId)
                    ServiceLocator.getService(PlayerMarker::class.java)?.clearFloatingSound(soundId)
                    val albumId = subject.belongToAlbum?.albumId
                    playerContext.lazyThird.value?.let {
                        // A missing or empty album id opens tab 2; otherwise tab 1 is opened.
                        it.openPublishTab(if (albumId.isNullOrEmpty()) 2 else 1)
                    }
                    playerContext.lazySecond.value?.refreshAlbumDetail()
                    // loadJob is optional. When set, it is called with the deleted id.
                    playerContext.loadJob?.invoke(soundId)
                } else {
                    Registry.store.showFailedToast(BaseR.string.base_error_retry)
                }
            }
        }
    }
}
