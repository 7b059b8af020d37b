package trending

/**
 * The paging state of one trending feed (channel [channelId]): the page last loaded, whether the
 * server has more, whether a load is running, the retries and empty pages in a row, and the ids
 * already shown so that a page's repeats are dropped. [loader] requests a page of the channel and
 * hands the result (a TrendingPage, or null) to the callback.
 */
class TrendingRecommendManager(
    val channelId: String,
    val loader: (channelId: String, page: Int, callback: (Any?) -> Unit) -> Unit
) {
    var currentPage = 0
    var hasMore = true
    var loading = false
    var retryCount = 0
    var emptyStreak = 0
    val seenAlbumIds = HashSet<String>()
    val seenSubjectIds = HashSet<String>()
}
