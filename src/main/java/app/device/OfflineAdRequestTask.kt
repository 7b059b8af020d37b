package app.device

import animation.Keyframe

/**
 * The keyframes an animation reads its value from: the current keyframe, whether a progress
 * changes the value, the progress and scale it is at, and whether it holds any keyframe.
 */
interface OfflineAdRequestTask {
    fun getMetadata(): Keyframe

    fun canSeekTo(f: Float): Boolean

    fun getProgress(): Float

    fun isEmpty(): Boolean

    fun getScale(): Float

    fun setPlaybackRate(f: Float): Boolean
}
