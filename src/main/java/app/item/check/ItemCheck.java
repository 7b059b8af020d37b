/*
 * Declares yes/no checks, each one judging an item against a PlayerUiState; matches also compares
 * a target id, and canApply takes an extra flag.
 */
package app.item.check;

import app.player.ui.PlayerUiState;

public interface ItemCheck {
    boolean isSupported(PlayerUiState playerUiUiState);

    boolean matches(String targetId, PlayerUiState playerUiUiState);

    boolean isVisible(PlayerUiState playerUiUiState);

    boolean isLocked(PlayerUiState playerUiUiState);

    boolean canApply(PlayerUiState playerUiUiState, boolean flag);

    boolean isSelected(PlayerUiState playerUiUiState);

    boolean isEmpty(PlayerUiState playerUiUiState);
}
