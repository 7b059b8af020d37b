package com.transsion.syvanix.provider.unlock

/** Hears when the unlock state of the short drama being watched changes. */
interface UnlockStateListener {
    fun onUnlockStateChanged(state: SyvaNixUnlockState)
}
