package com.transsion.fm.player.core.favorite

import androidx.lifecycle.LifecycleOwner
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

    /**
     * A change of the sound or radio on the page is written into its favInfo and the page is
     * refreshed; album changes and changes of other items leave the page alone, as does a change
     * the page already shows.
     */
    fun onFavoriteChange(change: FavoriteChange) {
        if (change.type == FavoriteResourceType.ALBUM) return
        val subject = cacheHelper.currentSubject ?: return
        if (subject.subjectId != change.id) return
        if (mediaId == change.id && favorite == change.isFavorite) return
        val info = subject.favInfo
        if (info?.hasFavorite == change.isFavorite) return
        subject.favInfo = info?.copy(hasFavorite = change.isFavorite)
            ?: FavInfo(favoriteNum = null, hasFavorite = change.isFavorite, favoriteTime = null)
        mediaId = change.id
        favorite = change.isFavorite
        cacheHelper.updateSubject(subject)
    }
}
