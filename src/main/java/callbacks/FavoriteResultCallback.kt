package callbacks

/**
 * Receives the outcome of a favourite toggle (the favourite state, a Boolean): the one-argument
 * callback type that FavoriteActionListener.handleFavorite takes.
 */
typealias FavoriteResultCallback = Function1<*, *>
