/*
 * Routes one-argument callbacks to many unrelated screens and components. Each instance pairs an
 * owner object with an integer index, and invoke casts the owner and the argument to the types
 * that index expects, then runs that branch. The branches handle ad clicks and visibility, focus
 * fan-out, filling list screens or showing error views, opening the player from the listen-now
 * dialog, login and dialog results, and filter confirmation. The same instance also serves as a
 * view click action and forwards the view through the general invoke. Every branch returns Unit,
 * and an owner or argument of the wrong type fails with a ClassCastException at the cast.
 */
package dispatch

import adlog.AdLogger
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.fragment.app.DialogFragment

import com.blankj.utilcode.util.GsonUtils
import com.transsion.ad.bidding.banner.BiddingBuyOutBannerView
import com.transsion.ad.bidding.base.IndexedRunnable
import com.transsion.ad.bidding.video.BiddingBuyOutBuyOutVideoActivity
import com.transsion.ad.strategy.AdVisibilityStrategy
import com.transsion.ad.view.native_ad.BiddingFloatingIrregularAnimationView
import ads.util.ServiceLocator as ServiceProvider
import com.transsion.base.common.data.bean.Region
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.common.data.bean.UserInfo
import com.transsion.base.common.data.enum_.ContentType
import com.transsion.base.common.data.enum_.SubjectType
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.deps.player.data.SceneCacheData
import com.transsion.base.deps.selector.image.SelectImageActivity
import com.transsion.base.deps.utils.toPlayerSubject
import com.transsion.base.deps.utils.toPlaylist
import com.transsion.fm.appplayer.PlayerActivity
import com.transsion.fm.appplayer.model.RecommendContentType
import com.transsion.fm.appplayer.model.RecommendData
import com.transsion.fm.appplayer.model.SwipePageModel
import com.transsion.fm.content.category.bean.AllCategoryContent
import com.transsion.fm.content.category.bean.AllCategoryEntity
import com.transsion.fm.content.category.bean.AllCategoryHeader
import com.transsion.fm.content.category.fragment.AllCategoryFragment
import com.transsion.fm.content.category.fragment.AllCategoryRetryAction
import com.transsion.fm.deeplink.DeeplinkActivity
import com.transsion.fm.home.listennow.ListenNowDialogFragment
import com.transsion.fm.home.listennow.ListenNowTracker
import com.transsion.fm.home.listennow.ListenNowUiState
import com.transsion.fm.home.listennow.handler
import com.transsion.fm.home.listennow.runnable
import com.transsion.fm.home.operate.data.OperateItem
import com.transsion.fm.home.region.RegionChooseDialog
import com.transsion.fm.login.login.LoginDialogActivity
import com.transsion.fm.me.MeFragment
import com.transsion.fm.me.data.MeItemInfo
import com.transsion.fm.me.favorites.FavoriteFragment
import com.transsion.fm.me.favorites.FavoriteActionListener as FavoriteRetryAction
import com.transsion.fm.me.favorites.data.FavoriteResponse
import com.transsion.fm.player.api.PlayInfo
import com.transsion.fm.player.api.PlayerMarker
import com.transsion.fm.player.api.SceneParams
import com.transsion.fm.player.core.AudioPlayerRecommendManager
import com.transsion.fm.player.core.PendingNavigationAlbum as PendingAlbumSwitch
import com.transsion.fm.player.core.RecommendLoader
import com.transsion.fm.player.dialog.AudioDetailDialog
import com.transsion.fm.player.dialog.SleepTimerDialog
import com.transsion.fm.radio.detail.fragment.ScheduleFragment
import com.transsion.fm.radio.detail.fragment.ScheduleViewModel
import com.transsion.player.fm.dual.StandbyPlayerState as StandbyInfo
import com.transsion.syvanix.R
import com.transsion.syvanix.base.fragment.BaseListFragment
import com.transsion.syvanix.ui.widget.PopupFilterView

import app.click.ViewClickAction
import common.PlayQueueHolder
import common.ViewUtils
import net.ixrino.AppConfig
import deeplink.UriHandler
import app.player2.AudioPlayer as FocusStateNotifier
import handler.ResultHandler
import logging.Logger
import mapper.OperateItemMapper
import network.NetworkMonitor
import toast2.ToastHelper
import viewutil.ViewHelper

