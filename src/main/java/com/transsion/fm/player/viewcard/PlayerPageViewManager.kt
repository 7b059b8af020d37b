/*
 * Defines the contract a player page view must meet: a ConstraintLayout that takes the current
 * subject, the playlist, progress, control state, navigation overrides, page info and back presses
 * from the code driving the page. Every method is abstract except updateToolbar, so each page
 * subclass decides how the calls reach its views.
 */
package com.transsion.fm.player.viewcard

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.api.AlbumInfoData
import com.transsion.fm.player.api.PageItemData

abstract class PlayerPageViewManager @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    abstract fun updatePlayerSubject(subject: PlayerSubject?)

    abstract fun updatePlayerSubjectList(subjectList: List<PlayerSubject>)

    abstract fun updateTitle(subject: PlayerSubject?)

    abstract fun updateCover(subject: PlayerSubject?)

    abstract fun updateFavorite(subject: PlayerSubject?)

    /**
     * The default does nothing; AudioPlayerViewManager does not override it, so a call there has
     * no effect.
     */
    open fun updateToolbar(subject: PlayerSubject?) = Unit

    abstract fun updateDownloadState(subject: PlayerSubject?)

    abstract fun updatePlayerProgress(position: Long, duration: Long)

    /**
     * The nullable flag is passed through as is; the meaning of null is up to the implementing
     * page.
     */
    abstract fun setHasPrevOverride(hasPrev: Boolean?)

    abstract fun setHasNextOverride(hasNext: Boolean?)

    abstract fun setInfiniteNavigationEnabled(enabled: Boolean)

    abstract fun updateAlbumInfoData(albumInfoData: AlbumInfoData)

    abstract fun updatePlayerControlState(state: Int)

    abstract fun updateBusinessFrom(businessFrom: String)

    abstract fun updateUploaderInfo(uploaderId: String?, uploaderType: String?)

    abstract fun updateOps(ops: String)

    abstract fun preload(subject: PlayerSubject?)

    abstract fun onBackPressed()

    abstract fun setIsCurrentPage(isCurrent: Boolean)

    abstract fun updateWhenVisible(index: Int, data: PageItemData)
}
