package stats

/** Reports that a detail page was opened from a list: the item id, its list position and when. */
interface StatsReporter {
    fun openDetail(id: String, position: Int?, timestamp: Long?, extra: String?)
}
