package com.transsion.upgradesdk.manager

/** Receives the upgrade check's answer body, or null when the request failed. */
fun interface UpgradeResultCallback {
    fun invoke(result: Any?)
}
