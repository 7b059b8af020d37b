package episode

/** One episode of a series in the episode list; it plays only once unlocked. */
class EpisodeItem(val bookId: String, val episodeNumber: Int, var unlocked: Boolean = false) {
    fun isUnlocked(): Boolean = unlocked
}
