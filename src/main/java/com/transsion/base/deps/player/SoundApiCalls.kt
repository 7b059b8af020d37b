package com.transsion.base.deps.player

import android.text.TextUtils
import app.audio.AudioMediaItem
import com.transsion.base.deps.utils.toPlaybackItem
import com.transsion.base.deps.utils.toPlayerSubject
import config.CategoryConstants

/**
 * The sound [subjectId] as a playable item, asked of the current country's host (an empty
 * country code is first replaced by the default); null when the answer's code is not "0".
 */
suspend fun SoundApi.getAudioMediaItem(subjectId: String): AudioMediaItem? {
    if (TextUtils.isEmpty(CategoryConstants.countryCode)) {
        CategoryConstants.countryCode = CategoryConstants.defaultCountryCode
    }
    val answer = getSound(CategoryConstants.countryCode, subjectId)
    if (answer.code != "0") return null
    return answer.data?.let { toPlaybackItem(toPlayerSubject(it)) }
}
