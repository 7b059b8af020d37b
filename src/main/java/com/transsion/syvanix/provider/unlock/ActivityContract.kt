package com.transsion.syvanix.provider.unlock

/** Hears how an unlock of short-drama episodes ended. */
interface ActivityContract {
    fun onUnlockResult(result: UnlockResult)
}
