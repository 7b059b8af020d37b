/*
 * UnlockResult variant that carries only the originating unlock request.
 */
package com.transsion.syvanix.provider.unlock

internal data class SyvaNixUnlockCancel(
    val params: UnlockRequest
) : UnlockResult()
