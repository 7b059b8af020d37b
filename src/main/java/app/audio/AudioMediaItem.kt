/*
 * Holds one audio entry's subject, episode, artwork, album and uploader fields; only duration,
 * description and the trailing optional strings have defaults.
 */
package app.audio

/**
 * uri is the only var, so reassigning it changes this item's equals and hashCode.
 */
data class AudioMediaItem(
    val subjectId: String?,
    val title: String?,
    val duration: Long = 0,
    val description: String? = null,
    var uri: String,
    val ep: Int?,
    val subjectType:Int,
    val coverUrl: String?,
    val thumbnail: String?,
    val averageHueLight: String?,
    val genre: String?,
    val ops: String?,
    val albumId: String?,
    val albumTitle: String?,
    val albumCover: String?,
    val albumCount: Int,
    val resourceId: String? = null,
    val fileSize: String? = null,
    val uploaderId: String? = null,
    val uploaderType: String? = null,
    val publishId: String? = null,
)
