/*
 * Holds a radio entry's sound and radio ids, stream url, cover and title, all nullable.
 */
package com.transsion.fm.radio.detail.model

import androidx.annotation.Keep
import com.transsion.base.common.data.bean.Cover

@Keep
data class ScheduleRadio(
    var soundId: String? = null,
    var radioId: String? = null,
    var url: String? = null,
    var cover: Cover? = null,
    var title: String? = null,
)
