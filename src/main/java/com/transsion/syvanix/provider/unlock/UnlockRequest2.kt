package com.transsion.syvanix.provider.unlock

import android.content.Context

/**
 * One way to unlock short-drama episodes (an ad to watch, or the manager that tries its providers
 * in turn); the outcome goes to [callback].
 */
internal interface UnlockRequest2 {
    fun unlock(context: Context, params: UnlockRequest, callback: UnlockCallback)
}