import java.util.Locale

import kotlinx.coroutines.flow.StateFlow

/**
 * Single-argument callback that runs the handler selected by [index] against [owner].
 */
class ActionDispatcher(val owner: Any?, val index: Int) : (Any?) -> Any?, ViewClickAction {
    /** A debounced view click (index 3: the buy-out video's end layout) runs the same action. */
    override fun invoke(view: View) {
        // Casting to Any? selects the general overload, so this call does not recurse into
        // invoke(View).
        invoke(view as Any?)
    }

    @Suppress("UNUSED_VARIABLE")
    override fun invoke(arg: Any?): Any? {
        // The index is fixed at construction, and each branch casts owner again for itself. Any
        // index without its own branch (4, 5, 7, 10, 20, 24, anything above 25, negatives) falls
        // to the filter-confirmation branch at the end.
        when (index) {
            0 -> {
                // Index 0: any view click closes the image-selection activity.
                val it = arg as View
                (owner as SelectImageActivity).finish()
                return Unit
            }
            1 -> {
                // Index 1: the focus flag goes to every registered listener, in list order.
                val hasFocus = arg as Boolean
                for (listener in (owner as FocusStateNotifier).listeners) {
                    listener.onFocusChange(hasFocus)
                }
                return Unit
            }
            2 -> {
                // Index 2: a banner view click counts as an ad click.
                val it = arg as View
                (owner as BiddingBuyOutBannerView).onAdClick()
                return Unit
            }
            3 -> {
                val it = arg as View
                (owner as BiddingBuyOutBuyOutVideoActivity).handleClick()
                return Unit
            }
            6 -> {
                // Index 6: the threshold is widened to Double and compared inclusively. With a
                // threshold of 0.5, a ratio of 0.5 reports visible and 0.49 reports not visible.
                val ratio = arg as Double
                val threshold = (owner as AdVisibilityStrategy).getVisibilityThreshold()
                if (ratio >= threshold.toDouble()) {
                    (owner as AdVisibilityStrategy).onVisibilityChanged(true)
                } else {
                    (owner as AdVisibilityStrategy).onVisibilityChanged(false)
                }
                return Unit
            }
            8 -> {
                val it = arg as View
                val animationView = owner as BiddingFloatingIrregularAnimationView
                // Clicks are ignored while isClickDisabled is set.
                if (!animationView.isClickDisabled) {
                    animationView.onAdClick()
                }
                return Unit
            }
            9 -> {
                val standbyInfo = arg as StandbyInfo
                // Index 9: the lock is taken and released at once. lock() waits until the lock can
                // be acquired, so this returns only after any current holder has let it go.
                val lock = GlobalAudioPlayer.playerLock
                lock.lock()
                lock.unlock()
                return Unit
            }
            11 -> {
                val taskIdMap = arg as Map<*, *>
                // Index 11: each subjectId→taskId entry sets taskId on the first sub-item with
                // that subjectId. Ids with no match are ignored. Keys and values must be Strings,
                // or the cast fails. For example, {"s1":"t9"} sets taskId "t9" on the first
                // sub-item whose subjectId is "s1".
                for (entry in taskIdMap.entries) {
                    val subjectId = entry.key as String
                    val taskId = entry.value as String
                    val subItems = (owner as SwipePageModel).subItems
                    val subject = subItems.firstOrNull { it.subjectId == subjectId }
                    if (subject != null) {
                        subject.taskId = taskId
                    }
                }
                return Unit
            }
            12 -> {
                // Index 12: a null entity means the category load failed.
                val data = arg as AllCategoryEntity?
                val fragment = owner as AllCategoryFragment
                val binding0 = fragment.binding
                if (binding0 != null) {
                    // The loading bar is hidden whether the load succeeded or failed.
                    ViewUtils.gone(binding0.loadingBar)
                }
                if (data == null) {
                    // Old children are removed first, so repeated failures do not stack error
                    // views. When connected, the server-error view uses retry action 0. When
                    // offline, the no-network view uses retry action 1.
                    fragment.binding?.emptyView?.removeAllViews()
                    fragment.binding?.emptyView?.addView(
                        if (NetworkMonitor.getInstance().isConnected()) {
                            fragment.createErrorView("error_type_server_error", AllCategoryRetryAction(fragment, 0))
                        } else {
                            fragment.createErrorView("error_type_no_network", AllCategoryRetryAction(fragment, 1))
                        }
                    )
                } else {
                    fragment.binding?.titleLayout?.setTitleText(data.naviPage.title)
                    val adapter = fragment.getAdapter()
                    val vm = fragment.viewModel
                    // The list stays null when the view model is null, and the adapter then
                    // receives null.
                    var list: ArrayList<Any>? = null
                    if (vm != null) {
                        val entries = ArrayList<Any>()
                        (data.naviPage)?.modules?.forEach {
                            val items = it.items
                            if (!items.isNullOrEmpty()) {
                                entries.add(AllCategoryHeader(it.title))
                                items.forEach { item ->
                                    item.categoryTitle = it.title
                                    entries.add(AllCategoryContent(item))
                                }
                            }
                        }
                        list = entries
                    }
                    adapter.setList(list)
                    // No further pages are requested after this full list is set.
                    fragment.getAdapter().loadMoreModule.loadMoreEnd(false)
                    fragment.getLogViewConfig()?.loaded = true
                }
                return Unit
            }
            13 -> {
                // Index 13: the deeplink activity finishes whatever Boolean arrives, including
                // null.
                val response = arg as Boolean?
                (owner as DeeplinkActivity).finish()
                return Unit
            }
            14 -> {
                // Index 14: the Uri is passed straight to the handler owner.
                val it = arg as Uri
                (owner as UriHandler).invoke(it)
                return Unit
            }
            15 -> {
                // Index 15: selecting an item notifies the fragment, reports the item, may open
                // the player, and then dismisses the dialog once.
                val item = arg as OperateItem
                val fragment = owner as ListenNowDialogFragment
                fragment.onItemSelected()
                val holder = fragment.subjectBridge
                // The reporting subject is built only when the bridge and its b are both present.
                // Otherwise nothing is reported.
                val subject: Subject? = if (holder != null && holder.b != null) {
                    OperateItemMapper.toSubject(item)
                } else {
                    null
                }
                if (subject != null) {
                    // Reports the subject together with the item's album id, the literal "item"
                    // and the item's subject type.
                    io.reactivex.rxjava3.core.ListenNowReporting.n(
                        subject, ListenNowDialogFragment.resolveAlbumId(item), "item",
                        ListenNowDialogFragment.resolveSubjectType(item)
                    )
                }
                // Items and index are read from the state flow's current value, so they reflect
                // the UI state at click time.
                val allItems = fragment.viewModel.uiState.value.items
                val currentIndex = fragment.viewModel.uiState.value.currentIndex
                val navigator = fragment.navigator
                if (navigator != null) {
                    val sound = OperateItemMapper.toSubject(item)
                    if (sound == null) {
                        Logger.log("Navigator", "openPlayer skip: sound is null", false)
                    } else {
                        // If no player service is registered, nothing opens, but the dialog is
                        // still dismissed below.
                        val playerApi = ServiceProvider.get(PlayerMarker::class.java) as PlayerMarker?
                        if (playerApi != null) {
                            var target = OperateItemMapper.mergeSubject(sound, item)
                            var albumId = OperateItemMapper.getBelongToAlbum(item)?.albumId ?: ""
                            val contentType = item.contentItems?.firstOrNull()?.contentType
                            // For album items, playback resumes the episode already playing.
                            // Suppose the clicked album is "A1" and the target is "s2", while the
                            // player is on "s5" of "A1". Then the target becomes "s5", with any
                            // missing ops, cover, album or resources copied from "s2". If the
                            // player is already on "s2", or on a different album, the clicked
                            // target is kept.
                            if (contentType == ContentType.ALBUM.getValue()) {
                                val current = GlobalAudioPlayer.getCurrentDataSource()?.extraBizData
                                if (current != null) {
                                    val currentAlbumId = current.albumId ?: ""
                                    if (albumId.isNotEmpty() && currentAlbumId == albumId) {
                                        val currentMediaId = current.subjectId ?: ""
                                        if (currentMediaId.isNotEmpty() && currentMediaId != target.subjectId) {
                                            // Resume the album's currently playing episode, filling gaps from the clicked item
                                            val restored = toPlayerSubject(current)
                                            if (restored.ops.isNullOrEmpty()) {
                                                restored.ops = target.ops
                                            }
                                            if (restored.cover == null) {
                                                restored.cover = target.cover
                                            }
                                            if (restored.belongToAlbum?.albumId.isNullOrEmpty()) {
                                                restored.belongToAlbum = target.belongToAlbum
                                            }
                                            if (restored.resources == null) {
                                                restored.resources = target.resources
                                            }
                                            target = restored
                                        }
                                    }
                                }
                            }
                            // A non-empty album id from the final target overrides the one derived
                            // from the item.
                            val subjectId = target.subjectId ?: ""
                            val belongAlbumId = target.belongToAlbum?.albumId ?: ""
                            if (belongAlbumId.isNotEmpty()) {
                                albumId = belongAlbumId
                            }
                            // The url and urlEmpty values feed only the log line.
                            val url = target.resources?.audioList?.firstOrNull()?.url
                            val mediaId = target.subjectId
                            val urlEmpty = url.isNullOrEmpty()
                            val size = allItems.size
                            Logger.log(
                                "Navigator",
                                "openPlayer mediaId=$mediaId albumId=$albumId urlEmpty=$urlEmpty allItemsSize=$size currentIndex=$currentIndex",
                                false
                            )
                            val bundle = Bundle()
                            bundle.putString("albumId", albumId)
                            bundle.putString("from", "listen_now")
                            bundle.putString("subjectId", subjectId)
                            bundle.putString("subjectType", target.subjectType?.toString() ?: "")
                            bundle.putInt("source_index", currentIndex)
                            // Builds the queue from every dialog item, leaving out items that map
                            // to a null subject.
                            val playlist = ArrayList<SceneCacheData>()
                            for (operateItem in allItems) {
                                val itemSubject = OperateItemMapper.toSubject(operateItem)
                                if (itemSubject != null) {
                                    playlist.add(toPlayerSubject(itemSubject).toPlaylist())
                                }
                            }
                            // The entry at currentIndex is replaced with the target alone. An
                            // index of -1, or one at or beyond the playlist size, leaves the
                            // playlist as built.
                            if (currentIndex >= 0 && currentIndex < playlist.size) {
                                val entry = playlist[currentIndex]
                                entry.playerSubjects.clear()
                                entry.playerSubjects.add(toPlayerSubject(target))
                            }
                            // The shared queue is set before the player opens with the serialized
                            // target.
                            PlayQueueHolder.queue = playlist
                            val json = GsonUtils.toJson(target)
                            val params = SceneParams("scene_listen_now_dialog", true, true, true, true, true)
                            playerApi.openPlayerWithBundle(json, bundle, params)
                        }
                    }
                }
                // The isHandled guard makes tracking and dismissal happen once, even on repeated
                // clicks. It runs whether or not the player opened, and cancels the pending
                // auto-play callback before dismissing.
                if (!fragment.isHandled) {
                    ListenNowTracker.hasPlayed = true
                    fragment.isHandled = true
                    val timer = fragment.autoPlayScheduler
                    if (timer != null) {
                        (timer.handler as Handler).removeCallbacks(timer.runnable as Runnable)
                    }
                    fragment.dismissAllowingStateLoss()
                }
                return Unit
            }
            16 -> {
                val region = arg as Region
                // Index 16: shows the region's sub-regions, if the adapter exists.
                val adapter = (owner as RegionChooseDialog).regionAdapter
                adapter?.setList(region.regions)
                return Unit
            }
            17 -> {
                val userInfo = arg as UserInfo?
                val loginActivity = owner as LoginDialogActivity
                // Index 17: the loading dialog closes on any result. The activity finishes only
                // when user info is non-null, so a null result leaves the login screen open.
                val dialog: DialogFragment? = loginActivity.loadingDialog
                if (dialog != null) {
                    dialog.dismiss()
                }
                if (userInfo != null) {
                    loginActivity.finish()
                }
                return Unit
            }
            18 -> {
                // Index 18: marks the log view config as loaded and passes the items to the
                // adapter, each step only if its target exists.
                val items = arg as List<MeItemInfo>
                val fragment = owner as MeFragment
                val binding = fragment.getLogViewConfig()
                if (binding != null) {
                    binding.loaded = true
                }
                val adapter = fragment.adapter
                if (adapter != null) {
                    adapter.setList(items)
                }
                return Unit
            }
            19 -> {
                // Index 19: accepts either a Pair, using its second value, or a bare response.
                val it = (if (arg is Pair<*, *>) arg.second else arg) as FavoriteResponse?
                val fragment = owner as FavoriteFragment
                // A null response, or one with no tabs, shows an error view chosen by
                // connectivity. The server error uses retry action 2 and no network uses retry
                // action 3.
                if (it == null || it.tabs.isEmpty()) {
                    fragment.binding?.favoriteEmptyView?.removeAllViews()
                    fragment.binding?.favoriteEmptyView?.addView(
                        if (NetworkMonitor.getInstance().isConnected()) {
                            fragment.createErrorView("error_type_server_error", FavoriteRetryAction(fragment, 2))
                        } else {
                            fragment.createErrorView("error_type_no_network", FavoriteRetryAction(fragment, 3))
                        }
                    )
                } else {
                    // The response is stored on the fragment, then the pager is shown and both the
                    // tab navigator and the pager adapter are refreshed.
                    fragment.response = it
                    fragment.binding?.favoriteViewPager?.setVisibility(View.VISIBLE)
                    fragment.binding?.favoriteTabs?.getNavigator()?.notifyDataSetChanged()
                    fragment.binding?.favoriteViewPager?.getAdapter()?.notifyDataSetChanged()
                    // A tab named in the activity's intent is selected through a posted runnable.
                    // It runs on a later main-thread pass, after the refresh calls above.
                    val paramTab = fragment.getActivity()?.getIntent()?.getStringExtra("paramTab")
                    if (!paramTab.isNullOrEmpty()) {
                        fragment.binding?.favoriteViewPager?.post(IndexedRunnable(6, fragment, paramTab))
                    }
                }
                // The progress bar is hidden in both outcomes.
                fragment.binding?.favoriteProgressBar?.setVisibility(View.GONE)
                return Unit
            }
            21 -> {
                // Index 21: a null list is dropped, and a non-null one goes to the result handler.
                val data = arg as List<*>?
                if (data != null) {
                    (owner as ResultHandler).invoke(data)
                }
                return Unit
            }
            22 -> {
                // Index 22: the count must be non-null, or the !! throws.
                val count = arg as Int?
                (owner as ResultHandler).invoke(count!!)
                return Unit
            }
            23 -> {
                val result = arg as PlayerSubject?
                val subject = owner as AudioDetailDialog
                // Index 23: a loaded subject is applied only if its id equals the dialog's current
                // non-empty id. For example, a result for "s7" while the dialog shows "s8" is
                // ignored.
                val currentSubjectId = subject.subject.subjectId
                if (result != null) {
                    val resultSubject = result
                    if (!currentSubjectId.isNullOrEmpty() && currentSubjectId == resultSubject.subjectId) {
                        subject.subject = resultSubject
                        // A null description is shown as empty text, and tags are left unchanged
                        // when the dialog comes from radio_detail.
                        subject.setDescription(resultSubject.description ?: "")
                        if (subject.from != "radio_detail") {
                            subject.setTags(resultSubject.tags)
                        }
                        subject.bindUploader(resultSubject)
                    }
                }
                return Unit
            }
            25 -> {
                // Index 25: the selected tab index is stored as dateIndex and then passed to the
                // date-selection call.
                val tabId = arg as Int
                val vm = (owner as ScheduleFragment).viewModel as ScheduleViewModel?
                vm?.dateIndex = tabId
                vm?.onDateSelected(tabId)
                return Unit
            }
            else -> {
                // True passes the selected params to the confirm listener, then re-initializes the
                // selection from filterData if it is present. False changes nothing on the view.
                val confirmed = arg as Boolean
                if (confirmed) {
                    val filterView = owner as PopupFilterView
                    val selectListener = filterView.onConfirmListener
                    val numParams = filterView.selectedParams
                    selectListener?.invoke(numParams)
                    filterView.filterData?.let { filterView.initSelectData(it, numParams) }
                } else {
                    PopupFilterView.Companion
                }
                return Unit
            }
        }
    }
}
