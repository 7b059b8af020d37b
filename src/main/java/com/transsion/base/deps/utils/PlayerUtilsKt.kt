/*
 * Converts between the content beans (Subject, Album, Content), the player's PlayerSubject and the
 * playback AudioMediaItem, and builds SceneCacheData playlists and tracking-parameter maps from
 * them. A subject goes Subject → toPlayerSubject → PlayerSubject → toPlaybackItem →
 * AudioMediaItem, and toPlayerSubject(item) goes back. Durations are seconds on subjects and
 * milliseconds on items. openLink turns a link into a TheRouter navigation, using normalizeUri to
 * pick the route, and setEllipsizeWithMore fits text into a TextView with a tappable "more"
 * suffix. Top-level functions compile into the Java class PlayerUtilsExt, and the PlayerUtilsKt
 * object re-exposes several of them as static calls.
 */
@file:JvmName("PlayerUtilsExt")

package com.transsion.base.deps.utils

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.therouter.TheRouter
import com.transsion.base.common.data.bean.Album
import com.transsion.base.common.data.bean.Audio
import com.transsion.base.common.data.bean.BelongToAlbum
import com.transsion.base.common.data.bean.Content
import com.transsion.base.common.data.bean.Cover
import com.transsion.base.common.data.bean.Radio
import com.transsion.base.common.data.bean.Resource
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.common.data.bean.Uploader
import com.transsion.base.common.data.enum_.ContentType
import com.transsion.base.common.data.enum_.SubjectType
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.deps.player.data.SceneCacheData
import com.transsion.baseui.resource.R
import app.audio.AudioMediaItem
import java.net.URLDecoder
import java.util.Locale

/**
 * Writes four keys and overwrites any earlier values under them. A null albumId or ops becomes an
 * empty string, and builtIn becomes "1" or "0". The `in String` bound also accepts maps whose
 * values are a supertype of String, such as Any.
 */
fun Album.addAlbumParams(result: MutableMap<String, in String>) {
    result["album_id"] = this.albumId ?: ""
    result["subject_type"] = "ALBUM"
    result["ops"] = this.ops ?: ""
    result["builtin"] = if (this.builtIn) "1" else "0"
}

fun Subject.addSubjectParams(result: MutableMap<String, in String>) {
    result["subject_id"] = this.subjectId ?: ""
    // Interpolation turns a null subjectType into the literal text "null".
    result["subject_type"] = "${this.subjectType}"
    result["ops"] = this.ops ?: ""
    result["builtin"] = if (this.builtIn) "1" else "0"
    // The key is added only when the album id is non-null, so an empty id is still written and a
    // null id leaves any earlier value in place.
    if (this.belongToAlbum?.albumId != null) {
        result["belong_to_album_id"] = this.belongToAlbum?.albumId ?: ""
    }
}

/**
 * Exactly one branch runs, in priority order: album, then sound, then deep link. A Content with
 * none of them leaves the map untouched.
 */
fun Content.addContentParams(result: MutableMap<String, in String>) {
    if (this.album != null) {
        // addAlbumParams writes this same "ALBUM" value again, so this line only matters if that
        // call is skipped.
        result["subject_type"] = "ALBUM"
        this.album?.let {
            it.addAlbumParams(result)
        }
    } else if (this.sound != null) {
        // addSubjectParams rewrites subject_type with the same interpolated text.
        result["subject_type"] = "${this.sound?.subjectType}"
        this.sound?.let {
            it.addSubjectParams(result)
        }
    } else if (this.deepLinkItem != null) {
        // The deep-link branch writes only subject_type, deeplink and ops. It sets no builtin or
        // id key, and a null deepLink or ops becomes an empty string.
        result["subject_type"] = ContentType.DEEPLINK.value
        this.deepLinkItem?.let {
            val deeplink = it.deepLink ?: ""
            result["deeplink"] = deeplink
            result["subject_type"] = ContentType.DEEPLINK.value
            val ops = it.ops ?: ""
            result["ops"] = ops
        }
    }
}

/**
 * Subject type 2 selects the radio list, and every other type selects the audio list. Only the
 * first entry of the chosen list supplies uri and resourceId, and a missing entry gives an empty
 * uri.
 */
