/*
 * Drives the play controls by writing each incoming value (play state, progress, subject, list,
 * navigation flags) into one PlayerStateBuilder and then calling refreshControls, which rebuilds
 * the state and rebinds the inner PlayerControlViewCard. Controls are bound with ViewCardDelegate
 * as listener, so button events go through that delegate. Every update path rebinds, progress
 * ticks included.
 */
package com.transsion.fm.player.viewcard.audio

import android.content.Context
import android.util.AttributeSet
import app.player.state.PlayerModule
import app.player.state.PlayerStateBuilder
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.player.view.PlayerControlViewCard
import com.transsion.fm.player.R
import com.transsion.fm.player.viewcard.BaseViewCard

class AudioControlViewCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = DEFAULT_VALUE
) : BaseViewCard(context, attrs, defStyle) {

    private val uiCard by lazy { findViewById<PlayerControlViewCard>(R.id.controllerView) }
    override fun getLayoutResId(): Int = R.layout.player_view_controls_audio
    private val subjectState = PlayerStateBuilder()
    private val styleConfig = PlayerModule.player
    /**
     * Public, but bind in refreshControls receives controlListener, not this controller.
     */
    val delegateHandler = PlayerModule.createController()
    private val controlListener = ViewCardDelegate(this)
    /**
     * Last key built by refreshControls; null until the first refresh.
     */
    private var lastStateKey: String? = null
    private fun refreshControls() {
        val uiState = subjectState.toPlaybackState()
        // Joins list size, media id, forced flag, hasPrev and hasNext, e.g.
        // "3|m1|false|true|false" for three subjects with only a previous track.
        val stateKey = buildString {
            append(uiState.subjectList?.size)
            append("|")
            append(uiState.mediaId)
            append("|")
            append(subjectState.isForced)
            append("|")
            append(uiState.hasPrev)
            append("|")
            append(uiState.hasNext)
        }
        if (lastStateKey != stateKey) {
            lastStateKey = stateKey
        }
        // Runs whether or not the key changed, so the controls always reflect the latest position
        // and state.
        uiCard.bind(uiState, controlListener, styleConfig)
    }


    override fun onViewCreated() {

    }

    override fun updatePlayerControlState(playerState: Int) {
        super.updatePlayerControlState(playerState)
        subjectState.playStateCode = playerState
        refreshControls()
    }

    override fun updatePlayerProgress(progress: Long, duration: Long) {
        super.updatePlayerProgress(progress, duration)
        // Each progress update rebinds the whole control card.
        subjectState.positionMs = progress
        subjectState.durationMs = duration
        refreshControls()
    }

    fun setInfiniteNavigationEnabled(enabled: Boolean) {
        // Stored as isForced, which is part of the key built in refreshControls.
        subjectState.isForced = enabled
        refreshControls()
    }

    fun setHasPrevOverride(value: Boolean?) {
        // Null clears the override and leaves hasPrev to the builder.
        subjectState.hasPreviousOverride = value
        refreshControls()
    }

    fun setHasNextOverride(value: Boolean?) {
        // Null clears the override and leaves hasNext to the builder.
        subjectState.hasNextOverride = value
        refreshControls()
    }

    override fun updatePlayerSubject(playerSubject: PlayerSubject?) {
        super.updatePlayerSubject(playerSubject)
        subjectState.playerSubject = playerSubject
        refreshControls()
    }

    override fun updatePlayerSubjectList(subjectList: List<PlayerSubject>) {
        super.updatePlayerSubjectList(subjectList)
        subjectState.subjects = subjectList
        refreshControls()
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
