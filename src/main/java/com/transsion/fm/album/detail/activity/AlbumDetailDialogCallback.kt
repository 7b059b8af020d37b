/*
 * Handles picks from the album detail bottom menus, one instance per menu; the argument order of
 * the secondary constructor fixes caseIndex, with (activity, dialog, albumId) giving the sound
 * menu and (activity, albumId, dialog) the album menu. In the album menu, position 0 opens voice
 * upload with the album cover, and position 1 shows a delete-collection confirmation. The sound
 * menu shows a delete-sound confirmation. Each pick reports an event, and the confirmations take
 * their strings from the bottom menu dialog and hand the answer to a listener built with the
 * activity and albumId.
 */
package com.transsion.fm.album.detail.activity

import app.ugc.AlbumViewState
import com.transsion.base.ServiceLocator
import com.transsion.base.widgets.dialog.BottomMenuDialog
import com.transsion.base.widgets.dialog.TRDialogBuilder
import com.transsion.fm.album.detail.R

/**
 * The primary constructor is private, so only the two overloads below can set caseIndex.
 */
class AlbumDetailDialogCallback private constructor(
    private val activity: AlbumDetailActivity,
    private val dialog: BottomMenuDialog,
    private val albumId: String,
    private val caseIndex: Int
) : (Any?, Any?) -> Unit {

    constructor(
        activity: AlbumDetailActivity,
        dialog: BottomMenuDialog,
        albumId: String
    ) : this(activity, dialog, albumId, 1)

    constructor(
        activity: AlbumDetailActivity,
        albumId: String,
        dialog: BottomMenuDialog
    ) : this(activity, dialog, albumId, 0)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        when (caseIndex) {
            0 -> {
                // The menu hands the picked entry, then its position.
                val choice = p2 as Int
                val text = p1 as String
                // Positions other than 0 and 1 do nothing.
                when (choice) {
                    0 -> {
                        // Upload Episode
                        ServiceLocator.get(AlbumViewState::class.java)?.openVoiceUpload(
                            albumId, activity.albumDetail?.cover?.url
                        )
                        activity.reportEvent("upload_episode", "/me/sound_upload")
                    }
                    1 -> {
                        // Delete Collection
                        activity.reportEvent("delete_collection", "/me/sound_upload")
                        // The fragment tag tells this confirmation apart from the delete-sound one
                        // in the fragment manager.
                        TRDialogBuilder().apply {
                            this.message = dialog.getString(R.string.album_detail_delete_collection_dialog_message)
                            this.leftButtonText = dialog.getString(com.transsion.baseui.resource.R.string.common_cancel)
                            this.rightButtonText = dialog.getString(com.transsion.baseui.resource.R.string.common_delete)
                            this.listener = AlbumDeleteCollectionListener(activity, albumId)
                        }.build().show(activity.supportFragmentManager, "UGCDeleteCollectionDialog")
                    }
                }
            }
            else -> {
                val text = p1 as String
                // Delete Sound
                activity.reportEvent("delete_sound", "/me/sound_upload")
                TRDialogBuilder().apply {
                    this.message = dialog.getString(R.string.album_detail_delete_sound_dialog_message)
                    this.leftButtonText = dialog.getString(com.transsion.baseui.resource.R.string.common_cancel)
                    this.rightButtonText = dialog.getString(com.transsion.baseui.resource.R.string.common_delete)
                    this.listener = AlbumDeleteSoundListener(activity, albumId)
                }.build().show(activity.supportFragmentManager, "UGCDeleteSoundDialog")
            }
        }
        return Unit
    }
}
