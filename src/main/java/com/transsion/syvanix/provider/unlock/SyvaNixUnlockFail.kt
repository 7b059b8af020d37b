/*
 * UnlockResult variant carrying an error code, optional message and the request.
 */
package com.transsion.syvanix.provider.unlock

internal data class SyvaNixUnlockFail(
    val code: Int,
    val msg: String?,
    val params: UnlockRequest) : UnlockResult()
