/*
 * Holds the native ad helper and its load state for a download ad.
 */
package com.transsion.fm.appplayer.ad

import androidx.annotation.Keep
import com.transsion.fm.ad.AdLoadState

@Keep
class PlayerDownloadAdData {
    var adHelper: com.transsion.fm.ad.commonnativeadhelper.CommonNativeAdHelper? = null
    var adLoadState: AdLoadState = AdLoadState.IDEL
}
