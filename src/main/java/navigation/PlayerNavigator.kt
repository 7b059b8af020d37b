package navigation

/** Moves the open player to the previous or the next item. */
interface PlayerNavigator {
    fun previous()

    fun next()
}