fun toPlaybackItem(subject: PlayerSubject): AudioMediaItem {
    val res = subject.resources
    val isRadio = subject.subjectType == 2
    val uri = if (isRadio) {
        res?.radioList?.elementAtOrNull(0)?.url
    } else {
        res?.audioList?.elementAtOrNull(0)?.url
    } ?: ""

    // Duration is converted from seconds to milliseconds (185 → 185000, null → 0). The description
    // falls back from the album title to the author's nickname. A null subject type defaults to 1.
    return AudioMediaItem(
        subjectId = subject.subjectId,

        title = subject.title,
        duration = subject.duration?.times(1000) ?: 0,

        description = subject.belongToAlbum?.title ?: subject.author?.nickname,
        uri = uri,

        ep = subject.belongToAlbum?.ep,
        subjectType = subject.subjectType ?: 1,

        coverUrl = subject.cover?.url,
        thumbnail = subject.cover?.thumbnail,
        averageHueLight = subject.cover?.averageHueLight,
        genre = subject.genre,
        ops = subject.ops,

        albumId = subject.belongToAlbum?.albumId,
        albumTitle = subject.belongToAlbum?.title,
        albumCover = subject.belongToAlbum?.cover?.url,
        albumCount = subject.belongToAlbum?.soundNum ?: 0,

        // 媒体流解析
        resourceId = if (!isRadio) {
            // For the non-radio case the resource id is the first audio's audioId; a radio uses
            // radioId. fileSize is fixed at "0" for radio.
            res?.audioList?.elementAtOrNull(0)?.audioId
        } else {
            res?.radioList?.elementAtOrNull(0)?.radioId
        },
        fileSize = if (!isRadio) res?.audioList?.elementAtOrNull(0)?.size else "0",
        uploaderId = subject.uploader?.uploaderId
    )
}

/** The player's playback item of this subject (the same as [toPlaybackItem]). */
@JvmName("playbackItemOf")
fun PlayerSubject.toPlaybackItem(): AudioMediaItem = toPlaybackItem(this)

/** The subject of a playback item (the same as [toPlayerSubject]). */
fun AudioMediaItem.toPlayerSubjectFromItem(): PlayerSubject = toPlayerSubject(this)

/** The player's subject of this content subject (the same as [toPlayerSubject]). */
@JvmName("playerSubjectOf")
fun Subject.toPlayerSubject(): PlayerSubject = toPlayerSubject(this)

/**
 * Copies the listed fields one by one into a new PlayerSubject; any field not listed keeps
 * PlayerSubject's default. The apply/let pair simply returns the built object.
 */
fun toPlayerSubject(subject: Subject): PlayerSubject {
    PlayerSubject().apply {
        subjectId = subject.subjectId
        title = subject.title
        description = subject.description
        duration = subject.duration
        cover = subject.cover
        author = subject.author
        uploader = subject.uploader
        resources = subject.resources
        belongToAlbum = subject.belongToAlbum
        ops = subject.ops
        tags = subject.tags
        genres = subject.genres
        subjectType = subject.subjectType
        genre = subject.genre
        favInfo = subject.favInfo
        playCnt = subject.playCnt
    }.let {
        return it
    }
}

/**
 * An album content yields a scene keyed by album id with an empty subject list. Deep-link content
 * yields null, so callers must handle a missing playlist.
 */
fun toPlaylist(content: Content): SceneCacheData? {
    return when (content.contentType) {
        ContentType.ALBUM.value -> {
            val album = content.album
            SceneCacheData(
                id = album?.albumId ?: "",
                playerSubjects = ArrayList(),
                isAlbum = true,
                subjectType = ""
            )
        }

        ContentType.DEEPLINK.value -> {
            null
        }

        else -> {
            // Any other content type is treated as a single sound. A null sound gives id "", an
            // empty list and subjectType "null".
            SceneCacheData(
                id = content.sound?.subjectId ?: "",
                playerSubjects = content.sound?.let { toPlayerSubject(it) }?.let {
                    arrayListOf(it)
                } ?: arrayListOf(),
                isAlbum = false,
                subjectType = "${content.sound?.subjectType}"
            )
        }
    }
}

/**
 * A null or empty album id makes a single-subject scene keyed by the subject id. Otherwise the
 * scene is keyed by the album id with isAlbum true. Both variants hold only this subject.
 */
fun PlayerSubject.toPlaylist(): SceneCacheData {
    return if (this.belongToAlbum?.albumId.isNullOrEmpty()) {
        SceneCacheData(
            id = this.subjectId ?: "",
            playerSubjects = arrayListOf(this),
            isAlbum = false,
            subjectType = "$subjectType"
        )
    } else {
        SceneCacheData(
            id = this.belongToAlbum?.albumId ?: "",
            playerSubjects = arrayListOf(this),
            isAlbum = true,
            subjectType = ""
        )
    }
}

