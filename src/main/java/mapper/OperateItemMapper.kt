package mapper

import com.transsion.base.common.data.bean.BelongToAlbum
import com.transsion.base.common.data.bean.Subject
import com.transsion.fm.home.operate.data.OperateItem

/** Turns an operating item (a listen-now card) into the sound it plays. */
object OperateItemMapper {

    /**
     * The item's sound: its first appointed subject with an id, else the sound of its first content
     * that has one; null when the item has neither.
     */
    @JvmStatic
    fun toSubject(item: OperateItem): Subject? =
        item.subjects?.firstOrNull { !it.subjectId.isNullOrEmpty() }
            ?: item.contentItems?.firstNotNullOfOrNull { it.sound }

    /**
     * The album the item's sound belongs to: the sound's own album when it names one, else the
     * album of the item's first content.
     */
    @JvmStatic
    fun getBelongToAlbum(item: OperateItem): BelongToAlbum? {
        val own = toSubject(item)?.belongToAlbum
        if (!own?.albumId.isNullOrEmpty()) return own
        val album = item.contentItems?.firstNotNullOfOrNull { it.album } ?: return own
        return BelongToAlbum(albumId = album.albumId, title = album.title, cover = album.cover, description = album.description)
    }

    /**
     * Fills what the sound lacks from the item: its album, and the album's cover and ops. The sound
     * is changed in place and returned.
     */
    @JvmStatic
    fun mergeSubject(sound: Subject, item: OperateItem): Subject {
        if (sound.belongToAlbum?.albumId.isNullOrEmpty()) {
            getBelongToAlbum(item)?.let { sound.belongToAlbum = it }
        }
        val album = item.contentItems?.firstNotNullOfOrNull { it.album }
        if (album != null) {
            if (sound.cover == null) sound.cover = album.cover
            if (sound.ops.isNullOrEmpty()) sound.ops = album.ops
        }
        return sound
    }
}
