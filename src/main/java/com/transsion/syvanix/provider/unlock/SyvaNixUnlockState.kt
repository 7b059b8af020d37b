package com.transsion.syvanix.provider.unlock

/** Where the unlock of a locked short-drama episode stands, as the player screen shows it. */
enum class SyvaNixUnlockState {
    /** Nothing asked yet, or the last request was answered and cleared. */
    IDLE,

    /** An unlock request is running (e.g. an ad is being watched). */
    UNLOCKING,

    /** The episode was unlocked. */
    UNLOCKED,

    /** The request failed or was cancelled; the episode stays locked. */
    FAILED,
}