/**
 * Reverses toPlaybackItem. Milliseconds are divided by 1000 with truncation (185999 → 185
 * seconds). Fields the item does not carry, such as author, description and genre, keep
 * PlayerSubject's defaults.
 */
fun toPlayerSubject(item: AudioMediaItem): PlayerSubject {

    val cmp = item
    val duration: Long = cmp.duration
    val cid = cmp.subjectType
    // Type 2 rebuilds a radio list from resourceId and uri; any other type rebuilds a one-entry
    // audio list.
    val resource = if (cid == 2) {
        Resource(
            audioList = null,
            radioList = arrayListOf(
                Radio(
                    radioId = cmp.resourceId,
                    url = cmp.uri
                )
            )
        )
    } else {
        Resource(
            audioList = arrayListOf(
                Audio(
                    cmp.resourceId,
                    null,
                    duration / 1000,
                    cmp.fileSize,
                    cmp.uri,
                    null
                )
            ),
            radioList = null
        )
    }
    return PlayerSubject().apply {
        this.subjectId = cmp.subjectId
        this.subjectType = cid
        this.title = cmp.title
        this.duration = duration / 1000
        this.cover = Cover(null, null, null, cmp.coverUrl, null, cmp.thumbnail, cmp.averageHueLight)
        this.ops = cmp.ops
        this.resources = resource
        // An album link is restored only when the item has a non-empty album id.
        this.belongToAlbum = if (cmp.albumId.isNullOrEmpty()) null else BelongToAlbum(
            albumId = cmp.albumId,
            title = cmp.albumTitle,
            cover = Cover(null, null, null, cmp.albumCover, null, null),
            soundNum = cmp.albumCount,
            ep = cmp.ep
        )
        // The rebuilt uploader carries only the id, with empty strings for its other two values.
        this.uploader = cmp.uploaderId?.let { Uploader(it, "", "") }
    }
}

/**
 * Joins extraParam onto the link so exactly one '&' separates them. "a?x=1&" + "&y=2" gives
 * "a?x=1&y=2", "a?x=1" + "y=2" gives the same, and when only one side has the '&' they are
 * concatenated directly. An empty extraParam leaves the link as is.
 */
fun String.openLink(extraParam: String) {
    val linkContainsSymbol = this.endsWith("&")
    val mediaParamContainsSymbol = extraParam.startsWith("&")

    val urlToDataParam = if (extraParam.isEmpty()) {
        Uri.parse(this)
    } else if (linkContainsSymbol && mediaParamContainsSymbol) {
        val clearPoint = this.removeSuffix("&")
        Uri.parse("$clearPoint$extraParam")
    } else if (!linkContainsSymbol && !mediaParamContainsSymbol) {
        Uri.parse("$this&$extraParam")
    } else {
        Uri.parse("$this$extraParam")
    }

    // Web links open the "/web/web" route. The joined URL is passed only when the link already has
    // a '?'; otherwise the original link is passed without extraParam.
    if (urlToDataParam.scheme == "https" || urlToDataParam.scheme == "http") {
        TheRouter.build("/web/web")
            .withString("url", if (this.contains('?')) urlToDataParam.toString() else this)
            .navigation()
        return
    }

    // Any exception from parsing or navigation is printed and swallowed, so a malformed link does
    // nothing.
    runCatching {
        val fixUri = urlToDataParam?.normalizeUri()

        // 获取 path，这即为路由
        val rout = fixUri?.path ?: ""

        // normalizeUri returning null, or an empty path, gives an empty route and no navigation.
        if (rout.isNotEmpty()) {
            // 提取修复好的 Query 参数
            val dataParam = if (fixUri?.query != null) {
                // Query pairs are decoded and passed as string extras. A pair whose key equals the
                // route is dropped, and a pair without '=' throws and ends in onFailure.
                fixUri.encodedQuery?.split("&")?.mapNotNull {
                    val (key, value) = it.split("=").map { part -> URLDecoder.decode(part, "utf-8") }
                    if (key != rout) { key to value } else { null }
                }?.toMap()
            } else {
                null
            }

            TheRouter.build(rout).apply {
                dataParam?.forEach { (key, value) -> withString(key, value) }
                // Only these two routes get FLAG_ACTIVITY_CLEAR_TOP; every other route navigates
                // with no flags.
                when (rout) {
                    "/player/play" -> {
                        withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    }

                    "/main/tab" -> {
                        withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    }
                }
                navigation()
            }
        }
    }.onFailure { it.printStackTrace() }
}

