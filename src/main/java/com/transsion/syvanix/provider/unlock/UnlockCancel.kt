package com.transsion.syvanix.provider.unlock

/** The user cancelled the unlock, for the original request. */
internal data class UnlockCancel(
    val request: UnlockRequest
) : UnlockResult()
