package trending

/** What a trending feed load ended in, handed to the player that asked for the next page. */
sealed interface TrendingState
