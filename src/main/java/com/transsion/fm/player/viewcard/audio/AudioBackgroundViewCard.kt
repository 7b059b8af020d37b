/*
 * Draws the page background by turning the current subject into a playback state with
 * PlayerStateBuilder and binding it to the inner BackgroundViewCard. preload and
 * updatePlayerSubject take the same path: store the subject, build the state, bind. A new subject
 * list is only stored and shows up at the next bind.
 */
package com.transsion.fm.player.viewcard.audio

import android.content.Context
import android.util.AttributeSet
import app.player.state.PlayerModule
import app.player.state.PlayerStateBuilder
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.player.view.BackgroundViewCard
import com.transsion.fm.player.R
import com.transsion.fm.player.viewcard.BaseViewCard

class AudioBackgroundViewCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = DEFAULT_VALUE
) : BaseViewCard(context, attrs, defStyle) {

    private val uiCard by lazy { findViewById<BackgroundViewCard>(R.id.playerBgView) }
    override fun getLayoutResId(): Int = R.layout.player_view_bg_container_audio
    /**
     * Single mutable builder shared by all updates; each bind reads its current subject and list
     * together.
     */
    private val subjectState = PlayerStateBuilder()
    private val styleConfig = PlayerModule.player
    /**
     * Created once per card and handed to every bind.
     */
    private val delegateHandler = PlayerModule.createController()

    override fun onViewCreated() {
    }

    override fun preload(playerSubject: PlayerSubject?) {
        super.preload(playerSubject)
        subjectState.playerSubject = playerSubject
        val uiState = subjectState.toPlaybackState()
        uiCard.bind(uiState, delegateHandler, styleConfig)
    }

    override fun updatePlayerSubject(playerSubject: PlayerSubject?) {
        super.updatePlayerSubject(playerSubject)
        subjectState.playerSubject = playerSubject
        val uiState = subjectState.toPlaybackState()
        uiCard.bind(uiState, delegateHandler, styleConfig)
    }

    override fun updatePlayerSubjectList(subjectList: List<PlayerSubject>) {
        // No rebind here; the stored list is used at the next preload or updatePlayerSubject.
        super.updatePlayerSubjectList(subjectList)
        subjectState.subjects = subjectList
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
