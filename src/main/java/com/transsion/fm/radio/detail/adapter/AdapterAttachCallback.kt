/*
 * Receives a newly created child adapter, stores it on the owning RadioDetailTabAdapter in the
 * field chosen by kind, and at once pushes the owner's current title, subtitle and live flag into
 * it, so the new adapter starts with the owner's selection.
 */
package com.transsion.fm.radio.detail.adapter

class AdapterAttachCallback(
    val owner: RadioDetailTabAdapter,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(adapter: Any?) {
        // kind 0 expects a ColumnsAdapter, 1 a HighlightsAdapter, and any other value a
        // RelatedContentAdapter; if the passed object has another type, the cast throws
        // ClassCastException.
        when (kind) {
            0 -> {
                adapter as ColumnsAdapter
                owner.columnsHolder = adapter
                adapter.updateSelection(owner.contentTitle, owner.contentSubtitle, owner.isLive)
            }
            1 -> {
                adapter as HighlightsAdapter
                owner.highlightsHolder = adapter
                adapter.updateSelection(owner.contentTitle, owner.contentSubtitle, owner.isLive)
            }
            else -> {
                val item = adapter as RelatedContentAdapter
                owner.relatedAdapter = item
                item.updatePlaying(owner.contentTitle, owner.contentSubtitle, owner.isLive)
            }
        }
    }
}
