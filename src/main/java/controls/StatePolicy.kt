package controls

import app.player.ui.PlayerUiState

/**
 * Decides whether a player control may act on the shown state: previous, next, the favourite
 * toggle, pausing and starting the download. Without a policy every action is allowed.
 */
interface StatePolicy {
    /** Previous may run. */
    fun isSelected(state: PlayerUiState?): Boolean

    /** Next may run. */
    fun isVisible(state: PlayerUiState?): Boolean

    /** The favourite toggle may run. */
    fun isEmpty(state: PlayerUiState): Boolean

    /** The running download with this task id may be paused. */
    fun matches(taskId: String?, state: PlayerUiState): Boolean

    /** The download may be started. */
    fun isLocked(state: PlayerUiState): Boolean
}