// 路由优先取 type 参数，其次取 path，最后取以 fmraido:// 开头的参数值
fun Uri.normalizeUri(): Uri? {
    // Values are decoded here and re-encoded by appendQueryParameter below. A repeated key keeps
    // its last value, and a pair without '=' throws to the caller.
    val query = this.encodedQuery?.split("&")?.associate {
        val (key, value) = it.split("=")
        key to URLDecoder.decode(value, "utf-8")
    }
    val fixPath = this.getQueryParameter("type")
        ?: (if (this.path?.startsWith("/") == true) this.path?.substring(1) else this.path)
        ?: query?.values?.find {
            it.startsWith("fmraido://")
        }
        ?: return null
    val builder = Uri.Builder()
        .scheme(this.scheme)
        .authority(this.authority)
        .path(fixPath)
    // Every parameter except "type" is copied back, so a route taken from "type" is not also
    // passed as an extra.
    query?.forEach {
        if (it.key != "type") {
            builder.appendQueryParameter(it.key, it.value)
        }
    }
    return builder.build()
}

/**
 * 时间格式化
 * @param sec: 秒
 */
fun formatDuration(sec: Long): String {
    // Hours do not wrap at 24. For example, 3725 gives "01:02:05", 125 gives "02:05" and 90000
    // gives "25:00:00".
    val h = sec / 3600
    val m = (sec % 3600) / 60
    val s = (sec % 3600) % 60

    return if (h > 0) { // 若存在小时则输出为00:00:00
        String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s)
    } else { // 若不存在小时则输出为00:00
        String.format(Locale.getDefault(), "%02d:%02d", m, s)
    }
}

/**
 * A null or unmatched subject type falls back to the generic play-home icon.
 */
fun getPlayHomeIcon(subjectType: Int?): Int {
    return when (subjectType) {
        SubjectType.ONLINE_RADIO.value -> R.drawable.ic_play_home_radio
        SubjectType.AUDIO.value -> R.drawable.ic_play_home_audio
        else -> R.drawable.ic_play_home
    }
}

/**
 * The "more" link's click for [setEllipsizeWithMore]: [onExpand] gets the full text's word count,
 * its length and the screen height. Without [onExpand] the span's own full-text dialog shows.
 */
private fun moreClickAction(
    onExpand: ((wordCount: Int, wordLen: Int, screenHeight: Int) -> Unit)?
): ((android.view.View, String) -> Unit)? = onExpand?.let { expand ->
    { view: android.view.View, text: String ->
        val wordCount = text.split(Regex("\\s+")).count { it.isNotEmpty() }
        // Words are whitespace-separated runs, and empty pieces are not counted: " hi  there"
        // counts 2 words over 10 characters.
        expand(wordCount, text.length, view.resources.displayMetrics.heightPixels)
    }
}

/**
 * Shows at most maxLines of fullText, ending in a "more" suffix whose tap is handled by
 * DescriptionSpan. Layout is measured with the view's own width, spacing and padding settings.
 */
