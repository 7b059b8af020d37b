package com.transsion.syvanix.provider.unlock

/** The unlock went through (the ad was watched), for the original request. */
internal data class UnlockSuccess(
    val request: UnlockRequest
) : UnlockResult()
