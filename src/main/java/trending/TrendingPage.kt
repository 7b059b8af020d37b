package trending

import com.transsion.fm.appplayer.model.SwipePageModel

/** One page of the trending feed: its items, and whether the server has more pages. */
data class TrendingPage(
    val items: List<SwipePageModel>,
    val hasMore: Boolean
)
