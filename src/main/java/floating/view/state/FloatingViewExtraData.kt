package floating.view.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the floating player and its jump intent need besides the [com.transsion.player.mediasession.MediaItem]:
 * the item's kind (subjectType 2 is radio), episode, cover, album, uploader, and whether it is the
 * local FM tuner.
 */
@Parcelize
data class FloatingViewExtraData(
    val description: String?,
    val episode: Int?,
    val subjectType: Int,
    val coverUrl: String?,
    val thumbnail: String?,
    val averageHueLight: String?,
    val genre: String?,
    val ops: String?,
    val albumId: String?,
    val albumTitle: String?,
    val albumCover: String?,
    val albumCount: Int,
    val isLocalFm: Boolean = false,
    val uploaderId: String?,
    val uploaderType: String?,
    val hasPrev: Boolean = false,
) : Parcelable
