/*
 * Holds the mutable state of the item being played (subject id, url, callback state, a recovery
 * attempt counter and the media source), with hand-written equality, hashing and a log string over
 * all five fields.
 */
package com.transsion.base.deps.player

import app.player5.MediaSource

/**
 * 当前播放信息
 */
class CurrentPlayInfo(
    var subjectId: String? = null,
    var url: String? = null,
    var playerCallbackState: GlobalAudioPlayer.PlayerCallbackState,
    var tryRecoverPlayCount: Int = 0,
    var mediaSource: MediaSource? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CurrentPlayInfo) return false
        if (subjectId != other.subjectId) return false
        if (url != other.url) return false
        // The callback state must be the very same instance, not merely an equal one, for two
        // infos to match.
        if (playerCallbackState !== other.playerCallbackState) return false
        if (tryRecoverPlayCount != other.tryRecoverPlayCount) return false
        if (mediaSource != other.mediaSource) return false
        return true
    }

    /**
     * Folds the fields in the same order as equals with the usual 31 multiplier, counting nulls as
     * 0.
     */
    override fun hashCode(): Int {
        var result = subjectId?.hashCode() ?: 0
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + playerCallbackState.hashCode()
        result = 31 * result + tryRecoverPlayCount
        result = 31 * result + (mediaSource?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CurPlayInfo(" +
                "id=$subjectId, " +
                "url=$url, " +
                "playerCallbackState=$playerCallbackState, " +
                "tryRecoverPlayCount=$tryRecoverPlayCount, " +
                "mediaSource=$mediaSource" +
                ")"
    }
}
