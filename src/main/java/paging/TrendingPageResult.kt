package paging

import com.transsion.fm.appplayer.model.SwipePageModel

/** One page of the player's trending feed: its swipe pages and whether more follow. */
typealias TrendingPageResult = PageResult<SwipePageModel>
