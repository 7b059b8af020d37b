package com.transsion.base.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import app.player.ui.PlayerUiConfig
import app.player.ui.PlayerUiState
import com.transsion.base.player.R
import com.transsion.base.player.api.PlayState
import com.transsion.base.player.base.BasePlayerCard

/**
 * The radio player's previous / play-pause / next row: previous and next move between stations
 * when the state has one (and the state policy lets them); the play button shows playing, paused
 * or loading.
 */
class RadioPlayerControlViewCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BasePlayerCard(context, attrs, defStyleAttr) {

    private val prevBtn: ImageButton by lazy { RadioPlayerControlViewFinder(this, 0).invoke() as ImageButton }
    private val playPauseBtn: RadioProgressRingButton by lazy { RadioPlayerControlViewFinder(this, 1).invoke() as RadioProgressRingButton }
    private val nextBtn: ImageButton by lazy { RadioPlayerControlViewFinder(this, 2).invoke() as ImageButton }

    @JvmField
    var prevEnabled = false

    @JvmField
    var nextEnabled = false

    override fun getLayoutResId(): Int = R.layout.player_ui_view_control_card_radio

    override fun onFirstInflate() {
        prevBtn.setOnClickListener(RadioPlayerControlClickListener(this, 0))
        nextBtn.setOnClickListener(RadioPlayerControlClickListener(this, 1))
        playPauseBtn.setOnClickListener(RadioPlayerControlClickListener(this, 2))
    }

    override fun renderContent(state: PlayerUiState, config: PlayerUiConfig) {
        val showPrevNext = if (config.showPrevNext) View.VISIBLE else View.GONE
        prevBtn.visibility = showPrevNext
        nextBtn.visibility = showPrevNext
        prevEnabled = state.hasPrev
        nextEnabled = state.hasNext
        prevBtn.alpha = if (prevEnabled) 1f else 0.4f
        nextBtn.alpha = if (nextEnabled) 1f else 0.4f
        when (state.playState) {
            PlayState.PLAYING -> playPauseBtn.showPlaying()
            PlayState.BUFFERING -> playPauseBtn.showLoading()
            else -> playPauseBtn.showPaused()
        }
    }

    companion object {
        @JvmField
        val DEFAULT_INT = 0

        @JvmStatic
        fun onPlayPauseClick(card: RadioPlayerControlViewCard) {
            card.actionHandler?.playPause()
        }
    }
}
