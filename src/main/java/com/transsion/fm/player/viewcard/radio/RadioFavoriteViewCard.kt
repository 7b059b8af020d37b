/*
 * Shows the favorite control for the radio player and keeps a subject's favorite flag and count in
 * step after a toggle. Subject updates from the player are stored in a PlayerStateBuilder, and
 * each update rebinds the inner FavoriteViewCard with a fresh playback state, the action handler
 * and a compact config. When a toggle completes, onToggleFavoriteFinished writes the result into
 * the current subject and into the matching entry of the subject list. It then passes the current
 * subject to the repository and rebinds.
 */
package com.transsion.fm.player.viewcard.radio

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.VibrateUtils
import com.transsion.base.common.data.bean.FavInfo
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.deps.player.data.PlayerSubjectRepository
import com.transsion.base.player.view.FavoriteViewCard
import com.transsion.fm.player.R
import com.transsion.fm.player.viewcard.BaseViewCard
import com.transsion.fm.player.viewcard.audio.ViewCardDelegate
import app.player.state.PlayerModule
import app.player.state.PlayerStateBuilder
import app.player.ui.PlayerActionsImpl
import app.player.ui.PlayerUiConfig

class RadioFavoriteViewCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseViewCard(context, attrs, defStyleAttr) {

    // The radio page gives this card the same id, so the lookup starts below the card itself.
    private val uiCardLazy = lazy { getChildAt(0).findViewById<FavoriteViewCard>(R.id.favorite_view_card) }
    /**
     * Looked up on first use; refreshFavoriteView hides this view on every bind.
     */
    private val favoriteCountLazy = lazy { findViewById<TextView>(R.id.tvFavoriteCount) }

    /**
     * Holds the current subject and the subject list. Both update methods write here before
     * rebinding, and favoriteIfNeeded and onToggleFavoriteFinished read from it.
     */
    val subjectState = PlayerStateBuilder()
    private val bindConfig = PlayerUiConfig.COMPACT

    // Used by the action handler to carry out favorite actions
    internal val delegateHandler: PlayerActionsImpl = PlayerModule.createController()
    private val actionHandler = ViewCardDelegate(this)

    private val favoriteCountView by favoriteCountLazy
    private val uiCard: FavoriteViewCard by uiCardLazy

    override fun getLayoutResId(): Int = R.layout.player_view_favorite_radio

    override fun onViewCreated() {
        favoriteCountView.setOnClickListener(RadioRetryTimerClickListener(this, 1))
    }

    override fun updatePlayerSubject(subject: PlayerSubject?) {
        super.updatePlayerSubject(subject)
        subjectState.playerSubject = subject
        refreshFavoriteView()
    }

    override fun updatePlayerSubjectList(subjectList: List<PlayerSubject>) {
        super.updatePlayerSubjectList(subjectList)
        subjectState.subjects = subjectList
        refreshFavoriteView()
    }

    fun refreshFavoriteView() {
        val uiState = subjectState.toPlaybackState()
        // Clicks on the inner card go to actionHandler, which is built around this view card.
        uiCard.bind(uiState, actionHandler, bindConfig)
        // The radio layout shows no favorite count and uses the icon style
        favoriteCountView.visibility = View.GONE
        uiCard.useTextIcon = false
    }

    fun favoriteIfNeeded() {
        // Does nothing until a subject has arrived. A missing favInfo counts as not favorited and
        // triggers the click, while a subject that is already favorited is left alone.
        val playerSubject = subjectState.playerSubject ?: return
        val isFavorite = playerSubject.favInfo?.hasFavorite == true
        if (!isFavorite) {
            uiCard.performFavoriteClick()
        }
    }

    /**
     * Applies the result of a favorite toggle to the current subject and to its
     * copy in the subject list, then refreshes the view.
     */
    fun onToggleFavoriteFinished(
        current: PlayerSubject,
        success: Boolean,
        target: Boolean,
        previous: Boolean,
        shouldVibrate: Boolean,
    ) {
        // On failure the subject goes back to its state before the toggle: for example, target
        // true, previous false and success false give false.
        val hasFavorite = if (success) target else previous
        if (shouldVibrate) {
            VibrateUtils.vibrate(100L)
        }
        val favoriteNum = if (success) {
            // The count moves only on success, in the direction of target.
            updateFavoriteNum(current.favInfo?.favoriteNum, target)
        } else {
            current.favInfo?.favoriteNum
        }
        // A subject without favInfo gets a new one; otherwise the existing object is changed in
        // place.
        if (current.favInfo == null) {
            current.favInfo = FavInfo(favoriteNum, hasFavorite, null)
        } else {
            current.favInfo?.hasFavorite = hasFavorite
            current.favInfo?.favoriteNum = favoriteNum
        }
        val listSubject = subjectState.subjects.firstOrNull { it.subjectId == current.subjectId }
        // The list entry is changed only when it is a different object with its own FavInfo. If it
        // were the same object or shared the FavInfo, it was already updated above, and a second
        // pass would move the count twice, for example from 12 to 14 instead of 13.
        if (listSubject != null && listSubject !== current && listSubject.favInfo !== current.favInfo) {
            val listFavoriteNum = if (success) {
                updateFavoriteNum(listSubject.favInfo?.favoriteNum, target)
            } else {
                listSubject.favInfo?.favoriteNum
            }
            if (listSubject.favInfo == null) {
                listSubject.favInfo = FavInfo(listFavoriteNum, hasFavorite, null)
            } else {
                listSubject.favInfo?.hasFavorite = hasFavorite
                listSubject.favInfo?.favoriteNum = listFavoriteNum
            }
        }
        // Only the current subject is passed to the repository; the list entry is changed in
        // memory only.
        PlayerSubjectRepository.updateSubject(current)
        refreshFavoriteView()
    }

    // Adds or removes one from a numeric count, never below zero; other text is returned unchanged
    private fun updateFavoriteNum(favoriteNum: String?, increase: Boolean): String? {
        // A null count becomes an empty string here, which does not parse, so null comes back as
        // null. For example, "12" with increase gives "13", "0" with decrease stays "0", " 7 "
        // gives "8", and "1.2k" is returned unchanged.
        val count = (favoriteNum?.trim() ?: "").toLongOrNull()
        return if (count != null) {
            (count + if (increase) 1L else -1L).coerceAtLeast(0L).toString()
        } else {
            favoriteNum
        }
    }

    companion object {
        /**
         * Triggers a click on the given card's inner FavoriteViewCard, which resolves the lazy
         * lookup if it has not run yet.
         */
        @JvmStatic
        fun triggerFavoriteClick(card: RadioFavoriteViewCard) = card.uiCard.performFavoriteClick()
    }
}
