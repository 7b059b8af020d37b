package com.transsion.syvanix.provider.unlock

/** The outcome of an episode unlock request, handed to the unlock callback. */
sealed class UnlockResult
