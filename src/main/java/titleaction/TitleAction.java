package titleaction;

import app.player.ui.PlayerUiState;

/** The player card's title click. */
public interface TitleAction {
    void onTitleClick(PlayerUiState state);
}
