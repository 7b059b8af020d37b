/*
 * Pairs one page of radio album columns with its paging info; columns default to an empty list.
 */
package com.transsion.fm.radio.detail.model

import androidx.annotation.Keep
import com.transsion.base.common.data.bean.Pager

@Keep
data class RadioDetailColumnsList(
    val pager: Pager,
    val columns: List<RadioDetailColumns> = emptyList()
)
