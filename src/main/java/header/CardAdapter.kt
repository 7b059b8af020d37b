/*
 * Turns four untyped lists into the radio detail overview's cards, keeping only items of the model
 * type each card shows and skipping any list that is empty after that filter.
 */
package header

import com.transsion.fm.radio.detail.adapter.RadioDetailItemType
import com.transsion.fm.radio.detail.model.ContentItem
import com.transsion.fm.radio.detail.model.IScheduleItem
import com.transsion.fm.radio.detail.model.RadioDetailItem

/** The radio detail overview's cards. */
object CardAdapter {
    /**
     * One card per list that has items, in the overview's order: the schedule (on air), columns,
     * highlights, related.
     */
    @JvmStatic
    fun buildCardItems(
        highlights: List<Any>,
        related: List<Any>,
        schedule: List<Any>?,
        columns: List<Any>,
    ): ArrayList<RadioDetailItem> {
        val cards = ArrayList<RadioDetailItem>()
        // A null schedule counts as empty, and entries that are not IScheduleItem are dropped, so
        // a schedule holding only other types gives no on-air card.
        val onAir = schedule.orEmpty().filterIsInstance<IScheduleItem>()
        if (onAir.isNotEmpty()) {
            cards.add(RadioDetailItem(type = RadioDetailItemType.ON_AIR, scheduleList = onAir))
        }
        // The filter runs before the emptiness check: columns holding two strings and one
        // ContentItem give a columns card with one item.
        columns.filterIsInstance<ContentItem>().takeIf { it.isNotEmpty() }?.let {
            cards.add(RadioDetailItem(type = RadioDetailItemType.COLUMNS, columnsList = it.toMutableList()))
        }
        highlights.filterIsInstance<ContentItem>().takeIf { it.isNotEmpty() }?.let {
            cards.add(RadioDetailItem(type = RadioDetailItemType.HIGHLIGHTS, highlightsList = it.toMutableList()))
        }
        related.filterIsInstance<ContentItem>().takeIf { it.isNotEmpty() }?.let {
            cards.add(RadioDetailItem(type = RadioDetailItemType.RELATED, relatedList = it.toMutableList()))
        }
        // Empty when no list has a matching item, else one to four cards.
        return cards
    }
}
