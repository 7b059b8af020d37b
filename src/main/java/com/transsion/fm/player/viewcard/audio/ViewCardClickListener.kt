/*
 * Handles clicks on four kinds of player view cards, with type choosing the action: start playback
 * from the retry card, open the album's sound list, open the detail dialog, or open the sleep
 * timer. Each branch casts the card to the class it expects, so pairing a type with another card
 * class throws ClassCastException. The list and detail branches first check for a validated
 * network and show a no-network toast when they refuse to open. The list, detail and timer
 * branches report the click before opening anything.
 */
package com.transsion.fm.player.viewcard.audio

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.work.impl.model.MiscHelpers
import com.blankj.utilcode.util.Utils
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.player.data.AudioDataPool
import com.transsion.base.widgets.R
import com.transsion.fm.player.dialog.AudioDetailDialog
import com.transsion.fm.player.dialog.AudioListDialog
import com.transsion.fm.player.dialog.SleepTimerDialog
import com.transsion.fm.player.viewcard.BaseViewCard
import app.util2.AppHelper as AudioPlayerHelper
import app.imageloader.ImagePreloader
import kotlinx.coroutines.launch
import tips.ToastHolder

// type: 0 retry, 1 album list, 2 detail, otherwise sleep timer
internal class ViewCardClickListener(private val card: BaseViewCard, private val type: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val toaster = ToastHolder.toast
        when (type) {
            0 -> {
                (card as AudioRetryViewCard).scope.launch {
                    GlobalAudioPlayer.play()
                }
            }

            1 -> {
                val albumListCard = card as AudioAlbumListViewCard
                AudioPlayerHelper.reportClick(albumListCard.subject, "playlist")
                // The card's own album id and current subject id win when non-empty. Otherwise
                // they fall back to the subject's album and id, and to an empty string when those
                // are null.
                val albumId = albumListCard.albumId.ifEmpty {
                    albumListCard.subject?.belongToAlbum?.albumId ?: ""
                }
                val currentSubjectId = albumListCard.currentSubjectId.ifEmpty {
                    albumListCard.subject?.subjectId ?: ""
                }
                val manager = Utils.getApp()
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                val networkCapabilities = manager?.getNetworkCapabilities(manager.activeNetwork)
                // A missing connectivity service, missing capabilities or an unvalidated network
                // all count as offline here.
                if (networkCapabilities == null ||
                    !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                ) {
                    // Offline: only open the list when there are cached sounds or it is a download list
                    val soundList = AudioDataPool.getAlbum(albumId)?.soundList
                    // Only an album known to the pool with an empty sound list blocks opening. An
                    // album missing from the pool (null list) still opens, as does any list whose
                    // businessFrom is download.
                    if (soundList != null && soundList.isEmpty() &&
                        albumListCard.businessFrom != "download"
                    ) {
                        toaster.show(R.string.base_error_no_network)
                        return
                    }
                }
                // Marks every entry whose id equals the current subject as selected, taking its
                // playing flag from the global player, and clears all others. With unique ids,
                // exactly one item ends up highlighted.
                for (subject in albumListCard.subjectList) {
                    if (subject.subjectId == currentSubjectId) {
                        subject.isSelected = true
                        subject.isPlaying = GlobalAudioPlayer.isPlaying()
                        continue
                    }
                    subject.isSelected = false
                    subject.isPlaying = false
                }
                // Total count prefers the card's album info, then the cached album's pager, and is
                // 0 when both are missing.
                val totalCount = albumListCard.albumInfo?.albumList?.pager?.totalCount
                    ?: AudioDataPool.getAlbum(albumId)?.pager?.totalCount
                    ?: 0
                val albumTitle = albumListCard.albumTitle
                    ?: (albumListCard.subject?.belongToAlbum?.title ?: "")
                val cover = albumListCard.albumCover ?: albumListCard.subject?.cover?.thumbnail
                var ep = albumListCard.albumEp
                // An episode count of zero or less counts as unset and is replaced by the subject
                // album's ep, or 0.
                if (ep <= 0) {
                    ep = albumListCard.subject?.belongToAlbum?.ep ?: 0
                }
                val dialog = AudioPlayerHelper.newAudioListDialog(
                    currentSubjectId,
                    albumTitle,
                    albumId,
                    cover,
                    albumListCard.ops,
                    totalCount,
                    ep,
                    albumListCard.businessFrom
                )
                val activity = MiscHelpers.findActivityFromView(albumListCard)
                if (activity is FragmentActivity) {
                    val fragmentManager = activity.supportFragmentManager
                    val tag = albumListCard.dialogTag
                    // Any list dialog already shown under the same tag is dismissed first, so only
                    // the new one remains. Without a FragmentActivity the dialog is never shown,
                    // yet its callback is still set below.
                    val fragment = fragmentManager.findFragmentByTag(tag)
                    if (fragment is AudioListDialog) {
                        fragment.dismissAllowingStateLoss()
                    }
                    dialog.show(fragmentManager, tag)
                }
                dialog.viewCardCallback = AudioAlbumListSwitcher(albumListCard)
            }

            2 -> {
                val detailCard = card as AudioDetailViewCard
                AudioPlayerHelper.reportClick(detailCard.subject, "detail")
                val manager = Utils.getApp()
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                if (manager != null) {
                    val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
                    // The detail dialog opens only on a validated network, after preloading the
                    // cover, with the thumbnail preferred over the url. A null subject opens
                    // nothing but still returns without the toast.
                    if (networkCapabilities != null &&
                        networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    ) {
                        val subject = detailCard.subject
                        if (subject != null) {
                            val cover = subject.cover?.thumbnail ?: subject.cover?.url
                            ImagePreloader.preload(cover)
                            AudioDetailDialog(subject, "").showSafely(detailCard.context, "REPEAT")
                        }
                        return
                    }
                }
                // Reached only when offline: the browse is reported with 0L and false before the
                // no-network toast.
                AudioPlayerHelper.reportBrowse(detailCard.subject, 0L, false)
                toaster.show(R.string.base_error_no_network)
            }

            else -> {
                val timerCard = card as AudioTimerViewCard
                AudioPlayerHelper.reportClick(timerCard.subject, "timer")
                val cover = timerCard.subject?.cover?.thumbnail
                ImagePreloader.preload(cover)
                val dialog = SleepTimerDialog()
                val bundle = Bundle()
                // The cover is handed to the timer dialog as the arg_cover argument and may be
                // null.
                bundle.putString("arg_cover", cover)
                dialog.arguments = bundle
                dialog.showSafely(timerCard.context, "DOWNLOAD")
            }
        }
    }
}
