package com.transsion.base.deps.player

import com.transsion.base.launchSafely
import com.transsion.player.player.viewmodel.ResolveCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import ads.util.ServiceLocator

internal class SubjectUrlProviderImpl {
    private val service = ServiceLocator.getInstance().getApi(SoundApi::class.java)

    fun fetchAudioMediaItem(subjectId: String, callback: ResolveCallback?) {
        // Each call opens its own IO scope, so the callback runs on a background thread, never the
        // main thread.
        CoroutineScope(Dispatchers.IO).launchSafely(
            {
                val mediaItem = service.getAudioMediaItem(subjectId)
                callback?.onResolved(mediaItem)
            },
            {
                // The fallback block still calls back, with null, so callers must handle a missing
                // item.
                callback?.onResolved(null)
            }
        )
    }
}
