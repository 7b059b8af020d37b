package exposure

/** Reports a click on a trending item: its position and how long it had been shown (ms). */
interface ItemClickReporter {
    fun reportTrendingClick(position: Int, duration: Long)
}
