package com.transsion.ad.monopoly.manager

import androidx.dynamicanimation.animation.MultiRoleBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

class AdSceneAssetsCopier(i: Int) : MultiRoleBase(i) {
    suspend fun copyAssets() {
        // Copying runs on the IO dispatcher; the caller suspends until it finishes.
        withContext(Dispatchers.IO) {
            AdSceneAssetsManagerInnerCopy2().copyAssets()
        }
    }

    companion object {
        @JvmField
        val INSTANCE = AdSceneAssetsCopier(7)

        /** Set once the copy has been started, so that it runs once per process. */
        @JvmField
        val started = AtomicBoolean(false)
    }
}
