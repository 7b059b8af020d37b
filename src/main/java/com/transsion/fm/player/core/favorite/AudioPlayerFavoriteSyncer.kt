package com.transsion.fm.player.core.favorite

import androidx.lifecycle.LifecycleOwner
import app.core2.ApiRequests
import kotlinx.coroutines.Job
import com.transsion.base.common.data.bean.FavInfo
import com.transsion.base.deps.favorite.FavoriteChange
import com.transsion.base.deps.favorite.FavoriteResourceType
import com.transsion.fm.player.AudioPlayerActivity
import com.transsion.fm.player.core.AudioPlaybackController
import com.transsion.fm.player.core.PageManager
import com.transsion.fm.player.core.PlayerSubjectController

/**
 * Keeps the player page's favourite mark in step with favourite changes made anywhere in the app
 * (initFavoriteObserver feeds it FavoriteManager.changes while the page is started). The page's own
 * last shown state (mediaId, favorite, lastUpdateTime) is recorded by FavoriteTrackingFilter.
 */
class AudioPlayerFavoriteSyncer(
    val activity: AudioPlayerActivity,
    val controller: PageManager,
    val delegate: AudioPlaybackController,
    val cacheHelper: PlayerSubjectController
) {
    val lifecycleOwner: LifecycleOwner
        get() = activity

    @JvmField
    var lastUpdateTime: Long = 0L

    @JvmField
    var mediaId: String = ""

    @JvmField
    var favorite: Boolean = false

    /** The change this page sent itself and waits to see echoed back: its id ("" when none), state and send time. */
    @JvmField
    var pendingId: String = ""

    @JvmField
    var pendingState: Boolean? = null

    @JvmField
    var pendingSince: Long = 0L

    /** Changes that did not touch the page's subject, by id, kept (at most 30) with the time they came. */
    @JvmField
    val recentChanges: LinkedHashMap<String, PendingFavoriteChange> = LinkedHashMap()

    /** True while the delegate factory replays recentChanges onto the page, so replays do not overlap. */
    @JvmField
    var isSyncing: Boolean = false

    /** The collection of favourite changes that [start] launched; the page cancels it when it closes. */
    @JvmField
    var job: Job? = null

    /** This page as ApiRequests' favourite handler while it is open, and the handler it replaced. */
    @JvmField
    var hookInstalled: Boolean = false

    @JvmField
    var installedHandler: Any? = null

    @JvmField
    var previousHandler: Any? = null

    /**
     * Follows favourite changes while the page is started and installs the page as the app's
     * favourite handler; the page restores the previous handler when it closes.
     */
    fun start() {
        job?.cancel()
        job = initFavoriteObserver()
        if (!hookInstalled) {
            previousHandler = ApiRequests.globalHandler
            installedHandler = this
            ApiRequests.globalHandler = this
            hookInstalled = true
        }
    }

    fun markUpdated(now: Long) {
        lastUpdateTime = now
    }

    /**
     * A change of the sound or radio on the page is written into its favInfo and the page is
     * refreshed; album changes and changes of other items leave the page alone, as does a change
     * the page already shows.
     */
    fun onFavoriteChange(change: FavoriteChange) {
        if (change.type == FavoriteResourceType.ALBUM) return
        if (mediaId == change.id && favorite == change.isFavorite) return
        applyChange(change, true)
    }

    /**
     * Writes the change into the page's subject when it is that subject; false when the page shows
     * another item (or none). refresh pushes the updated subject to the page.
     */
    fun applyChange(change: FavoriteChange, refresh: Boolean): Boolean {
        val subject = cacheHelper.currentSubject ?: return false
        if (subject.subjectId != change.id) return false
        val info = subject.favInfo
        if (info?.hasFavorite == change.isFavorite) return true
        subject.favInfo = info?.copy(hasFavorite = change.isFavorite)
            ?: FavInfo(favoriteNum = null, hasFavorite = change.isFavorite, favoriteTime = null)
        mediaId = change.id
        favorite = change.isFavorite
        if (refresh) cacheHelper.updateSubject(subject)
        return true
    }
}
