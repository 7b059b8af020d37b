package com.transsion.ad.monopoly.manager

import androidx.dynamicanimation.animation.a_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdSceneAssetsCopier(i: Int) : a_2(i) {
    suspend fun copyAssets() {
        // Copying runs on the IO dispatcher; the caller suspends until it finishes.
        withContext(Dispatchers.IO) {
            AdSceneAssetsManagerInnerCopy2().copyAssets()
        }
    }

    companion object {
        @JvmField
        val INSTANCE = AdSceneAssetsCopier(7)
    }
}
