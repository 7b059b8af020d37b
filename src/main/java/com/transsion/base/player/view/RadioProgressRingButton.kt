package com.transsion.base.player.view

import android.content.Context
import android.util.AttributeSet
import com.transsion.base.player.R

/**
 * The radio player's play/pause button: a live stream has no progress, so the ring is either
 * empty (playing or paused, showing the pause or play icon) or spinning a quarter arc (loading).
 */
class RadioProgressRingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ProgressRingButton(context, attrs, defStyleAttr) {

    enum class UiState { PLAYING, PAUSED, LOADING }

    var uiState: UiState = UiState.PAUSED
        private set

    fun showPlaying() = render(UiState.PLAYING)

    fun showPaused() = render(UiState.PAUSED)

    fun showLoading() = render(UiState.LOADING)

    private fun render(state: UiState) {
        uiState = state
        val loading = state == UiState.LOADING
        setImageResource(if (state == UiState.PLAYING) R.drawable.player_ic_pause else R.drawable.player_ic_play)
        isEnabled = !loading
        alpha = if (loading) 0.5f else 1f
        if (loading) {
            setProgress(0.25f)
            startAnimation()
        } else {
            stopAnimation()
            setProgress(0f)
        }
    }
}
