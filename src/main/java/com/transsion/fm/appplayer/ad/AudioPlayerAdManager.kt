/*
 * Keeps a process-wide map of ad state keyed by string id, along with a polling loop tied to a
 * lifecycle scope. bind starts the loop only if none is active. markHidden resets one entry's
 * visibility and close delay. clearAll destroys helpers, empties the map and stops the loop, so
 * bind must be called again afterwards.
 */
package com.transsion.fm.appplayer.ad

import androidx.lifecycle.LifecycleCoroutineScope
import com.transsion.fm.ad.AdLoadState
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object AudioPlayerAdManager {

    // 简单管理列表中每个item的ad状态
    val adDataMap = mutableMapOf<String, AudioPlayerAdData>()
    
    /**
     * The scope is held weakly, so this singleton does not keep it alive.
     */
    private var ownerRef: WeakReference<LifecycleCoroutineScope>? = null
    private var timerJob: Job? = null

    fun bind(owner: LifecycleCoroutineScope) {
        ownerRef = WeakReference(owner)
        // Start the polling timer only if none is running yet
        if (timerJob?.isActive != true) {
            ownerRef?.get()?.let { scope ->
                timerJob = scope.launch {
                    while (isActive) {
                        delay(5000L)
                        // Iterates over a snapshot copy, so the map may change during the pass.
                        adDataMap.values.toList().forEach {
                            if (it.adLoadState == AdLoadState.SUCCEED && it.isVisible.not()) {
                                it.adHelper
                            }
                        }
                    }
                }
            }
        }
    }

    fun markHidden(key: String) {
        adDataMap[key]?.let {
            adDataMap[key]?.adHelper
            it.delayCloseTimeInterval = null
        }
        adDataMap[key]?.isVisible = false
    }

    fun clearAll() {
        adDataMap.values.toList().forEach { data ->
            data.adHelper?.destroy(0)
            data.adHelper = null
        }
        adDataMap.clear()
        ownerRef?.clear()
        ownerRef = null
        timerJob?.cancel()
        timerJob = null
    }
}
