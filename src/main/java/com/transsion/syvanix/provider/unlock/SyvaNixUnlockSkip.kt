package com.transsion.syvanix.provider.unlock

/**
 * Result for a skipped unlock, carrying the skipped request.
 */
internal data class SyvaNixUnlockSkip(
    val params: UnlockRequest
) : UnlockResult()
