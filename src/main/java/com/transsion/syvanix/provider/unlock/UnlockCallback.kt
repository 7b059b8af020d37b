package com.transsion.syvanix.provider.unlock

/**
 * Hears how an episode unlock ended. The unlock requests hand it to the result wrapper
 * (`ads.util.AppCallbackHub`), which delivers to it as an [ActivityContract]: it is that contract.
 */
typealias UnlockCallback = ActivityContract
