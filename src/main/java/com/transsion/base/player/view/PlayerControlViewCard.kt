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
 * The audio player's previous / play-pause / next row. Previous and next work only when the state
 * has such an item (and the state policy lets them); the play button shows playing, paused, or a
 * turning ring while buffering. The icons come from playingIcon and pausedIcon.
 */
class PlayerControlViewCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BasePlayerCard(context, attrs, defStyleAttr) {

    private val prevBtn: ImageButton by lazy { PlayerControlViewFinder(this, 0).invoke() as ImageButton }
    private val playPauseBtn: ProgressRingButton by lazy { PlayerControlViewFinder(this, 1).invoke() as ProgressRingButton }
    private val nextBtn: ImageButton by lazy { PlayerControlViewFinder(this, 2).invoke() as ImageButton }

    @JvmField
    var prevEnabled = false

    @JvmField
    var nextEnabled = false

    private val playingIcon: Int
    private val pausedIcon: Int

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.PlayerControlViewCard)
        playingIcon = a.getResourceId(R.styleable.PlayerControlViewCard_playingIcon, R.drawable.ic_pause)
        pausedIcon = a.getResourceId(R.styleable.PlayerControlViewCard_pausedIcon, R.drawable.ic_play)
        a.recycle()
    }

    override fun getLayoutResId(): Int = R.layout.player_ui_view_control_card

    override fun onFirstInflate() {
        prevBtn.setOnClickListener(PlayerControlClickListener(this, 0))
        nextBtn.setOnClickListener(PlayerControlClickListener(this, 1))
        playPauseBtn.setOnClickListener(PlayerControlClickListener(this, 2))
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
            PlayState.PLAYING -> {
                playPauseBtn.stopAnimation()
                playPauseBtn.setImageResource(playingIcon)
            }
            PlayState.BUFFERING -> {
                playPauseBtn.setImageResource(playingIcon)
                playPauseBtn.startAnimation()
            }
            else -> {
                playPauseBtn.stopAnimation()
                playPauseBtn.setImageResource(pausedIcon)
            }
        }
    }

    companion object {
        @JvmField
        val DEFAULT_INT = 0

        /** Play/pause goes to the action handler whatever the policy says. */
        @JvmStatic
        fun onPlayPauseClick(card: PlayerControlViewCard) {
            card.actionHandler?.playPause()
        }
    }
}
