package com.transsion.syvanix.provider.unlock

/** A pending unlock passed on to the screen, which unlocks the episodes anyway; carries the request. */
internal class UnlockWrapped(val request: UnlockRequest) : UnlockResult()
