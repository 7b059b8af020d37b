/*
 * Returns whether the ADSDK tag is loggable at DEBUG, or false if that check throws.
 */
package com.cloud.hisavana.sdk.common.athena

import android.util.Log

internal object IsDebugLogModeLambda : () -> Boolean {
    override fun invoke(): Boolean {
        return try {
            Log.isLoggable("ADSDK", Log.DEBUG)
        } catch (ignore: Throwable) {
            false
        }
    }
}
