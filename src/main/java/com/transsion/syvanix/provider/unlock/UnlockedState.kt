package com.transsion.syvanix.provider.unlock

/** The episode is unlocked and can play. */
object UnlockedState : UnlockState()
