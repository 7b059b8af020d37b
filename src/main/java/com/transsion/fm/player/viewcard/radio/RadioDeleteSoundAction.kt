/*
 * Acts as a two-argument function object for RadioToolBarViewCard, with its behaviour fixed at
 * construction by kind. For kind 0 it builds a cancel/delete dialog on the card's activity, and
 * pressing delete calls card.deleteSound. Any other kind forwards the subjectId argument to
 * RadioToolBarViewCard.notifyMeService.
 */
package com.transsion.fm.player.viewcard.radio

import androidx.fragment.app.FragmentActivity
import com.transsion.base.widgets.dialog.TRDialog
import com.transsion.base.widgets.dialog.TRDialogBuilder
import com.transsion.base.widgets.dialog.TRDialogListener
import com.transsion.fm.player.R

/**
 * RadioToolBarViewCard 的回调：[kind] 为 0 时弹出删除确认对话框，否则把传入的字符串交给卡片处理。
 */
class RadioDeleteSoundAction(
    private val card: RadioToolBarViewCard,
    private val kind: Int
) : (Int, String?) -> Unit {

    override fun invoke(
        status: Int,
        subjectId: String?
    ) {
        when (kind) {
            KIND_DELETE_SOUND -> {
                // The dialog is shown through a FragmentActivity's supportFragmentManager. If the
                // lookup returns anything else, nothing happens.
                val activity = androidx.work.impl.model.MiscHelpers.findActivityFromView(card)
                if (activity is FragmentActivity) {
                    // 空白的 subjectId 视为无效
                    val soundId = card.subject?.subjectId?.takeUnless { it.isBlank() }
                    // The id comes from the card's subject at the time of the click, not from the
                    // subjectId argument. If there is no subject, or its id is blank, no dialog
                    // appears.
                    if (soundId != null) {
                        val builder = TRDialogBuilder()
                        builder.message = card.context.getString(R.string.player_delete_sound_dialog_message)
                        builder.leftButtonText =
                            card.context.getString(com.transsion.baseui.resource.R.string.common_cancel)
                        builder.rightButtonText =
                            card.context.getString(com.transsion.baseui.resource.R.string.common_delete)
                        builder.listener = object : TRDialogListener {
                            override fun onLeftButtonClick(dialog: TRDialog) {
                                dialog.dismissDialog()
                            }

                            // soundId was captured when the dialog was built, so the id that gets
                            // deleted is unaffected by later changes to the card's subject. The
                            // dialog is dismissed before the delete runs.
                            override fun onRightButtonClick(dialog: TRDialog) {
                                dialog.dismissDialog()
                                card.deleteSound(soundId)
                            }
                        }
                        builder.build().show(activity.supportFragmentManager, "PlayerDeleteSoundDialog")
                    }
                }
            }

            else -> RadioToolBarViewCard.notifyMeService(card, subjectId)
        }
    }

    private companion object {
        const val KIND_DELETE_SOUND = 0
    }
}
