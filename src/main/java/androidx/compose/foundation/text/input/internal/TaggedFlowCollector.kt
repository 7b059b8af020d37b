/*
 * Routes each value a flow emits to one of many unrelated screens, dialogs or view models. The
 * handler is picked by the integer kind given at construction, and both the target and the value
 * are cast to the types that handler expects. The collector keeps no state of its own: everything
 * it reads or changes lives on the target, so one instance serves one kind and one target for its
 * whole life. Handlers cover interaction tracking, favorite-change syncing across several screens,
 * edit-button enabling, a sleep timer countdown, a paged listen-now dialog, floating-view
 * restoring and download info. A kind, target and value that do not fit together fail with a
 * ClassCastException at the first cast.
 */
package androidx.compose.foundation.text.input.internal

import android.os.Build
import android.os.SystemClock
import android.view.View
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager
import click.SimpleClickListener
import com.transsion.audio.floating.floatingview.FloatingViewManager
import app.category.detail.PlaybackListener
import com.transsion.base.common.data.bean.Content
import com.transsion.base.common.data.bean.FavInfo
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.deps.favorite.FavoriteChange
import com.transsion.base.deps.favorite.FavoriteResourceType
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.baseui.resource.R.drawable
import com.transsion.fm.album.detail.activity.AlbumDetailActivity
import com.transsion.fm.appplayer.dialog.AppSleepTimerDialog
import com.transsion.fm.appplayer.dialog.SleepTimeFormatter
import com.transsion.fm.appplayer.model.SwipePageModel
import com.transsion.fm.appplayer.vm.BasePlayerViewModel
import com.transsion.fm.content.category.fragment.CategoryDetailFragment
import com.transsion.fm.download.page.DownloadManagerFragment
import com.transsion.fm.download.page.DownloadManagerClickListener as DownloadPageClickListener
import com.transsion.fm.history.page.HistoryFragment
import com.transsion.fm.history.page.HistoryFragmentClickListener as HistoryPageClickListener
import com.transsion.fm.home.R.string
import com.transsion.fm.home.listennow.ListenNowDialogFragment
import com.transsion.fm.home.listennow.ListenNowState
import com.transsion.fm.main.MainActivity
import com.transsion.fm.me.favorites.FavoriteFragment
import com.transsion.fm.me.favorites.FavoriteActionListener as FavoritesClickListener
import com.transsion.fm.me.favorites.data.FavoriteTabType
import com.transsion.fm.me.favorites.tab.FavoriteTabFragment
import com.transsion.fm.player.core.favorite.PendingFavoriteChange as FavoriteChangeRecord
import com.transsion.fm.player.core.favorite.AudioPlayerFavoriteSyncer as FavoriteSyncManager
import com.transsion.syvanix.viewmodel.SyvaNixDownloadViewModel
import app.favorite.CategoryDetailAdapter as ContentAdapter
import app.ui.binding.FragmentDownloadManagerBinding as DownloadManagerBinding
import app.me.binding.FragmentFavoriteBinding as FavoriteBinding
import app.me.binding.FragmentFavoriteTabBinding as FavoriteTabBinding
import ui.history.binding.FragmentHistoryBinding as HistoryBinding
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import logging.Logger as LogFormat
import logging.Logger
import viewutil.ViewHelper

/**
 * Pairs a target object with a kind number. Neither is checked at construction, so a wrong pairing
 * only shows up when the first value is emitted.
 */
