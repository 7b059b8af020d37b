package com.transsion.base.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import ads.ui.ClickDispatcher
import androidx.room.coroutines.DispatchingFunction
import app.player.ui.PlayerUiConfig
import app.player.ui.PlayerUiState
import com.transsion.base.player.R
import com.transsion.base.player.base.BasePlayerCard

/**
 * The favourite button of the player: it shows whether the bound media is a favourite and, on a
 * click, asks the action handler to toggle it (ClickDispatcher kind 18, gated by the state policy).
 */
class FavoriteViewCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BasePlayerCard(context, attrs, defStyleAttr) {

    private val favoriteBtn: ImageButton by lazy { DispatchingFunction(this, 11).invoke() as ImageButton }

    /** The audio player shows the heart with its label; the radio player only the heart. */
    var useTextIcon = true

    override fun getLayoutResId(): Int = R.layout.player_ui_view_favorite_card

    override fun onFirstInflate() {
        favoriteBtn.setOnClickListener(ClickDispatcher(this, 18))
    }

    override fun renderContent(state: PlayerUiState, config: PlayerUiConfig) {
        if (!config.showFavorite) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        favoriteBtn.isSelected = state.isFavorite
        // While a toggle is on its way the button takes no second click.
        favoriteBtn.isEnabled = !state.favoriteLoading
        favoriteBtn.setImageResource(
            when {
                state.isFavorite && useTextIcon -> R.drawable.ic_favorite_select_with_text
                state.isFavorite -> R.drawable.ic_favorite_select
                useTextIcon -> R.drawable.ic_favorite_unselect_with_text
                else -> R.drawable.ic_favorite_unselect
            }
        )
    }

    /** A click made for the user, e.g. by a double tap on the cover. */
    fun performFavoriteClick() {
        favoriteBtn.performClick()
    }
}
