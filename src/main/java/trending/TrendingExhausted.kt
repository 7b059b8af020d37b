package trending

/** The trending feed has no more pages, or gave empty pages too often. */
object TrendingExhausted : TrendingState
