package download;

import app.player.ui.PlayerUiState;

/** The player card's download button: start a download, or cancel the one under the key. */
public interface DownloadAction {
    void onDownloadClick(PlayerUiState state);

    void onDownloadCancel(String key, PlayerUiState state);
}
