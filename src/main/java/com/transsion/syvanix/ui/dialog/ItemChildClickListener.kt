/*
 * Routes item clicks from two dialog lists through one listener, with type choosing the list: 0
 * handles the episode list of a SyvaNixEpisodeListDialog, and any other value handles the language
 * list of a SyvaNixLanguageSelectDialog. Episode clicks are throttled by the dialog's
 * lastClickTime. They then either play the episode and close the dialog, or pass a range of
 * episodes to SyvaNixViewModel.unlockEpisodes. Language clicks are throttled by the view id and
 * time stored in MiscHelpers, then hand the chosen DubsInfo to the dialog's onLanguageSelected
 * callback.
 */
package com.transsion.syvanix.ui.dialog

import android.view.View
import adapter.ItemAdapter
import androidx.work.impl.model.MiscHelpers
import com.cloud.tornetra.sdk.SdkHelpers
import com.facebook.biddingkit.logging.BiddingKitGlobals
import com.transsion.syvanix.R
import com.transsion.syvanix_pugc.base.dialog.BaseDialog
import com.transsion.syvanix_pugc.ui.dialog.SyvaNixLanguageSelectDialog
import com.transsion.syvanix.bean.DubsInfo
import com.transsion.syvanix.viewmodel.SyvaNixViewModel
import net.ixrino.AppConfig
import episode.EpisodeItem
import listener.OnItemClickListener
import app.support.AppLogUtils
import unlockconfig.UnlockSwitch

class ItemChildClickListener(
    val dialog: BaseDialog,
    val type: Int
) : OnItemClickListener {

    override fun onDialogItemClick(adapter: ItemAdapter, view: View, position: Int) {
        when (type) {
            // 切换剧集列表的Item点击
            0 -> {
                // The cast only holds when type 0 is paired with an episode list dialog; any other
                // dialog here throws ClassCastException.
                val episodeDialog = dialog as SyvaNixEpisodeListDialog
                val now = System.currentTimeMillis()
                // A click passes if none was recorded yet or the last one is more than 1000 ms
                // old, so clicks at t=5000 and t=5800 let only the first through. The time is
                // stored before the bounds check, so even an out-of-range click restarts the
                // window.
                if (episodeDialog.lastClickTime == 0L || now - episodeDialog.lastClickTime > 1000L) {
                    episodeDialog.lastClickTime = now
                    val items = episodeDialog.episodeAdapter().data
                    if (position >= items.size) return
                    val episodeItem = items[position] as EpisodeItem
                    when {
                        // An unlocked episode plays at once, and so does any episode while
                        // UnlockSwitch is off.
                        episodeItem.isUnlocked() -> {
                            episodeDialog.viewModel().playEpisode(episodeItem.episodeNumber)
                            episodeDialog.dismissAllowingStateLoss()
                            return
                        }

                        !UnlockSwitch.instance.enabled -> {
                            episodeDialog.viewModel().playEpisode(episodeItem.episodeNumber)
                            episodeDialog.dismissAllowingStateLoss()
                            return
                        }

                        else -> {
                            // A locked item at position 0 has no previous item to inspect, so the
                            // click does nothing and the dialog stays open.
                            if (position <= 0) return
                            val prevEpisodeItem = items[position - 1] as EpisodeItem
                            // When the previous episode is also locked, the unlock covers the
                            // whole locked run that ends at the clicked episode, and playback
                            // targets the clicked one.
                            if (!prevEpisodeItem.isUnlocked() && UnlockSwitch.instance.enabled) {
                                // Walk back to the first locked episode of the run ending at the clicked one
                                var targetEpisodeIdx = prevEpisodeItem.episodeNumber
                                // Example: episodes 1 to 5 at positions 0 to 4, with 1 and 2
                                // unlocked. Clicking episode 5 visits 4 and 3 and stops at 2, so
                                // unlockEpisodes gets target 3 and play 5.
                                for (i in position - 1 downTo 0) {
                                    val it = (items[i] as EpisodeItem)
                                    if (it.isUnlocked() || !UnlockSwitch.instance.enabled) {
                                        break
                                    }
                                    targetEpisodeIdx = it.episodeNumber
                                }
                                episodeDialog.viewModel()
                                val playIdx = episodeItem.episodeNumber
                                SyvaNixViewModel.unlockEpisodes(
                                    episodeDialog,
                                    episodeItem,
                                    targetEpisodeIdx,
                                    playIdx
                                )
                                episodeDialog.dismiss()
                                return
                            }

                            // Reached only when the previous episode is unlocked, so just the
                            // clicked episode is unlocked, as both the start and the play number.
                            // Without a network nothing is unlocked and the dialog stays open.
                            if (AppConfig.get().isNetworkConnected()) {
                                episodeDialog.viewModel()
                                SyvaNixViewModel.unlockEpisodes(
                                    episodeDialog,
                                    episodeItem,
                                    episodeItem.episodeNumber,
                                    episodeItem.episodeNumber
                                )
                                episodeDialog.dismiss()
                            } else {
                                BiddingKitGlobals.D(R.string.short_tv_no_network_toast)
                            }
                        }
                    }
                }
            }

            // 语言列表的点击
            else -> {
                // Ignore repeated clicks on the same view within one second
                val id = view.id
                // A click on a different id than the stored one passes and records the id and
                // time. A repeat of the same id passes only after more than 1000 ms.
                if (MiscHelpers.d != id) {
                    MiscHelpers.d = id
                    MiscHelpers.c = System.currentTimeMillis()
                } else {
                    if (System.currentTimeMillis() - MiscHelpers.c <= 1000L) return
                    MiscHelpers.d = id
                    MiscHelpers.c = System.currentTimeMillis()
                }
                (adapter.data[position] as? DubsInfo).let {
                    val subject = it
                    val langDialog = dialog as SyvaNixLanguageSelectDialog
                    if (subject == null) {
                        AppLogUtils.logError("SyvaNixLan", "item为空？", false)
                        langDialog.dismissAllowingStateLoss()
                        return
                    }
                    // Picking the language that is already selected closes the dialog without
                    // calling onLanguageSelected.
                    if (subject.isSelected) {
                        AppLogUtils.logError(
                            "SyvaNixLan",
                            "已选中 直接关闭弹窗",
                            false
                        )
                        langDialog.dismissAllowingStateLoss()
                        return
                    }
                    SdkHelpers.y(
                        "选中 :",
                        subject.lanName,
                        "SyvaNixLan",
                        false
                    )
                    // The callback is optional; when it is null the dialog still closes.
                    langDialog.onLanguageSelected?.let { it ->
                        it(subject)
                    }
                    langDialog.dismissAllowingStateLoss()
                }
            }
        }
    }
}
