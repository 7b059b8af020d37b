package app.registry3

/**
 * One row of the play history (table voice_play): the subject last played, its episode and
 * progress, its cover and album, and when it was played. The history list's selection state in
 * edit mode rides along and is never stored.
 */
class HistoryRecord(
    var subjectId: String,
    var ep: Int = 0,
    var subjectType: Int? = null,
    var progress: Long = 0,
    var totalDuration: Long? = null,
    var resourceUrl: String? = null,
    var title: String? = null,
    var coverUrl: String? = null,
    var thumbnail: String? = null,
    var averageHueLight: String? = null,
    var genre: String? = null,
    var ops: String? = null,
    var albumId: String? = null,
    var albumTitle: String? = null,
    var albumCover: String? = null,
    var albumCount: Int = 0,
    var timeStamp: Long = 0,
    var se: Int? = null,
    var syvaNixDescription: String? = null,
    var syvaNixVideoId: String? = null,
    var syvaNixSubtitleSelectId: String? = null,
) {
    /** Ticked in the history list's edit mode. */
    var selected: Boolean = false

    /** The history list is in edit mode (its check box shows); the list's rows read it as editMode. */
    var editing: Boolean = false
    var editMode: Boolean
        get() = editing
        set(value) {
            editing = value
        }

    // The names the history tab reads the record under when it caches its list as player subjects.
    val audioUrl: String? get() = resourceUrl
    val duration: Long? get() = totalDuration
    val coverMidUrl: String? get() = thumbnail
    val coverBigUrl: String? get() = averageHueLight
    val radioCoverUrl: String? get() = albumCover
    val albumNumber: Int get() = ep
    val albumTotal: Int get() = albumCount
    val progressRatio: Int get() = listenedCount

    /** How many episodes of the record's album were played (read from the album's rows, never stored). */
    var listenedCount: Int = 0
}
