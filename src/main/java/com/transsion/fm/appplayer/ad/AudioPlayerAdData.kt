/*
 * Holds mutable ad state for one page: load progress, visibility, an optional close delay and the
 * native ad helper.
 */
package com.transsion.fm.appplayer.ad

import androidx.annotation.Keep
import com.transsion.fm.ad.commonnativeadhelper.CommonNativeAdHelper as AudioAdHelper
import com.transsion.fm.ad.AdLoadState

@Keep
class AudioPlayerAdData {
    var delayCloseTimeInterval: Long? = null
    var adLoadState: AdLoadState = AdLoadState.IDEL
    var isVisible: Boolean = false
    var adHelper: AudioAdHelper? = null
}
