/*
 * Turns a subject id into an AudioMediaItem through the SoundApi service taken from
 * ServiceLocator. It offers two forms: a suspend call that reports to a lambda, and a
 * fire-and-forget launch on Dispatchers.IO that reports to a ResolveCallback.
 */
package com.transsion.base.deps.player

import android.text.TextUtils
import app.audio.AudioMediaItem
import com.transsion.base.deps.utils.toPlaybackItem
import com.transsion.base.deps.utils.toPlayerSubject
import com.transsion.base.launchWithCatch as launchSafely
import com.transsion.player.player.viewmodel.ResolveCallback
import config.CategoryConstants
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import ads.util.ServiceLocator

class SubjectUrlProviderImpl {
    private val service = ServiceLocator.getInstance().getApi(SoundApi::class.java)

    /**
     * The callback runs exactly once: with the converted item when code is "0", and with null on
     * any other code or any throwable other than cancellation, which is rethrown without a callback.
     */
    suspend fun fetchAudioMediaItem(subjectId: String, callback: (AudioMediaItem?) -> Unit) {
        try {
            // An empty country code is replaced with the default and stored back, so later
            // requests use it too.
            if (TextUtils.isEmpty(CategoryConstants.countryCode)) {
                CategoryConstants.countryCode = CategoryConstants.defaultCountryCode
            }
            val audio = service.getSound(CategoryConstants.countryCode, subjectId)
            if (audio.code == "0") {
                val subject = audio.data?.toPlayerSubject()
                callback(subject?.toPlaybackItem())
            } else {
                callback(null)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (ignored: Throwable) {
            callback(null)
        }
    }

    internal fun fetchAudioMediaItem(subjectId: String, callback: ResolveCallback?) {
        // The first block passes the fetched item to the callback. The second block given to
        // launchSafely reports null to it. A null callback means the result is dropped.
        CoroutineScope(Dispatchers.IO).launchSafely(
            {
                val mediaItem = service.getAudioMediaItem(subjectId)
                callback?.invoke(mediaItem)
            },
            {
                callback?.invoke(null)
            }
        )
    }
}
