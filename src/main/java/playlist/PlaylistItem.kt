package playlist

/**
 * Where a short-drama player page stands in its playlist: the drama ([subjectId]) and the episode
 * it shows, from which an unlock starts ([startEpisode]).
 */
data class PlaylistItem(
    var subjectId: String? = null,
    var startEpisode: Int = 1
)
