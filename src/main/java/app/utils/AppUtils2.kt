/*
 * Collects app-wide helpers in one singleton: nullable list fields cached per playback scene,
 * deep-link URI normalization, report-parameter builders, icon tinting for Material text fields,
 * building and dispatching command ContentValues, formatting and arithmetic helpers, and setup of
 * a global audio player view model. The list fields are plain mutable statics that getListForScene
 * reads by scene key. initGlobalViewModel must run before getGlobalViewModel. It also fills the
 * holder's listener and provider, which syncAudioCallbacks copies into FloatingViewManager.
 * addCommonValues stamps the package name, version and command id that forwardCommand sends
 * through CommandDispatcher, while dispatchCommand hands incoming values to every handler in
 * ContextHolder.cachedItems.
 */
package app.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.compose.ui.node.DelegatableNode
import androidx.core.provider.FontRequest
import androidx.core.util.Preconditions
import androidx.core.view.ViewCompat
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import com.transsion.audio.floating.floatingview.FloatingViewManager
import com.transsion.audio.floating.floatingview.PlaybackSessionRegistry.Source
import com.transsion.core.utils.MessageUtils
import com.transsion.fm.player.api.SceneParams
import com.transsion.player.player.viewmodel.AudioPlayerViewModel
import com.transsion.player.player.viewmodel.GlobalViewModelHolder
import com.transsion.fm.home.operate.data.BannerData
import com.transsion.fm.home.operate.data.OperateItem
import operateparams.putOperateParams
import com.transsion.syvanix.bean.Subject
import com.transsion.syvanix.bean.Video

import app.context2.CommandDispatcher
import app.context2.ContextHolder
import playback.AudioPlayOperateListener
import provider.AudioDataProvider
import app.sdk.SdkHelper
import floating.view.state.PlaybackSessionRegistry

import java.io.FileOutputStream
import java.io.InputStream
import java.util.Arrays
import java.util.Collections
import java.util.Locale

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType

