/*
 * Pairs a list of related Content items with its Pager; both default to null.
 */
package com.transsion.fm.radio.detail.model

import androidx.annotation.Keep

import com.transsion.base.common.data.bean.Content
import com.transsion.base.common.data.bean.Pager

@Keep
data class RadioRelatedItem(var items: MutableList<Content>? = null, var pager: Pager? = null)
