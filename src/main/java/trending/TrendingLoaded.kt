package trending

import com.transsion.fm.appplayer.model.SwipePageModel

/** A trending page brought new items (those not seen before in this feed). */
data class TrendingLoaded(val models: List<SwipePageModel>) : TrendingState
