package androidx.databinding

import android.content.ContentValues
import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.transsion.base.common.data.bean.Content
import com.transsion.base.common.data.enum_.ContentType
import com.transsion.baseui.resource.R
import java.io.File
import java.io.IOException
import java.io.InputStream

/**
 * The short-named helpers the list, player and FM code call: what a Content item shows (title,
 * description, cover, thumbnail, id, favourite and built-in state), duration text, the bold font,
 * and the FM command ContentValues. The same helpers stand with long names in MediaUtils, which
 * stays out of the build with the media cache and download code it also holds.
 */
object ContentHelpers {
    /** The media callbacks that follow the local FM playback. */
    @JvmStatic
    fun z(): android.support.v4.media.session.MediaCallbackList = android.support.v4.media.session.MediaCallbackList


    /** Whether the item is marked favourite; null for deep links and missing items. */
    @JvmStatic
    fun B(content: Content?): Boolean? = when (content?.contentType) {
        ContentType.DEEPLINK.value -> null
        ContentType.ALBUM.value -> content.album?.favInfo?.hasFavorite
        else -> content?.sound?.favInfo?.hasFavorite
    }

    /** Marks the item favourite or not; every non-album type keeps it on its sound. */
    @JvmStatic
    fun G(content: Any?, favorite: Boolean) {
        val item = content as Content?
        if (item?.contentType == ContentType.ALBUM.value) {
            item.album?.favInfo?.hasFavorite = favorite
        } else {
            item?.sound?.favInfo?.hasFavorite = favorite
        }
    }

    /** Whether the item ships with the app (its cover is a local resource). */
    @JvmStatic
    fun l(item: Content): Boolean? = when (item.contentType) {
        ContentType.DEEPLINK.value -> item.deepLinkItem?.builtIn
        ContentType.ALBUM.value -> item.album?.builtIn
        ContentType.RECOMMEND_CONTENT.value -> item.recommend?.firstOrNull()?.builtIn
        else -> item.sound?.builtIn
    }

    /** The cover's thumbnail (blur hash) of the item. */
    @JvmStatic
    fun m(item: Content): String? = when (item.contentType) {
        ContentType.DEEPLINK.value -> item.deepLinkItem?.image?.thumbnail
        ContentType.ALBUM.value -> item.album?.cover?.thumbnail
        ContentType.RECOMMEND_CONTENT.value -> item.recommend?.firstOrNull()?.cover?.thumbnail
        else -> item.sound?.cover?.thumbnail
    }

    /** The cover url of the item. */
    @JvmStatic
    fun n(item: Content): String? = when (item.contentType) {
        ContentType.DEEPLINK.value -> item.deepLinkItem?.image?.url
        ContentType.ALBUM.value -> item.album?.cover?.url
        ContentType.RECOMMEND_CONTENT.value -> item.recommend?.firstOrNull()?.cover?.url
        else -> item.sound?.cover?.url
    }

    /** The second line shown under the item: link text, subtitle, album description or author. */
    @JvmStatic
    fun o(content: Content?): String? = when (content?.contentType) {
        ContentType.DEEPLINK.value -> content.deepLinkItem?.content
        ContentType.RECOMMEND_CONTENT.value -> content.recommend?.firstOrNull()?.subtitle
        ContentType.ALBUM.value -> content.album?.description
        else -> content?.sound?.author?.nickname
    }

    /** The album or sound id; deep links and recommendations have none. */
    @JvmStatic
    fun p(content: Content?): String? = when (content?.contentType) {
        ContentType.DEEPLINK.value, ContentType.RECOMMEND_CONTENT.value -> null
        ContentType.ALBUM.value -> content.album?.albumId
        else -> content?.sound?.subjectId
    }

    /** The title of the item. */
    @JvmStatic
    fun q(content: Content?): String? = when (content?.contentType) {
        ContentType.DEEPLINK.value -> content.deepLinkItem?.content
        ContentType.RECOMMEND_CONTENT.value -> content.recommend?.firstOrNull()?.title
        ContentType.ALBUM.value -> content.album?.title
        else -> content?.sound?.title
    }

    /** Seconds as "hh:mm:ss" (hours not capped at 24); "" for null. */
    @JvmStatic
    fun j(seconds: Long?): String = if (seconds == null) "" else String.format(
        "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60
    )

    /** The bold app font, or null when it can't be loaded. */
    @JvmStatic
    fun k(context: Context): Typeface? = try {
        Typeface.create(ResourcesCompat.getFont(context, R.font.mulish_bold), Typeface.NORMAL)
    } catch (e: Throwable) {
        null
    }

    /** Whether the FM command values hold a non-null value under the key. */
    @JvmStatic
    fun C(key: String?, values: ContentValues?): Boolean {
        if (values == null) return false
        return try {
            values.get(key) != null
        } catch (ex: Exception) {
            ex.printStackTrace()
            false
        }
    }

    /** The frequency in the FM command values; 0 when missing or unreadable. */
    @JvmStatic
    fun w(values: ContentValues?): Float {
        if (values == null) return 0f
        return try {
            values.getAsFloat("cmd_key_frequency") ?: 0f
        } catch (ex: Exception) {
            ex.printStackTrace()
            0f
        }
    }

    @JvmStatic
    fun e(input: InputStream?) {
        try {
            input?.close()
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
    }

    /** Makes the directory if needed; true when it is there and is a directory. */
    @JvmStatic
    fun f(path: String?): Boolean {
        if (path != null && path.any { !Character.isWhitespace(it) }) {
            val dir = File(path)
            return if (dir.exists()) dir.isDirectory else dir.mkdirs()
        }
        return false
    }
}
