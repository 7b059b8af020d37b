/*
 * Handles clicks on dialog views, with type choosing the action: 0 closes a
 * SyvaNixEpisodeListDialog, 1 toggles auto unlock for that dialog, and any other value closes a
 * SyvaNixLanguageSelectDialog. The toggle flips the view's selected state, writes it to
 * UnlockPrefs under KEY_AUTO_UNLOCK_STATE, updates autoUnlockState and calls ToastHelper.show with
 * the matching string. Turning it on also asks the view model's unlock manager to unlock the
 * current episode, if that episode is locked and UnlockSwitch is enabled.
 */
package com.transsion.syvanix.ui.dialog

import android.view.View
import androidx.work.impl.model.MiscHelpers
import com.transsion.syvanix.R
import com.transsion.syvanix_pugc.base.dialog.BaseDialog
import com.transsion.syvanix_pugc.ui.dialog.SyvaNixLanguageSelectDialog
import com.transsion.syvanix.provider.unlock.SyvaNixUnlockManager
import com.transsion.syvanix.provider.unlock.UnlockRequest
import app.dispatch5.ActionDispatcher
import episode.EpisodeItem
import lang.LazyValue
import syvanix.UnlockPrefs
import toast2.ToastHelper
import unlockconfig.UnlockSwitch

class ViewClickListener(
    val dialog: BaseDialog,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                (dialog as SyvaNixEpisodeListDialog).dismiss()
            }
            1 -> {
                // The view's selected state holds the toggle. It is flipped first so that every
                // later step uses the new value, which is written as the string "true" or "false".
                view.isSelected = !view.isSelected
                val prefsLazy = UnlockPrefs.lazyPrefs
                UnlockPrefs.editor().putString("KEY_AUTO_UNLOCK_STATE", view.isSelected.toString())
                UnlockPrefs.autoUnlockState.update(view.isSelected)

                val first = if (view.isSelected) {
                    R.string.short_tv_auto_unlock_on
                } else {
                    R.string.short_tv_auto_unlock_off
                }
                // Obtain the toast helper lazily before showing the new state
                if (MiscHelpers.e == null) {
                    MiscHelpers.e = (ToastHelper.instanceLazy as LazyValue<*>).value as ToastHelper
                }
                if (MiscHelpers.e != null) {
                    ToastHelper.show(first, "")
                }

                // Only switching on starts an unlock; switching off leaves the episodes as they
                // are.
                if (view.isSelected) {
                    val dialog = dialog as SyvaNixEpisodeListDialog
                    val current = dialog.viewModel().currentEpisode.value
                    // No current episode, no list item with that number, an already unlocked item
                    // or a disabled UnlockSwitch each end the toggle without an unlock.
                    if (current != null) {
                        val findLast = dialog.episodeAdapter().data
                            .find { (it as EpisodeItem).episodeNumber == current } as EpisodeItem?
                        if (findLast != null && !findLast.isUnlocked() && UnlockSwitch.instance.enabled) {
                            val item = dialog.subject
                            // The request holds the book id and the subject's totalEpisode, which
                            // is null when the dialog has no subject. Only the current episode is
                            // added, and unlockCallback(current) is passed to unlock along with
                            // the request.
                            UnlockRequest(
                                findLast.bookId,
                                item?.totalEpisode,
                                null
                            ).let {
                                it.episodes.add(current)
                                val viewModel = dialog.viewModel()
                                (viewModel.unlockManager.value as SyvaNixUnlockManager).unlock(
                                    dialog.requireContext(),
                                    it,
                                    viewModel.unlockCallback(current)
                                )
                            }
                        }
                    }
                }

            }
            else -> {
                (dialog as SyvaNixLanguageSelectDialog).dismissAllowingStateLoss()
            }
        }
    }
}
