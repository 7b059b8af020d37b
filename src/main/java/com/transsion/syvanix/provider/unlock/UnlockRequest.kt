/*
 * Subject id, optional total and ops, plus a duplicate-free set of episodes.
 */
package com.transsion.syvanix.provider.unlock

internal class UnlockRequest(
    val subjectId: String,
    val totalEpisode: Int?,
    val ops: String?
) {
    /**
     * 待解锁剧集
     */
    val episodes = mutableSetOf<Int>()
}
