package timer

/** The change payload of a player page whose list was updated: the page's new list. */
data class PageListPayload(val list: List<*>)
