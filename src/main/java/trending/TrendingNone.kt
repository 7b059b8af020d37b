package trending

/** The load ended without a page (the request failed); the feed's page and hasMore stay as they were. */
object TrendingNone : TrendingState
