/*
 * Carries the selectable DateItem list, which stays null unless set.
 */
package com.transsion.fm.radio.detail.model

import androidx.annotation.Keep

@Keep
data class DateResponse(
    var validDates: MutableList<DateItem>? = null,
)