fun setEllipsizeWithMore(
    maxLines: Int,
    spanColor: Int,
    textView: TextView,
    fullText: String,
    onExpand: ((wordCount: Int, wordLen: Int, screenHeight: Int) -> Unit)?,
    isPlayer: Boolean
) {
    if (fullText.isEmpty()) {
        textView.text = ""
        return
    }

    // Clears earlier ellipsis, click handling and line limits so that the measurement and new text
    // are not affected by a previous call.
    textView.ellipsize = null
    textView.movementMethod = null
    textView.highlightColor = Color.TRANSPARENT
    textView.maxLines = Int.MAX_VALUE

    // must be layout and width > 0
    // 处于layout
    if (!textView.isLaidOut || textView.isLayoutRequested) {
        // Before a valid layout the width is unknown, so the same arguments go to an
        // EllipsizeWithMoreListener and no text is set now.
        textView.addOnLayoutChangeListener(EllipsizeWithMoreListener(maxLines, spanColor, textView, fullText, moreClickAction(onExpand), isPlayer))
        return
    }
    // 已经layout后，width是可以准确获取
    val paint: TextPaint = textView.paint
    val paddingW = textView.paddingStart + textView.paddingEnd
    val viewWidth = textView.width - paddingW
    // With no usable width, the full text is shown and is clipped only by maxLines, without a
    // "more" suffix.
    if (viewWidth <= 0) {
        textView.text = fullText
        // 恢复textView的maxLines
        textView.maxLines = maxLines
        return
    }

    // 构建完整文本的StaticLayout
    val builder = StaticLayout.Builder.obtain(fullText, 0, fullText.length, paint, viewWidth)
        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
        .setLineSpacing(textView.lineSpacingExtra, textView.lineSpacingMultiplier)
        .setIncludePad(textView.includeFontPadding)
    val fullLayout = builder.build()
    // When the text does not overflow, the suffix is just the "more" text with no "...", which is
    // used only in player mode.
    val needEllipsis = fullLayout.lineCount > maxLines
    val extra = textView.context.getString(R.string.common_more)
    val suffix = if (needEllipsis) "..." + extra else extra


    // display full text
    if (!needEllipsis && !isPlayer) {
        textView.text = fullText
        textView.maxLines = maxLines
        textView.post { textView.requestLayout() }
        return
    }

    // When the text overflows, the kept span is the last allowed line up to its visible end, which
    // excludes trailing whitespace. Otherwise the whole text counts as that line and the trimming
    // loop is skipped.
    val lastLineEnd = if (needEllipsis) fullLayout.getLineVisibleEnd(maxLines - 1) else fullText.length
    val lastLineStart = if (needEllipsis) fullLayout.getLineStart(maxLines - 1) else 0
    // An empty last visible line falls back to the full text, clipped by maxLines.
    if (lastLineEnd <= lastLineStart) {
        textView.text = fullText
        textView.maxLines = maxLines
        return
    }
    // 最后一行截断后的文本
    var truncated = fullText.substring(lastLineStart, lastLineEnd)
    var withEllipsis = truncated + suffix
    // 逐个字符减少，直到能放下
    var end = lastLineEnd
    // Only the last line plus the suffix is measured. One character is dropped per pass until they
    // fit in viewWidth, and trimming never goes past the start of that line.
    while (needEllipsis && paint.measureText(withEllipsis) > viewWidth && end > lastLineStart) {
        end -= 1
        truncated = fullText.substring(lastLineStart, end)
        withEllipsis = truncated + suffix
    }
    val visibleText = fullText.substring(0, end)

    // 使用 SpannableStringBuilder 给更多部分设置颜色
    val spannableStringBuilder = SpannableStringBuilder(visibleText)
        .append(suffix)
    // 计算 "more" 部分的范围
    val moreStart = spannableStringBuilder.length - extra.length
    val moreEnd = spannableStringBuilder.length
    // 给“more”部分设置颜色和点击事件
    spannableStringBuilder.setSpan(
        DescriptionSpan(moreClickAction(onExpand), fullText, spanColor),
        moreStart,
        moreEnd,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    // 设置最终文本
    textView.text = spannableStringBuilder
    textView.maxLines  = maxLines
    // LinkMovementMethod lets taps on the text reach clickable spans, and the transparent
    // highlight hides the pressed-state background.
    textView.movementMethod = LinkMovementMethod.getInstance()
    textView.highlightColor = Color.TRANSPARENT
    // Another layout pass is requested after the new text and maxLines take effect.
    textView.post { textView.requestLayout() }
}

/**
 * The functions above as PlayerUtilsKt.x(...) calls, the form their Java and Kotlin callers write.
 */
object PlayerUtilsKt {
    @JvmStatic
    fun openLink(link: String, extraParam: String) = link.openLink(extraParam)

    /**
     * The top-level function is qualified because an unqualified call here would resolve to this
     * member and recurse.
     */
    @JvmStatic
    fun toPlaylist(content: Content): SceneCacheData? = com.transsion.base.deps.utils.toPlaylist(content)

    @JvmStatic
    fun formatDuration(sec: Long): String = com.transsion.base.deps.utils.formatDuration(sec)

    @JvmStatic
    fun getPlayHomeIcon(subjectType: Int?): Int = com.transsion.base.deps.utils.getPlayHomeIcon(subjectType)

    @JvmStatic
    fun fromSubject(subject: Subject): PlayerSubject = toPlayerSubject(subject)

    @JvmStatic
    fun toPlayItem(subject: PlayerSubject): AudioMediaItem = toPlaybackItem(subject)

    /**
     * Has the same result as toPlayItem.
     */
    @JvmStatic
    fun toPlayInfo(subject: PlayerSubject): AudioMediaItem = toPlaybackItem(subject)
}
