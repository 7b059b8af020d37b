package com.transsion.syvanix.provider.unlock

/** The unlock ad could not be shown yet (it failed to load); carries the request. */
internal class UnlockPending(val request: UnlockRequest) : UnlockResult()
