package com.transsion.fm.radio.detail.model

import androidx.annotation.Keep
import com.transsion.base.common.data.bean.Pager
import com.transsion.base.common.data.bean.Subject

/** A page of a radio's highlights: its sounds and the paging. */
@Keep
data class RadioDetailHighlights(
    var soundList: List<Subject>? = null,
    var pager: Pager? = null,
)