class TaggedFlowCollector(
    val target: Any,
    val kind: Int,
) : FlowCollector<Any?> {

    /**
     * Runs on whichever coroutine collects the flow. The casts are unchecked where generics are
     * involved, and every early return ends only this emission, not the collection.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // Any kind without its own branch falls through to the final branch, which expects a
        // short TV Subject value and a SyvaNixDownloadViewModel target.
        when (kind) {
            1 -> {
                val interaction = value as Interaction
                // Changes to a SnapshotStateList are seen by snapshot readers, so anything reading
                // this list updates as interactions start and end.
                val interactions = target as androidx.compose.runtime.snapshots.SnapshotStateList<Interaction>
                // Each start event is added, and its end event removes the exact start object it
                // carries. Exit removes its Enter, Unfocus removes its Focus, and both Release and
                // Cancel remove their Press; any other interaction type leaves the list untouched.
                when (interaction) {
                    is HoverInteraction.Enter -> interactions.add(interaction)
                    is HoverInteraction.Exit -> interactions.remove(interaction.enter)
                    is FocusInteraction.Focus -> interactions.add(interaction)
                    is FocusInteraction.Unfocus -> interactions.remove(interaction.focus)
                    is PressInteraction.Press -> interactions.add(interaction)
                    is PressInteraction.Release -> interactions.remove(interaction.press)
                    is PressInteraction.Cancel -> interactions.remove(interaction.press)
                }
            }
            4 -> {
                // Passes the value through unchanged, so this kind only adapts a flow to a
                // callback.
                val bVar = target as androidx.core.util.Consumer<Any?>
                bVar.accept(value)
            }
            5 -> {
                val albumDetailActivity = target as AlbumDetailActivity
                // The emitted value is ignored; every emission just triggers another album load.
                albumDetailActivity.loadAlbum()
            }
            6 -> {
                // Any Number is accepted and converted to Long. The same number is stored in
                // remainingMs and handed to SleepTimeFormatter.
                val remainSeconds = (value as Number).toLong()
                val appSleepTimerDialog = target as AppSleepTimerDialog
                // Nothing happens while the dialog has no adapter or while position 0 is selected.
                // For other selections the label hides at zero or below and shows otherwise, so 0
                // hides it and 90 shows the formatted 90.
                appSleepTimerDialog.adapter?.let { viewHolder ->
                    if (viewHolder.selectedPosition == 0) return@let

                    viewHolder.remainingMs = remainSeconds
                    viewHolder.selectedLabel?.visibility = if (remainSeconds <= 0) View.GONE else View.VISIBLE
                    viewHolder.selectedLabel?.text = SleepTimeFormatter.format(remainSeconds)
                }
            }
            7 -> {
                val changed = value as FavoriteChange
                // Find and update the subject that matches the favorite change
                val playerVM = target as BasePlayerViewModel
                (playerVM.swipePages.d() as List<*>?)
                    ?.toList()
                    ?.let { pageList ->
                        for (pageIndex in pageList.indices) {
                            // Null pages are skipped. Every sub-item is cast to PlayerSubject, so
                            // a sub-item of any other type throws here.
                            val page = pageList.getOrNull(pageIndex) as SwipePageModel?
                            page?.let { pageModel ->
                                for (subjectIndex in pageModel.subItems.indices) {
                                    val subject: Subject = pageModel.subItems[subjectIndex] as PlayerSubject
                                    // Only the first matching subject across all pages is updated.
                                    // The return ends the whole emission, so a subject that sits
                                    // on two pages changes only on the earlier one.
                                    if (subject.subjectId == changed.id) {
                                        // Found the subject, update its favorite status
                                        if (subject.favInfo == null) {
                                            // A subject without favInfo gets a new one with empty
                                            // strings in its other fields, so the favorite flag is
                                            // stored either way.
                                            subject.favInfo = FavInfo("", changed.isFavorite, "")
                                        } else {
                                            subject.favInfo?.hasFavorite = changed.isFavorite
                                        }
                                        // Trigger UI update for this specific page
                                        playerVM.pageChanged.i(pageIndex)
                                        return
                                    }
                                }
                            }
                        }
                    }
            }
            8 -> {
                val changed = value as FavoriteChange
                val fragment = target as CategoryDetailFragment
                // Nothing happens when the fragment has no adapterBinder. Every adapter item is
                // cast to Content while searching.
                fragment.adapterBinder?.let { presenter ->
                    val targetId = changed.id
                    val targetType = changed.type
                    val adapter = presenter.adapter as ContentAdapter
                    val positionToUpdate = adapter.items.indexOfFirst { item ->
                        val contentId = androidx.databinding.ContentHelpers.p(item as Content)
                        val fType = FavoriteResourceType.fromContentType(item.contentType)
                        // Both the id and the mapped resource type must agree, so an item with the
                        // same id but another type is left alone.
                        contentId == targetId && fType == targetType
                    }
                    // indexOfFirst gives -1 when nothing matches. Only the first matching row is
                    // changed, and it is notified with a payload string instead of as a full
                    // change.
                    if (positionToUpdate != -1) {
                        androidx.databinding.ContentHelpers.G(adapter.items[positionToUpdate], changed.isFavorite)
                        adapter.notifyItemChanged(positionToUpdate, "payload_favorite_state")
                    }
                }
            }
            9 -> {
                val it = (value as Number).toInt()
                val fragment = target as DownloadManagerFragment
                // The value works as a count. Above zero, the enabled edit icon routes clicks to
                // the fragment's listener with code 4; at zero or below, the disabled icon gets
                // SimpleClickListener(9). With no binding yet, titleLayout is null and nothing
                // changes.
                val adapter = fragment.binding as DownloadManagerBinding?
                val titleLayout = adapter?.titleLayout
                if (it > 0) {
                    titleLayout?.setRightView(drawable.ic_edit, DownloadPageClickListener(fragment, 4))
                } else {
                    titleLayout?.setRightView(drawable.ic_edit_disable, SimpleClickListener(9))
                }
            }
            10 -> {
                val it = (value as Number).toInt()
                val historyFagment = target as HistoryFragment
                // Same rule as the download screen: a positive count enables the edit icon with
                // code 4, otherwise the disabled icon is shown.
                val bind = historyFagment.binding as HistoryBinding?
                val titleLayout = bind?.titleLayout
                if (it > 0) {
                    titleLayout?.setRightView(drawable.ic_edit, HistoryPageClickListener(historyFagment, 4))
                } else {
                    titleLayout?.setRightView(drawable.ic_edit_disable, SimpleClickListener(9))
                }
            }
            11 -> {
                val newState = value as ListenNowState
                // An empty list is ignored entirely, so such a state never clears the pager, never
                // updates the stored hash or count, and never runs the first-load steps.
                if (newState.items.isEmpty()) return
                val fragment = target as ListenNowDialogFragment
                val items = newState.items
                // Returns when the fragment has no pager controller yet.
                val pager = fragment.pagerController ?: return

                // The adapter is refilled only when this hash differs from lastDataHash. The
                // stored hash is taken inside update from the state current at that moment, which
                // can be newer than newState.
                val newItemsHashcode = items.hashCode()
                // Render list data (hashcode check: only set items when items changed)
                if (newItemsHashcode != newState.lastDataHash) {
                    val adapter = pager.adapter
                    adapter.items.clear()
                    adapter.items.addAll(items)
                    adapter.notifyDataSetChanged()
                    // Update viewModel's hashcode
                    fragment.viewModel.uiState.update {
                        it.copy(
                            lastDataHash = it.items.hashCode()
                        )
                    }
                }

                // Set initial page position only on first load
                if (newState.isFirstLoad) {
                    val adapter = pager.adapter
                    val initialPosition =
                        if (adapter.items.isEmpty()) 0 else adapter.items.size * (adapter.loopMultiplier / 2)
                    // false asks for no smooth scroll, so the pager jumps straight to the start
                    // position.
                    pager.viewPager.setCurrentItem(initialPosition, false)
                    // Cleared so later emissions skip the initial positioning and the first-load
                    // play.
                    fragment.viewModel.uiState.update { it.copy(isFirstLoad = false) }
                    LogFormat.logValue(
                        initialPosition,
                        "render first load: initialPosition=",
                        "ListenNowDialogFragment",
                        false
                    )
                    io.reactivex.rxjava3.core.ListenNowReporting.b = true
                    Logger.log(
                        "ListenNowReport",
                        "markLoadSuccess",
                        false
                    )
                    // The data came after onStart, so the auto play it skipped starts here.
                    val subject = items.getOrNull(newState.currentIndex)
                        ?.takeIf { fragment.subjectBridge?.b != null }
                        ?.let { PlaybackListener.subjectOf(it) }
                    // Playback is skipped when currentIndex is out of range, when the bridge check
                    // fails, or when no subject is derived from the item.
                    if (subject != null) fragment.listenNowController?.play(subject)
                }

                // Update total count state (count check)
                if (items.size != newState.lastItemCount) {
                    // The count is taken from the state current inside update, not from newState,
                    // so lastItemCount follows the latest list.
                    fragment.viewModel.uiState.update {
                        it.copy(
                            lastItemCount = it.items.size
                        )
                    }
                }
            }
            12 -> {
                val changed = value as Boolean
                if (changed) return  // we only care about "state to false"
                val mainActivity = target as MainActivity
                // Nothing is restored while the dialog manager reports busy; ignoreFloatView and
                // the pin stay as they are.
                if (mainActivity.dialogManager.isBusy()) return

                mainActivity.ignoreFloatView = false
                // The pin is keyed by this activity's hash code string, so only this activity's
                // entry is removed before the float view is shown again.
                val key = mainActivity.hashCode().toString()
                FloatingViewManager.pinnedIds.remove(key)
                mainActivity.showFloatView(true)
            }
            13 -> {
                val it = (value as Number).toInt()
                val fragment = target as FavoriteFragment
                val bind = fragment.binding as FavoriteBinding?
                val titleLayout = bind?.favoriteTitleLayout
                if (it > 0) {
                    titleLayout?.setRightView(drawable.ic_edit, FavoritesClickListener(fragment, 6))
                } else {
                    titleLayout?.setRightView(drawable.ic_edit_disable, SimpleClickListener(9))
                }
            }
            14 -> {
                val changed = value as FavoriteChange
                val fragment = target as FavoriteTabFragment
                // No reload happens while the tab is being edited, so the list under the editing
                // UI stays as it is.
                if (fragment.isEditing) return

                // Each favorite type reloads only its own tab: ALBUM the album tab, SUBJECT the
                // episode tab, ONLINE_RADIO the radio tab. A tab with null tabData never matches.
                val shouldReload = when {
                    // Only handle album/episode/radio tabs; ignore other types.
                    changed.type == FavoriteResourceType.ALBUM &&
                            fragment.tabData?.tabId == FavoriteTabType.ALBUM.value -> true

                    changed.type == FavoriteResourceType.SUBJECT &&
                            fragment.tabData?.tabId == FavoriteTabType.EPISODE.value -> true

                    changed.type == FavoriteResourceType.ONLINE_RADIO &&
                            fragment.tabData?.tabId == FavoriteTabType.RADIO.value -> true

                    else -> false
                }

                if (!shouldReload) return

                // Clear the list, then reload
                fragment.adapter?.setList(emptyList())
                // The list is emptied first, so no stale rows show while loading.
                fragment.loadFavorites(false)
            }
            15 -> {
                val changed = value as FavoriteChange
                val playerVm = target as FavoriteSyncManager
                // Handle favorite state change for Subject and OnlineRadio types
                when (changed.type) {
                    FavoriteResourceType.SUBJECT,
                    FavoriteResourceType.ONLINE_RADIO -> {
                        val targetId = playerVm.pendingId
                        val targetState = playerVm.pendingState

                        // A change matching the pending id and state within 800ms is its own echo
                        val isTimedOut =
                            SystemClock.elapsedRealtime() - playerVm.pendingSince > 800
                        // A change counts as the echo of the pending one only when a pending id
                        // and state are set, the ids match, no more than 800 ms have passed since
                        // pendingSince, and the flags agree. For example, with pending set at 1000
                        // ms, a matching change at 1500 ms is an echo, while the same change at
                        // 1900 ms (900 ms later) is handled as new.
                        val isNotPendingEcho = targetId.isEmpty() ||
                                targetState == null ||
                                targetId != changed.id ||
                                isTimedOut ||
                                changed.isFavorite != targetState

                        if (isNotPendingEcho) {
                            // Only when applyChange(changed, true) returns false is the change
                            // remembered. markUpdated and the recentChanges record both get the
                            // same elapsedRealtime timestamp, keyed by the change id.
                            if (!playerVm.applyChange(changed, true)) {
                                val now = SystemClock.elapsedRealtime()
                                playerVm.markUpdated(now)
                                playerVm.recentChanges[changed.id] = FavoriteChangeRecord(
                                    changed,
                                    now
                                )
                                // Entries are removed in the map's iteration order until at most
                                // 30 remain. Since one entry is added per pass, this usually
                                // removes one.
                                if (playerVm.recentChanges.size > 30) {
                                    val itr = playerVm.recentChanges.entries.iterator()
                                    while (playerVm.recentChanges.size > 30 && itr.hasNext()) {
                                        itr.next()
                                        itr.remove()
                                    }
                                }
                            }
                            // Clear pending state regardless of cache update success
                            if (playerVm.pendingId == changed.id) {
                                playerVm.pendingId = ""
                                playerVm.pendingState = null
                                playerVm.pendingSince = 0L
                            }
                        } else {
                            // Echo of the pending change, clear pending state
                            playerVm.pendingId = ""
                            playerVm.pendingState = null
                            playerVm.pendingSince = 0L
                        }
                    }

                    else -> {
                        // Ignore other types
                    }
                }
            }
            else -> {
                // The log line is written before the target is cast, so a wrong target still logs
                // before it throws.
                val it = value as com.transsion.syvanix.bean.Subject
                Logger.log(
                    "SyvaNixDownload",
                    "getSyvaNixInfo---complete",
                    false
                )
                val viewModel = target as SyvaNixDownloadViewModel
                viewModel.syvaNixInfo.i(it)
            }
        }
    }
}
