package itemlist

/** Writes out the items of a group one after another: each call appends one item's value. */
interface ItemAppender {
    fun appendItem(item: ItemGroup, isFreeform: Int)
}