object AppUtils2 {

/**
 * Each list field below is exposed as a JVM static field, is null until some caller assigns it and
 * is read without locking; getListForScene returns the field's current reference for its scene
 * key.
 */
@JvmField
var downloadedList: ArrayList<Any?>? = null

@JvmField
var historyCollectionList: List<Any?>? = null

@JvmField
var favoriteOnlineRadioList: List<Any?>? = null

@JvmField
var favoriteEpisodeList: List<Any?>? = null

@JvmField
var favoriteAlbumList: List<Any?>? = null

@JvmField
var operateRadioBannerList: ArrayList<out Any?>? = null

@JvmField
var listenNowDialogList: ArrayList<Any?>? = null

@JvmField
var operateContentListVerticalList: ArrayList<out Any?>? = null

@JvmField
var operateContentList: ArrayList<out Any?>? = null

@JvmField
var operateMyFavoriteList: ArrayList<Any?>? = null

@JvmField
var operateSubjectList: ArrayList<Any?>? = null

@JvmField
var radioRankingList: ArrayList<out Any?>? = null

@JvmField
var discoverSubList: ArrayList<Any?>? = null

@JvmField
var radioDetailRelatedList: List<*>? = null

@JvmField
var operateSubjectRadioList: ArrayList<Any?>? = null

@JvmField
var operateRadioListList: ArrayList<Any?>? = null

@JvmField
var operateAlbumCardList: ArrayList<out Any?>? = null

@JvmField
var categoryDetailList: ArrayList<Any?>? = null

@JvmField
var reservedSceneList: List<Any?>? = null

@JvmField
var auxiliarySceneList: List<Any?>? = null

@JvmField
var operateBannerList: ArrayList<out Any?>? = null

@JvmField
var albumDetailList: ArrayList<Any?>? = null

@JvmField
var radioDetailColumnsList: ArrayList<out Any?>? = null

@JvmField
var playerList: ArrayList<out Any?>? = null

@JvmField
var ugcList: ArrayList<out Any?>? = null

/**
 * Order of checks: a non-empty "type" query replaces the path and keeps the query. Otherwise a
 * string that starts with a known type and "-" is split, so "subject-123" becomes path
 * "/movie/detail" with query "id=123".
 * Otherwise a path with fewer than two '/' gives null.
 */
fun Uri?.normalizeUri(): Uri? {
    // A null receiver yields null before any parsing, so callers get null both for no URI and for
    // a rejected one.
    if (this == null) return null
    // Any exception inside this block shows a message through MessageUtils and then falls through
    // to return the receiver unchanged.
    runCatching {
        val typeQuery = getQueryParameter("type") ?: ""
        if (typeQuery.isNotEmpty()) {
            return buildUpon().path(typeQuery).build()
        }

        val typeMap = mapOf(
            "subject" to "/movie/detail",
            "post" to "/post/detail"
        )

        val uriStr = toString()
        if (!TextUtils.isEmpty(uriStr)) {
            val parts = uriStr.split("-")
            if (parts.size >= 2 && parts[0] in typeMap) {
                val type = typeMap[parts[0]]
                val id = parts[1]
                // A fresh builder is used, so the result has no scheme or authority, only the
                // mapped path and the id query.
                return Uri.Builder()
                    .encodedPath(type)
                    .encodedQuery("id=$id")
                    .build()
            }
        }

        // A null path counts as zero slashes; "/a" has one and returns null, while "/a/b" has two
        // and falls through to return the receiver unchanged.
        val pathSlashCount = (path ?: "").count { it == '/' }
        if (pathSlashCount < 2) return null
    }.onFailure {
        MessageUtils.show("请升级最新版本")
    }

    return this
}

fun Float.packFloatPair(other: Float): Long {
    val bits1 = java.lang.Float.floatToRawIntBits(this).toLong()
    val bits2 = java.lang.Float.floatToRawIntBits(other).toLong()
    // toLong sign-extends, so the low half is masked; without it a negative bit pattern such as
    // that of -1f would fill the upper 32 bits with ones and corrupt the first float.
    return (bits1 shl 32) or (bits2 and 0xFFFFFFFFL)
}

/**
 * Existing keys are overwritten, and null strings are stored as "" so every key is always present.
 */
fun OperateItem.appendReportParams(map: HashMap<String, String>) {
    map["item_type"] = "opt"
    map["opt_type"] = type ?: ""
    map["opTitle"] = title ?: ""
    map["opId"] = opId ?: ""
}

/**
 * Non-string fields are stored through toString, and the boolean builtIn becomes "1" or "0".
 */
fun BannerData.appendReportParams(map: HashMap<String, String>) {
    map["subject_id"] = subjectId ?: ""
    map["has_resource"] = hasResource.toString()
    map["subject_type"] = subjectType.toString()
    map["type"] = type.toString()
    map["ops"] = ops ?: ""
    map["content"] = content ?: ""
    map["builtin"] = if (builtIn) "1" else "0"
    map["deeplink"] = deepLink ?: ""
    map["seenStatus"] = seenStatus.toString()
}

/**
 * Same keys as the BannerData variant except type, content and deeplink, plus "tag" from
 * tags.toString().
 */
fun Subject.appendReportParams(map: HashMap<String, String>) {
    map["subject_id"] = subjectId ?: ""
    map["has_resource"] = hasResource.toString()
    map["subject_type"] = subjectType.toString()
    map["ops"] = ops ?: ""
    map["builtin"] = if (builtIn) "1" else "0"
    map["tag"] = tags.toString()
    map["seenStatus"] = seenStatus.toString()
}

fun TextInputLayout.applyIconTint(
    iconButton: CheckableImageButton,
    tintCsl: ColorStateList?,
    tintMode: PorterDuff.Mode?
) {
    // mutate keeps the tint on this drawable instance instead of its shared constant state, so
    // other users of the same resource are not recoloured.
    var icon = iconButton.drawable
    if (icon != null) {
        icon = icon.mutate()
        // For a stateful list the layout's drawable state is concatenated with the button's, one
        // colour is resolved from that merged set and applied as a single-colour list, so the icon
        // follows the layout's state as well as its own.
        if (tintCsl != null && tintCsl.isStateful) {
            val focusedState = this.drawableState
            val pressedState = iconButton.drawableState
            val combinedState = Arrays.copyOf(focusedState, focusedState.size + pressedState.size)
            System.arraycopy(pressedState, 0, combinedState, focusedState.size, pressedState.size)
            val color = tintCsl.getColorForState(combinedState, tintCsl.defaultColor)
            icon.setTintList(ColorStateList.valueOf(color))
        } else {
            icon.setTintList(tintCsl)
        }
        if (tintMode != null) {
            icon.setTintMode(tintMode)
        }
    }

    // Reassigning only when mutate returned a different object avoids a redundant
    // setImageDrawable; with no drawable both sides are null and nothing is set.
    if (iconButton.drawable !== icon) {
        iconButton.setImageDrawable(icon)
    }
}

fun addCommonValues(cmd: Int, values: ContentValues?): ContentValues {
    // A passed-in ContentValues is filled in place and returned, so the caller's object gains the
    // three p_ keys, replacing any values already there.
    val cv = values ?: ContentValues()
    cv.put("p_package_name", ContextHolder.appContext.packageName)
    cv.put("p_version_code", 1)
    cv.put("p_cmd_id", cmd)
    return cv
}

fun Long.formatByteSize(): String {
    // Negative sizes throw; each unit boundary uses 1024, and Locale.ENGLISH keeps '.' as the
    // decimal separator.
    if (this < 0L) throw IllegalArgumentException("byteSize shouldn't be less than zero!")

    return when {
        // Examples: 1023 gives "1023B", 1536 gives "2KB" because %.0f rounds half up, 1048575
        // gives "1024KB" since it is still below one MB, and 1572864 gives "1.5MB".
        this < 1024L ->
            "%.0fB".format(Locale.ENGLISH, this.toDouble())
        this < (1024L * 1024L) ->
            "%.0fKB".format(Locale.ENGLISH, this / 1024.0)
        this < (1024L * 1024L * 1024L) ->
            "%.1fMB".format(Locale.ENGLISH, this / (1024.0 * 1024.0))
        else ->
            "%.1fGB".format(Locale.ENGLISH, this / (1024.0 * 1024.0 * 1024.0))
    }
}

fun Int.scaleTypeFromIndex(): ImageView.ScaleType {
    // Index 4 and any index outside 0 to 6 fall through to CENTER.
    return when (this) {
        0 -> return ImageView.ScaleType.FIT_XY
        1 -> return ImageView.ScaleType.FIT_START
        2 -> return ImageView.ScaleType.FIT_CENTER
        3 -> return ImageView.ScaleType.FIT_END
        5 -> return ImageView.ScaleType.CENTER_CROP
        6 -> return ImageView.ScaleType.CENTER_INSIDE
        else -> return ImageView.ScaleType.CENTER
    }
}

fun InputStream.copyStream(outputStream: FileOutputStream, bufferSize: Int): Long {
    val buffer = ByteArray(bufferSize)
    var total = 0L
    // Loops until read returns -1, counting every byte written; neither stream is flushed or
    // closed here, so the caller owns both.
    var bytesRead = read(buffer)
    while (bytesRead >= 0) {
        outputStream.write(buffer, 0, bytesRead)
        total += bytesRead.toLong()
        bytesRead = read(buffer)
    }
    return total
}

fun createEmojiConfig(context: Context): FontRequestEmojiCompatConfig? {
    val sdkHelper = SdkHelper()
    val pm = context.packageManager
    Preconditions.checkNotNull(pm, "Package manager required to locate emoji font provider")
    val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
    var providerInfo: ProviderInfo? = null
    // Only the first matching provider whose application carries FLAG_SYSTEM is kept; providers
    // without providerInfo are skipped.
    val providers = pm.queryIntentContentProviders(intent, 0)
    // Only a provider shipped with the system image is trusted
    for (resolveInfo in providers) {
        val info = resolveInfo.providerInfo ?: continue
        if (info.applicationInfo != null && (info.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
            providerInfo = info
            break
        }
    }

    var request: FontRequest? = null
    if (providerInfo != null) {
        try {
            // The provider's signatures from SdkHelper.getSignatures become a single certificate
            // set, so the font request names that package's signatures as the expected set.
            request = FontRequest(
                providerInfo.authority,
                providerInfo.packageName,
                "emojicompat-emoji-font",
                Collections.singletonList(sdkHelper.getSignatures(pm, providerInfo.packageName)!!.map { it.toByteArray() }
                    .toMutableList())
            )
        } catch (e: PackageManager.NameNotFoundException) {
            // A missing package is logged and leaves request null, which makes the function return
            // null just as when no provider matched.
            Log.wtf("emoji2.text.DefaultEmojiConfig", e)
        }
    }

    return if (request != null) FontRequestEmojiCompatConfig(context, request) else null
}

fun jsonRequestBody(json: String): RequestBody? {
    return try {
        val content: MediaType = "application/json".toMediaType()
        // With a media type that names no charset, OkHttp encodes the string as UTF-8; any
        // exception is printed and turned into null.
        json.toRequestBody(content)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun dispatchCommand(values: ContentValues?) {
    if (values == null) return
    try {
        // Handlers run in list order; an exception from any handler, or a null cachedItems, ends
        // the loop and is only printed.
        val cmd = values.getAsInteger("p_cmd_id")
        for (handler in ContextHolder.cachedItems!!) {
            handler.doClientCommand(cmd, values)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun ContentValues?.forwardCommand(onlyCreate: Boolean): ContentValues? {
    if (this == null) return null
    try {
        val cmd = getAsInteger("p_cmd_id")

        if (cmd != 65537) {
            val context = ContextHolder.appContext
        }

        // The outgoing values are built fresh for the same command id, so only the three common
        // keys travel; fields of the received values, other than the target package name, are not
        // copied.
        val cv = addCommonValues(cmd, null)
        // With onlyCreate the new values are returned without sending; otherwise they go to the
        // package named in p_package_name and the function returns null.
        if (onlyCreate) {
            return cv
        }

        val targetPkg = getAsString("p_package_name")
        CommandDispatcher.sendToClient(targetPkg, cmd, cv)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

fun syncAudioCallbacksIfInitialized() {
    // The flag guard keeps the holder's listener and provider from being pushed to
    // FloatingViewManager before initGlobalViewModel has set them.
    if (GlobalViewModelHolder.initialized.get()) {
        syncAudioCallbacks()
    }
}

fun blendColors(fraction: Float, startColor: Int, endColor: Int): Int {
    // Each ARGB channel is interpolated separately and truncated toward zero; for example fraction
    // 0.5 from 0xFF000000 to 0xFFFFFFFF gives red 0 + (255 * 0.5).toInt() = 127, so the result is
    // 0xFF7F7F7F.
    val startA = (startColor shr 24) and 0xFF
    val startR = (startColor shr 16) and 0xFF
    val startG = (startColor shr 8) and 0xFF
    val startB = startColor and 0xFF
    val endA = (endColor shr 24) and 0xFF
    val endR = (endColor shr 16) and 0xFF
    val endG = (endColor shr 8) and 0xFF
    val endB = endColor and 0xFF
    val blendedA = startA + ((endA - startA) * fraction).toInt()
    val blendedR = startR + ((endR - startR) * fraction).toInt()
    val blendedG = startG + ((endG - startG) * fraction).toInt()
    val blendedB = startB + ((endB - startB) * fraction).toInt()
    return (blendedA shl 24) or (blendedR shl 16) or (blendedG shl 8) or blendedB
}

@JvmStatic
fun getGlobalViewModel(): AudioPlayerViewModel {
    // Throws until initGlobalViewModel has stored a view model.
    return GlobalViewModelHolder.viewModel
        ?: throw IllegalStateException("GlobalViewModelHolder not initialized")
}

// Last value reached when stepping from start towards end by step
fun getProgressionLastElement(start: Int, end: Int, step: Int): Int {
    var last = end
    if (step > 0) {
        if (start < end) {
            // Kotlin's % keeps the dividend's sign, so negative remainders are shifted into 0
            // until step, for example -7 % 3 = -1 becomes 2. Example: start 0, end 10, step 3
            // gives endMod 1, startMod 0, diff 1, so last is 9; with start 1 the diff is 0 and
            // last stays 10.
            val endRemainder = end % step
            val endMod = if (endRemainder < 0) endRemainder + step else endRemainder
            val startRemainder = start % step
            val startMod = if (startRemainder < 0) startRemainder + step else startRemainder
            val diff = (endMod - startMod) % step
            last -= if (diff < 0) diff + step else diff
        }
    } else {
        // Reaching this branch means step is not positive, so this test only catches zero.
        if (step >= 0) {
            throw IllegalArgumentException("Step is zero.")
        }
        if (start > end) {
            // Example: start 10, end 1, step -4 gives startMod 2, endMod 1, diff 1, so last is 2,
            // matching 10, 6, 2. If start is not past end in the step's direction, end is returned
            // unchanged.
            val absStep = -step
            val startRemainder = start % absStep
            val startMod = if (startRemainder < 0) startRemainder + absStep else startRemainder
            val endRemainder = end % absStep
            val endMod = if (endRemainder < 0) endRemainder + absStep else endRemainder
            val diff = (startMod - endMod) % absStep
            last += if (diff < 0) diff + absStep else diff
        }
    }
    return last
}

fun getListForScene(params: SceneParams): List<*>? {
    // Unknown scenes and "scene_downloaded_detail" give null, which callers cannot tell apart from
    // a scene whose list was never set.
    return when (params.scene) {
        "scene_player" -> playerList
        "scene_operate_radio_list" -> operateRadioListList
        "scene_history_collection" -> historyCollectionList
        "scene_operate_subject_radio" -> operateSubjectRadioList
        "scene_listen_now_dialog" -> listenNowDialogList
        "scene_operate_my_favorite" -> operateMyFavoriteList
        "scene_operate_banner" -> operateBannerList
        "scene_favorite_album" -> favoriteAlbumList
        "scene_radio_detail_columns" -> radioDetailColumnsList
        "scene_favorite_episode" -> favoriteEpisodeList
        "scene_radio_detail_related" -> radioDetailRelatedList
        "scene_operate_content_list" -> operateContentList
        "scene_radio_ranking" -> radioRankingList
        "scene_discover_sub" -> discoverSubList
        "scene_favorite_online_radio" -> favoriteOnlineRadioList
        "scene_operate_content_list_v" -> operateContentListVerticalList
        "scene_category_detail" -> categoryDetailList
        "scene_operate_radio_banner" -> operateRadioBannerList
        "scene_downloaded_detail" -> null
        "scene_album_detail" -> albumDetailList
        "scene_operate_album_card" -> operateAlbumCardList
        "scene_operate_subject" -> operateSubjectList
        "scene_ugc" -> ugcList
        "scene_downloaded" -> downloadedList
        else -> null
    }
}

fun findVideoByResolution(resolutionValue: Int, videos: List<Video>): Video? {
    // Resolutions are compared as strings, falling back to "480" and then to the first entry; for
    // example 720 with videos "480" and "1080" returns the "480" one, and an empty list returns
    // null.
    var result = videos.firstOrNull { it.resolution == resolutionValue.toString() }
    if (result == null) {
        result = videos.firstOrNull { it.resolution == "480" }
    }
    if (result == null) {
        result = videos.firstOrNull()
    }
    return result
}

fun initGlobalViewModel(application: Application) {
    // compareAndSet lets exactly one call run the setup; any later call only logs a warning and
    // returns.
    if (!GlobalViewModelHolder.initialized.compareAndSet(false, true)) {
        Log.w("FM/GlobalViewModelHolder", "GlobalViewModelHolder is already init!")
        return
    }

    val viewModel = ViewModelProvider.AndroidViewModelFactory(application)
        .create(AudioPlayerViewModel::class.java) as AudioPlayerViewModel
    GlobalViewModelHolder.viewModel = viewModel
    viewModel.resolver = GlobalViewModelHolder.defaultSubjectLoader

    GlobalViewModelHolder.audioPlayOperateListener = AudioPlayOperateListener(14)

    GlobalViewModelHolder.audioDataProvider = AudioDataProvider(14)

    // The callback is stored under a fixed key while holding the registry lock, so a later
    // registration with that key replaces it; it ignores both arguments and re-syncs the floating
    // view.
    synchronized(PlaybackSessionRegistry.lock) {
        PlaybackSessionRegistry.callbacks["AudioPlayerViewModelHolder"] = { _, _ ->
            syncAudioCallbacks()
        }
    }

    // Syncs once right away so the floating view receives the listener and provider without
    // waiting for a registry callback.
    syncAudioCallbacks()
}

fun playAnimatorsTogether(set: AnimatorSet, animators: ArrayList<Animator>) {
    var maxDuration = 0L
    for (i in animators.indices) {
        val anim = animators[i]
        val startDelay = anim.startDelay
        maxDuration = Math.max(maxDuration, anim.duration + startDelay)
    }

    // A zero-change ValueAnimator lasting the longest duration plus start delay is inserted first,
    // so the set runs at least that long; for example children of 300 ms with a 250 ms delay and
    // 500 ms give 550 ms. The caller's list is modified by this insertion.
    val placeholder: Animator = ValueAnimator.ofInt(0, 0)
    placeholder.setDuration(maxDuration)
    animators.add(0, placeholder)
    set.playTogether(animators)
}

fun TextInputLayout.applyStatefulTint(
    iconButton: CheckableImageButton,
    tintCsl: ColorStateList?
) {
    val icon = iconButton.getDrawable()
    // Acts only when the button has a drawable and the tint list is stateful; otherwise it changes
    // nothing, and unlike applyIconTint it applies no tint mode.
    if (iconButton.getDrawable() != null && tintCsl?.isStateful == true) {
        val focusedState: IntArray = this.drawableState
        val pressedState: IntArray = iconButton.drawableState
        val merged = Arrays.copyOf(focusedState, focusedState.size + pressedState.size)
        System.arraycopy(pressedState, 0, merged, focusedState.size, pressedState.size)
        val resolved = tintCsl.getColorForState(
            merged,
            tintCsl.defaultColor
        )
        val wrapped = icon?.mutate()
        wrapped?.setTintList(ColorStateList.valueOf(resolved))
        iconButton.setImageDrawable(wrapped)
    }
}

fun syncAudioCallbacks() {
    // While the current playback source is LOCAL_FM the floating view is left as it is; null
    // holder values also leave the matching FloatingViewManager field unchanged.
    if (PlaybackSessionRegistry.currentSource == Source.LOCAL_FM) return
    if (GlobalViewModelHolder.audioPlayOperateListener != null) {
        FloatingViewManager.player = GlobalViewModelHolder.audioPlayOperateListener
    }
    if (GlobalViewModelHolder.audioDataProvider != null) {
        FloatingViewManager.playbackCallback = GlobalViewModelHolder.audioDataProvider
    }
}

fun DelegatableNode.viewFromModifierNode(): View {
    if (!node.isAttached) {
        io.reactivex.rxjava3.core.ListenNowReporting.r("Cannot get View because the Modifier node is not currently attached.")
    }

    // The node's owner is cast to View, so a non-View owner throws ClassCastException here.
    return AppUtils.requireOwner(this) as View
}

fun CheckableImageButton.updateClickableState(onLongClickListener: View.OnLongClickListener?) {
    // Focus is allowed when either listener exists, while clickable and pressable follow only the
    // click listener; the long-click listener is checked for presence and is not installed here.
    val hasClick = ViewCompat.hasOnClickListeners(this)
    val hasLongClick = onLongClickListener != null
    this.setFocusable(hasClick || hasLongClick)
    this.setClickable(hasClick)
    this.setPressable(hasClick)
    setLongClickable(hasLongClick)
    // Accessibility hides the button only when it has neither a click nor a long-click listener.
    ViewCompat.setImportantForAccessibility(
        this, if (!hasClick && !hasLongClick) View.IMPORTANT_FOR_ACCESSIBILITY_NO else View.IMPORTANT_FOR_ACCESSIBILITY_YES
    )
}

fun Int?.formatTwoDigits(): String {
    // Null is treated as 0; only 1 to 9 go through StringHashHelpers.m with "0", and every other
    // value, including 0 and negatives, uses plain toString.
    val value = this ?: 0
    return if (value in 1..9) {
        android.support.v4.media.session.StringHashHelpers.m(value, "0")
    } else {
        value.toString()
    }
}

@JvmName("copyStreamOf")
fun copyStream(input: InputStream, outputStream: FileOutputStream, bufferSize: Int): Long =
    input.copyStream(outputStream, bufferSize)

@JvmName("formatByteSizeOf")
fun formatByteSize(size: Long): String = size.formatByteSize()

@JvmName("appendOperateItemParams")
fun appendReportParams(item: OperateItem, map: HashMap<String, String>) = item.appendReportParams(map)
@JvmName("appendBannerDataParams")
fun appendReportParams(item: BannerData, map: HashMap<String, String>) = item.appendReportParams(map)

/** A short-drama operate module's params (item type, module type, title and id). */
fun appendReportParams(item: com.transsion.syvanix.bean.OperateItem, map: HashMap<String, String>) =
    putOperateParams(map, item.type?.toString(), item.title, item.opId)
}
