/*
 * Shows the audio header by binding a TitleViewCard. The current subject is kept in a
 * PlayerStateBuilder and turned into a playback state. That state is then bound together with a
 * controller and a style taken from PlayerModule. Both updatePlayerSubject and updateAudioTitle
 * rebuild the state and bind again.
 */
package com.transsion.fm.player.viewcard.audio

import android.content.Context
import android.util.AttributeSet
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.player.view.TitleViewCard
import com.transsion.fm.player.R
import com.transsion.fm.player.viewcard.BaseViewCard
import app.player.state.PlayerModule
import app.player.state.PlayerStateBuilder

 class AudioTitleViewCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = Companion.DEFAULT_VALUE
) : BaseViewCard(context, attrs, defStyleAttr) {

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    override fun getLayoutResId(): Int = R.layout.player_view_header_title_audio

    private val uiCard: TitleViewCard by lazy { findViewById<TitleViewCard>(R.id.titleCard) }
    private val subjectHolder = PlayerStateBuilder()
    private val titleStyle = PlayerModule.player
    private val titleActions = PlayerModule.createController()

    override fun onViewCreated() {}

     fun updateAudioTitle(title: String) {
         // The title is written onto the base card's current subject, and the card then binds
         // again from subjectHolder. It does nothing to the title when no subject is set.
         subject?.title = title
         val uiState = subjectHolder.toPlaybackState()
        uiCard.bind(uiState, titleActions, titleStyle)
    }

     override fun updatePlayerSubject(subject: PlayerSubject?) {
         super.updatePlayerSubject(subject)
        // The holder must be given the subject before toPlaybackState, so that the bound state
        // reflects this subject.
        subjectHolder.playerSubject = subject
        val uiState = subjectHolder.toPlaybackState()
        uiCard.bind(uiState, titleActions, titleStyle)
    }

}
