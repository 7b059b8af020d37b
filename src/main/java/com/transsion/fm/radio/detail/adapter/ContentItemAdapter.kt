package com.transsion.fm.radio.detail.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.fm.radio.detail.model.ContentItem

/**
 * The list adapter of the detail tabs whose rows are [ContentItem]s bound through convert(holder,
 * item: Any): its rows are read as content items, and partial rebinds (payloads) go to
 * [convertPayloads].
 */
abstract class ContentItemAdapter(
    layoutResId: Int,
    data: MutableList<Any>? = null
) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, data) {

    /** The rows shown, as content items. */
    @Suppress("UNCHECKED_CAST")
    val items: MutableList<ContentItem>
        get() = data as MutableList<ContentItem>

    /** Shows [list] in place of the rows shown. */
    fun replaceItems(list: Collection<Any?>) = setList(list.filterNotNull())

    /** Adds [list] after the rows shown. */
    fun appendItems(list: Collection<Any?>) = addData(list.filterNotNull())

    override fun getItemOrNull(position: Int): ContentItem? = super.getItemOrNull(position) as ContentItem?

    override fun convert(holder: BaseViewHolder, item: Any, payloads: List<Any>) {
        convertPayloads(holder, item, payloads.toMutableList<Any?>())
    }

    /** Rebinds only what the payloads name; the full bind stays in convert(holder, item). */
    open fun convertPayloads(holder: BaseViewHolder, item: Any, payloads: MutableList<Any?>) {
    }
}
