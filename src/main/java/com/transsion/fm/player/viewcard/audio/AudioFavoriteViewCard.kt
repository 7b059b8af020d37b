/*
 * Shows the favourite toggle for the current subject in a FavoriteViewCard, with actions going to
 * ViewCardDelegate. When a subject or a list arrives, the favourite flag of the matching list
 * entry (matched by subjectId) wins over the subject's own flag. A FavInfo is created if the
 * subject has none, and uiCard is then rebound. viewData, delegateHandler and bindUi are internal
 * so ToggleFavoriteFinish can write a toggle result into viewData.subjects and rebind.
 */
package com.transsion.fm.player.viewcard.audio

import android.content.Context
import android.util.AttributeSet
import com.transsion.base.common.data.bean.FavInfo
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.player.view.FavoriteViewCard
import com.transsion.fm.player.R
import com.transsion.fm.player.viewcard.BaseViewCard
import app.player.state.PlayerModule
import app.player.state.PlayerStateBuilder

class AudioFavoriteViewCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseViewCard(context, attrs, defStyle) {
    private val uiCard by lazyView<FavoriteViewCard>(R.id.player_detail_like)
    internal val viewData = PlayerStateBuilder()
    private val config = PlayerModule.player
    internal val delegateHandler = PlayerModule.createController()
    private val actionHandler = ViewCardDelegate(this)

    override fun getLayoutResId(): Int = R.layout.player_view_favorite_audio

    internal fun bindUi() {
        uiCard.bind(viewData.toPlaybackState(), actionHandler, config)
    }

    override fun onViewCreated() {
        // no op
    }

    override fun updatePlayerSubject(subject: PlayerSubject?) {
        super.updatePlayerSubject(subject)
        // Looks in the list already held. The result is null when the subject is null, no entry
        // matches, or the entry has no flag.
        val hasFavoriteState = subject?.subjectId?.let { subjectId ->
            viewData.subjects.firstOrNull { it.subjectId == subjectId }?.favInfo?.hasFavorite
        }
        // Writes only on a real difference. For example, a listed true and a subject false sets
        // the subject to true.
        if (subject != null && hasFavoriteState != null && hasFavoriteState != subject.favInfo?.hasFavorite) {
            val favInfo = subject.favInfo ?: FavInfo(null, null, null)
            favInfo.hasFavorite = hasFavoriteState
            subject.favInfo = favInfo
        }
        viewData.playerSubject = subject
        uiCard.bind(viewData.toPlaybackState(), actionHandler, config)
    }

    override fun updatePlayerSubjectList(subjectList: List<PlayerSubject>) {
        super.updatePlayerSubjectList(subjectList)
        val latestSubjectId = viewData.playerSubject?.subjectId
        // Looks in the new list before viewData.subjects is replaced below.
        val hasFavoriteState = latestSubjectId?.let { subjectId ->
            subjectList.firstOrNull { it.subjectId == subjectId }?.favInfo?.hasFavorite
        }
        val targetSubject = viewData.playerSubject
        if (targetSubject != null && hasFavoriteState != null && hasFavoriteState != targetSubject.favInfo?.hasFavorite) {
            val favInfo = targetSubject.favInfo ?: FavInfo(null, null, null)
            favInfo.hasFavorite = hasFavoriteState
            targetSubject.favInfo = favInfo
        }
        viewData.subjects = subjectList
        uiCard.bind(viewData.toPlaybackState(), actionHandler, config)
    }

}
