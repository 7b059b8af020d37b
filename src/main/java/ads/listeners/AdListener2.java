/*
 * Declares callbacks for an ad loading for a placement and for an ad being shown.
 */
package ads.listeners;

import app.player.ui.PlayerUiState;

public interface AdListener2 {
    void onAdLoaded(String placementId, PlayerUiState adData);

    void onAdShown(PlayerUiState adData);
}
