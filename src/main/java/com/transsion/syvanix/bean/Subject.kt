package com.transsion.syvanix.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.transsion.ad.bidding.nativead.NativeBiddingManager

/**
 * A short-drama subject: the common subject (id, type, ops, tags, seen state ...) plus the number of
 * episodes it has and, for an ad row placed in a list of subjects, the native ad that fills it.
 * The ad is not written out when the subject is serialised.
 */
@Keep
open class Subject(
    @SerializedName("totalEpisode")
    var totalEpisode: Int? = null,
    @Transient
    var nonAdDelegate: NativeBiddingManager? = null,
    /** The corner label of the subject's cover (e.g. a hot or new tag); none when null. */
    @SerializedName("corner")
    var corner: String? = null
) : com.transsion.base.common.data.bean.Subject()
