/*
 * Value holder for a block reason: two records are equal, and share a hash code, exactly when
 * their reason strings are equal.
 */
package com.transsion.player.fm.dual

class BlockRecord(
    val reason: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BlockRecord) return false

        if (reason != other.reason) return false

        return true
    }

    override fun hashCode(): Int {
        return reason.hashCode()
    }

    override fun toString(): String {
        return "BlockRecord(reason=$reason)"
    }
}
