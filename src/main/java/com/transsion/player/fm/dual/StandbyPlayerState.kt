/*
 * Immutable snapshot of a standby player's match key and state, compared by both fields, so
 * listeners can tell whether anything actually changed between two snapshots.
 */
package com.transsion.player.fm.dual

class StandbyPlayerState(
    val matchKey: String?,
    val state: StandbyState
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StandbyPlayerState) return false

        if (matchKey != other.matchKey) return false
        if (state != other.state) return false

        return true
    }

    /**
     * Standard 31-multiplier hash; a null matchKey contributes 0.
     */
    override fun hashCode(): Int {
        var result = matchKey?.hashCode() ?: 0
        result = 31 * result + state.hashCode()
        return result
    }

    override fun toString(): String {
        return "StandbyInfo(matchKey=$matchKey, state=$state)"
    }

}
