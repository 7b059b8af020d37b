/*
 * Serves as a two-argument callback for the audio toolbar card. With type 0 it shows a
 * delete-confirmation dialog for the card's current subject; otherwise it forwards the given
 * subject id to AudioToolBarViewCard.notifyMeSubject. The dialog's button handling goes to
 * DeleteSoundCallback, which receives the card and the subject id.
 */
package com.transsion.fm.player.viewcard.audio

import androidx.fragment.app.FragmentActivity
import androidx.work.impl.model.MiscHelpers
import com.transsion.base.widgets.dialog.TRDialogBuilder
import com.transsion.fm.player.R
import com.transsion.baseui.resource.R as ResourceR

// type 0 asks to confirm deleting the current sound, any other type notifies the card
internal class DeleteSoundAction(
    private val toolBarCard: AudioToolBarViewCard,
    private val type: Int
) : (Int, String) -> Unit {

    /**
     * operatorId is never read, and in the type 0 branch the subjectId argument is also ignored in
     * favour of the card's own subject.
     */
    override fun invoke(operatorId: Int, subjectId: String) {
        when (type) {
            0 -> {
                // Returns silently when the card has no FragmentActivity, because the dialog needs
                // its supportFragmentManager.
                val fragmentActivity =
                    MiscHelpers.findActivityFromView(toolBarCard) as? FragmentActivity ?: return
                val playerSubject = toolBarCard.subject
                // A null, empty or blank subject id also aborts, so no dialog is shown.
                val id = playerSubject?.subjectId?.takeIf { it.isNotBlank() } ?: return
                TRDialogBuilder()
                    .apply {
                        message = toolBarCard.context.getString(
                            R.string.player_delete_sound_dialog_message
                        )
                        val commonCancel = ResourceR.string.common_cancel
                        leftButtonText = toolBarCard.context.getString(commonCancel)
                        val commonDelete = ResourceR.string.common_delete
                        rightButtonText = toolBarCard.context.getString(commonDelete)
                        listener = DeleteSoundCallback(toolBarCard, id)
                    }
                    .build()
                    .show(fragmentActivity.supportFragmentManager, "PlayerDeleteSoundDialog")
            }

            else -> AudioToolBarViewCard.notifyMeSubject(
                toolBarCard,
                subjectId
            )
        }
    }
}
