package com.transsion.sunflower

/**
 * The keep-alive client of the app (one per process): it works from the app state gathered when it
 * is first asked for (config, databases, intent, icon).
 */
class SunflowerClient(val appState: SunflowerAppState) {
    companion object {
        @JvmField
        val lock = Any()

        @JvmField
        var instance: SunflowerClient? = null
    }
}
