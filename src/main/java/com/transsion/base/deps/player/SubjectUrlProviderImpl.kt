package com.transsion.base.deps.player

import android.text.TextUtils
import app.audio.AudioMediaItem
import com.transsion.base.deps.utils.toPlaybackItem
import com.transsion.base.deps.utils.toPlayerSubject
import config.CategoryConstants

class SubjectUrlProviderImpl {

    /**
     * The callback runs exactly once: with the converted item when code is "0", and with null on
     * any other code or any throwable.
     */
    suspend fun fetchAudioMediaItem(subjectId: String, callback: (AudioMediaItem?) -> Unit) {
        try {
            // An empty country code is replaced by the default and stays stored for later calls.
            if (TextUtils.isEmpty(CategoryConstants.countryCode)) {
                CategoryConstants.countryCode = CategoryConstants.defaultCountryCode
            }
            val audio = subjectApi.getSound(CategoryConstants.countryCode, subjectId)
            if (audio.code == "0") {
                val subject = audio.data?.toPlayerSubject()
                callback(subject?.toPlaybackItem())
            } else {
                callback(null)
            }
        } catch (ignored: Throwable) {
            callback(null)
        }
    }
}
