package com.transsion.syvanix.provider.unlock

/** Where an episode's unlock stands, as the episode dialog observes it. */
abstract class UnlockState
