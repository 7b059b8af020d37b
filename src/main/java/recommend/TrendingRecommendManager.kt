package recommend

import com.transsion.fm.appplayer.model.SwipePageModel
import paging.PageResult
import result.LoadError
import result.LoadResult
import result.LoadSuccess
import result.NoMoreData

/**
 * The "more like this" feed of the big-card players: it pages through the trending feed named by
 * the recommend config, one request at a time, and hands each page on without the sound the player
 * started from or pages it already handed out.
 */
class TrendingRecommendManager(
    private val recommendConfig: String,
    private val fetcher: Function3<String, Int, Function1<Any?, Unit>, Unit>,
) {
    private var subjectId = ""
    private var page = 1
    private val handedOut = HashSet<String>()

    /** True while a page is being fetched; a second request meanwhile is dropped. */
    var isRequesting = false
        private set

    /** Starts the feed over for the given sound (the album is not used to filter). */
    fun setSource(subjectId: String, albumId: String) {
        this.subjectId = subjectId
        page = 1
        handedOut.clear()
        if (subjectId.isNotEmpty()) handedOut.add(subjectId)
    }

    /**
     * Fetches the next page of the feed (a PageResult of SwipePageModel pages); the callback gets
     * the pages not handed out before (LoadSuccess), NoMoreData once the feed has none left, or
     * LoadError when the request failed.
     */
    fun request(callback: (LoadResult) -> Unit) {
        if (isRequesting) return
        isRequesting = true
        fetcher.invoke(recommendConfig, page, { result ->
            isRequesting = false
            val pageResult = result as PageResult<*>?
            if (pageResult == null) {
                callback.invoke(LoadError)
            } else {
                page++
                val fresh = pageResult.items.filterIsInstance<SwipePageModel>().filter { model ->
                    val id = model.currentSubject()?.subjectId ?: model.id
                    handedOut.add(id)
                }
                callback.invoke(if (fresh.isEmpty() && !pageResult.hasMore) NoMoreData else LoadSuccess(fresh))
            }
            Unit
        })
    }
}
