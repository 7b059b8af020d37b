/*
 * Implements many unrelated callback interfaces in one class, where the integer kind selects a few
 * per-kind answers, and adds static helpers for Glide image loading, toasts, account requests, a
 * Room push database and a keystore key pair. Image loads start in loadImageWithOptions, which
 * guards against destroyed activities and empty URLs, then pass to loadImageInternal, which picks
 * a preview source and builds the main request through buildRequestOptions. Every toast helper
 * ends in showToastMessage or showFormattedToast, and both call ensureInitialized before they
 * check Registry.callback. The FM play, pause and release callbacks read and reset shared static
 * state in FMRadioPlayerManager and the notification bridge, and release saves that state before
 * it clears it.
 */
package app.security

import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.media3.exoplayer.upstream.ParsingLoadable
import androidx.room.DatabaseBuilder
import androidx.room.MultiLambda

import coil.memory.MemoryCache

import com.blankj.utilcode.util.CommonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.cloud.tornetra.sdk.TornetraUtils
import com.google.android.exoplayer2.source.rtsp.RtpChannelOpener
import com.google.android.exoplayer2.source.rtsp.InterleavedRtpChannel
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.internal.ViewUtils
import com.dorverix.fmplay.FmManager
import com.transsion.ad.ps.distribute.unpackRect
import com.transsion.audio.floating.floatingview.FloatingViewManager
import com.transsion.audio.floating.floatingview.PlayPauseProgressBar
import com.transsion.audio.floating.floatingview.PlaybackSessionRegistry
import com.transsion.audio.floating.mediasession.MediaBrowserCompatHelper
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.download.db.DownloadTaskBean
import com.transsion.base.download.db.MultiDatabaseCallback
import com.transsion.base.widgets.R
import com.transsion.fm.player.AudioDownloadStatus
import com.transsion.fm.radio.notification.FmMediaNotificationBridge
import com.transsion.fm.radio.notification.FmMediaNotificationBridge as FmMediaNotificationBridge2
import com.transsion.fm.radio.utils.FmUtils
import com.transsion.palmsdk.PalmSdkMarker
import com.transsion.push.db.PermanentPushDatabase
import com.transsion.subtitle_download.task.TaskHelper
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity
import com.transsion.xuanniao.account.model.data.CommReq

import au.ImageDefaults
import shortimage.ShortHlsUtils
import au.ImageViewDrawableSetter
import au.LoadTimeListener
import db.TrackListener
import app.registry.Registry
import ff.Clock
import app.toast.ToastViewFactory
import valueutil.ValueUtils
import ads.util.AccountHolder
import app.support.AppLogUtils
import app.dispatch3.BitstreamUtil
import toast.ToastUtils
import ib.DiscardingTrackSink
import ib.ExtractorSink
import ib.SeekIndex
import ib.TrackSink
import io.reactivex.exceptions.OnErrorNotImplementedException
import app.ui2.FMRadioPlayerManager
import app.toast2.ToastConfig
import m6.BitmapCacheStore
import app.memory.CachedBitmap
import floating.view.state.MediaPlayer2
import floating.view.state.PlaybackSessions
import ads.events.EventSink
import okhttp3.Dns
import functional.Consumer2
import app.network.BaseNetCallback
import app.network.NetRequestSender
import app.context2.CommandDispatcher
import play.PlayReporter

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.math.BigInteger
import java.net.InetAddress
import java.net.UnknownHostException
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.util.Calendar
import java.util.GregorianCalendar

import javax.net.ssl.SSLSocketFactory
import javax.security.auth.x500.X500Principal

/**
 * kind is the only per-instance state. The methods that branch on it compare it with 18 or 2, and
 * any other value takes the else branch. For the margins, gravity, offsets, durations and
 * createView, the 18 branch gives the same result as else.
 */
class ImageHelper(@JvmField val kind: Int) :
    Shape,
    ViewUtils.OnApplyWindowInsetsListener,
    RtpChannelOpener,
    TrackListener,
    ToastViewFactory,
    Clock,
    ExtractorSink,
    Consumer2,
    OnFailureListener,
    MediaPlayer2,
    BitmapCacheStore,
    EventSink,
    Dns,
    ParsingLoadable.Parser<Any>,
    PalmSdkMarker {
    /**
     * Both branches return 0, so there is no horizontal margin for any kind.
     */
    override fun getHorizontalMargin(): Float
        = when (kind) {
            18 -> {
                // horizontalMargin
                0f
            }

            else -> {
                // horizontalMargin
                0f
            }
        }

    /**
     * The received value is wrapped in OnErrorNotImplementedException and passed to
     * TaskHelper.reportUnhandledError. If the value is null or not a Throwable, the cast throws
     * here and nothing is reported.
     */
    override fun accept(throwable: Any?) {
        TaskHelper.reportUnhandledError(OnErrorNotImplementedException(throwable as Throwable))
    }

    /**
     * Builds the message view in code. It is a centered TextView with 14sp text, 24dp by 16dp
     * relative padding, a rounded GradientDrawable background and 3dp elevation, capped at five
     * lines. context must be non-null, because its first use asserts that with !!.
     */
    override fun createView(context: Context?): View? {
        return when (kind) {
            18 -> { // createView
                val messageView = TextView(context)
                // The platform message id lets code that looks up android.R.id.message find this
                // view.
                messageView.setId(android.R.id.message)
                messageView.setGravity(Gravity.CENTER)
                messageView.setTextColor(-0x11000001)
                // applyDimension has already turned 14sp into pixels, so the size is set in
                // COMPLEX_UNIT_PX to avoid scaling it twice. With a scaled density of 2.0, for
                // example, the text is 28px.
                messageView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        14f,
                        context!!.getResources().getDisplayMetrics()
                    )
                )
                // toInt truncates the result. 24dp at a density of 2.625 gives exactly 63px, and
                // at 1.5 it gives 36px.
                val horizontalPadding: Int = TypedValue
                    .applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 24f,
                        context.getResources().getDisplayMetrics()
                    )
                    .toInt()
                val verticalPadding: Int = TypedValue
                    .applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 16f,
                        context.getResources().getDisplayMetrics()
                    )
                    .toInt()
                // Relative padding puts the horizontal value on the start and end sides, which
                // swap places in right-to-left layouts.
                messageView.setPaddingRelative(
                    horizontalPadding, verticalPadding,
                    horizontalPadding, verticalPadding
                )
                messageView.setLayoutParams(
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                // The corner radius is also converted from dp, so the 10dp rounding stays the same
                // physical size on every density.
                val background = GradientDrawable()
                background.setColor(-0x78000000)
                background.setCornerRadius(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 10f,
                        context.getResources().getDisplayMetrics()
                    )
                )
                messageView.setBackground(background)
                // Elevation raises the view in z-order above its siblings, and the rounded
                // background supplies the outline the platform uses to cast its shadow.
                messageView.setZ(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 3f,
                        context.getResources().getDisplayMetrics()
                    )
                )
                messageView.setMaxLines(5)
                messageView
            }

            else -> { // createView
                // This branch builds the same view as the kind 18 branch, step for step.
                val messageView = TextView(context)

                messageView.setId(android.R.id.message)
                messageView.setGravity(Gravity.CENTER)
                messageView.setTextColor(-0x11000001)
                messageView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        14f,
                        context!!.getResources().getDisplayMetrics()
                    )
                )

                val horizontalPadding: Int = TypedValue
                    .applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 24f, context.getResources()
                            .getDisplayMetrics()
                    )
                    .toInt()
                val verticalPadding: Int = TypedValue
                    .applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 16f, context.getResources()
                            .getDisplayMetrics()
                    )
                    .toInt()
                messageView.setPaddingRelative(
                    horizontalPadding, verticalPadding,
                    horizontalPadding, verticalPadding
                )

                messageView.setLayoutParams(
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )

                val background = GradientDrawable()
                background.setColor(-0x78000000)
                background.setCornerRadius(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 10f,
                        context.getResources().getDisplayMetrics()
                    )
                )

                messageView.setBackground(background)

                messageView.setZ(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 3f,
                        context.getResources().getDisplayMetrics()
                    )
                )

                messageView.setMaxLines(5)

                messageView
            }
        }
    }

    /**
     * Both branches return 0, so there is no vertical margin for any kind.
     */
    override fun getVerticalMargin(): Float
        = when (kind) {
            18 -> {
                // verticalMargin
                0f
            }

            else -> {
                // verticalMargin
                0f
            }
        }

    /**
     * Gravity is CENTER for every kind.
     */
    override fun getGravity(): Int
        = when (kind) {
            18 -> Gravity.CENTER

            else -> {
                // gravity
                Gravity.CENTER
            }
        }


    /**
     * Nothing is ever cached here: this lookup always returns null, and putBitmap drops what it is
     * given.
     */
    override fun getCachedValue(cacheKey: MemoryCache.Key?): CachedBitmap? {
        return null
    }


    override fun endTracks() {
    }

    /**
     * Every kind reports 0 here, and getYOffset and getDuration likewise return 0.
     */
    override fun getDuration2(): Int
        = when (kind) {
            18 -> {
                0
            }

            else -> {
                0
            }
        }

    override fun getYOffset(): Int
        = when (kind) {
            18 -> {
                0
            }

            else -> {
                0
            }
        }

    override fun getDuration(): Long
        = 0

    override fun onTrackSelectionChanged(groupIndex: Int, trackIndex: Int, formatIndex: Int, selected: Boolean) {
    }

    /**
     * Only the first line of the stream is read and handed to BitstreamUtil.parseTimestamp. The
     * reader is not closed, so the caller still owns the stream. On an empty stream readLine
     * yields null, and that null is what gets passed on.
     */
    @Throws(IOException::class)
    override fun parse(uri: Uri, dataSource: InputStream): Any {
        val scanner = BufferedReader(InputStreamReader(dataSource))
        return BitstreamUtil.parseTimestamp(scanner.readLine())
    }

    /**
     * The playing state comes from FMRadioPlayerManager, not from this object.
     */
    override fun isPlaying(): Boolean
        = FMRadioPlayerManager.isPlaying

    /**
     * This is wall-clock time in milliseconds, so it can jump when the system clock is changed.
     */
    override fun now(): Long = System.currentTimeMillis()

    override fun onTrackFlagsChanged(groupIndex: Int, trackIndex: Int, formatIndex: Int, flags: Int) {
    }

    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
        initialPadding: ViewUtils.RelativePadding
    ): WindowInsetsCompat {
        // The passed padding fields are updated in place with the insets added. They must hold the
        // view's starting padding for each call to give padding plus current insets. Top is
        // left unchanged.
        initialPadding.bottom = initialPadding.bottom + insets.systemWindowInsetBottom
        // Start and end are logical sides, so in right-to-left layouts the right inset goes to
        // start. For example, RTL with a left inset of 0 and a right inset of 48 adds 48 to start
        // and 0 to end.
        val isRtl = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL
        val systemWindowInsetLeft: Int = insets.systemWindowInsetLeft
        val systemWindowInsetRight: Int = insets.systemWindowInsetRight
        initialPadding.start += if (isRtl) systemWindowInsetRight else systemWindowInsetLeft
        initialPadding.end += if (isRtl) systemWindowInsetLeft else systemWindowInsetRight
        ViewCompat.setPaddingRelative(
            view, initialPadding.start, initialPadding.top,
            initialPadding.end, initialPadding.bottom
        )
        // The insets are returned as received rather than consumed, so later listeners and
        // children still see them.
        return insets
    }

    /**
     * Resolves every address for the host through the platform resolver. A NullPointerException
     * from the resolver is rethrown as UnknownHostException with the original as its cause, so
     * callers only need to handle the declared exception.
     */
    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): List<InetAddress> {
        try {
            return InetAddress.getAllByName(hostname).toList()
        } catch (e: NullPointerException) {
            val ex: UnknownHostException =
                UnknownHostException("Broken system behaviour for dns lookup of $hostname")
            ex.initCause(e)
            throw ex
        }
    }

    /**
     * The channel is opened with the spec for twice the given index, so index 3 asks
     * PlayReporter.specFor for 6.
     */
    override fun m(index: Int): com.google.android.exoplayer2.source.rtsp.RtpChannel? {
        val format = InterleavedRtpChannel()
        format.open(PlayReporter.specFor(index * 2))
        return format
    }

    override fun putBitmap(cacheKey: MemoryCache.Key?, bitmap: Bitmap?, tags: Map<String?, Any?>?, size: Int) {
    }

    override fun onSeekMap(value: SeekIndex?) {
    }

    override fun onFailure(e: Exception) {
        e.message
    }

    override fun getCurrentPosition(): Long {
        return 0
    }

    /**
     * Pausing is carried out as a full stop of the radio through FMRadioPlayerManager.
     */
    override fun pause() {
        FMRadioPlayerManager.stop()
    }

    /**
     * A pending skip on the notification bridge takes priority. It is sent as command 2 for NEXT
     * or 3 for PREVIOUS together with the package name, and the method then returns without
     * retuning. Without a pending skip, play retunes to the bridge's saved frequency, and 0 or
     * less counts as no saved frequency.
     */
    override fun play() {
        val pendingAction = FmMediaNotificationBridge2.pendingSkipAction
        if (pendingAction != null) {
            // The skip is cleared before it is dispatched so a later play call does not repeat it.
            // If no play manager is available, the skip is simply dropped.
            FmMediaNotificationBridge2.pendingSkipAction = null
            when (pendingAction) {
                FmMediaNotificationBridge.SkipAction.NEXT -> {
                    FMRadioPlayerManager.ensurePlayManager()
                    val playController = FMRadioPlayerManager.playManager
                    // ensurePlayManager can still leave playManager null. In that case nothing is
                    // logged or sent.
                    if (playController != null) {
                        AppLogUtils.logError("TrFmPlayManager", "next", true)
                        val contentValues = ContentValues()
                        // The cast requires appContext to be an Application; any other Context
                        // type throws here.
                        val appContext = playController.appContext as Application
                        contentValues.put("cmd_key_pkg_name", appContext.packageName)
                        CommandDispatcher.sendToServer(2, contentValues)
                    }
                }

                FmMediaNotificationBridge.SkipAction.PREVIOUS -> {
                    FMRadioPlayerManager.ensurePlayManager()
                    val playController2 = FMRadioPlayerManager.playManager
                    if (playController2 != null) {
                        AppLogUtils.logError("TrFmPlayManager", "pre", true)
                        val contentValues2 = ContentValues()
                        val appContext2 = playController2.appContext as Application
                        contentValues2.put("cmd_key_pkg_name", appContext2.packageName)
                        CommandDispatcher.sendToServer(3, contentValues2)
                    }
                }
            }
            return
        }
        val frequency = FmMediaNotificationBridge2.currentFrequency
        if (frequency > 0f) {
            FMRadioPlayerManager.tuneToFrequency(frequency)
        }
    }

    override fun onTrackFormatChanged(groupIndex: Int, trackIndex: Int, formatIndex: Int) {
    }

    override fun logEvent(params: Bundle?) {
        Log.isLoggable("FirebaseCrashlytics", 3)
    }

    /**
     * Tears down FM playback in a fixed order. It disconnects the play manager, sending command 19
     * first only while connected, then notifies listeners and marks the current item paused. Next
     * it pauses and releases the local FM session, reports STOP to the floating view and saves the
     * stream and frequency. Only after that does it detach the bridge and clear the station
     * fields.
     */
    override fun release() {
        val manager = FMRadioPlayerManager
        manager.ensurePlayManager()
        val playController = FMRadioPlayerManager.playManager
        if (playController != null) {
            // Command 19 is sent only over a live connection, but disconnect runs either way.
            if (playController.isConnected()) {
                FmManager.getInstance()
                CommandDispatcher.sendToServer(19, null)
            }
            FMRadioPlayerManager.playManager?.disconnect()
        }
        // This first notification tells listeners about the disconnect before the session state is
        // torn down.
        manager.notifyListeners()
        val callback = FmMediaNotificationBridge2.savedCallback
        val item = FmMediaNotificationBridge2.currentItem
        item?.state = "pause"
        MediaBrowserCompatHelper.lazyHelper
        androidx.databinding.ContentHelpers.z().a(MultiLambda(2))
        PlaybackSessions.pauseLocalFm()
        FloatingViewManager.dispatchPlayStatus(PlayPauseProgressBar.MediaPlayStauts.STOP)
        // This reads currentStream and currentFrequency before the lines below reset them, so this
        // call must stay ahead of the clearing.
        FmUtils.savePlaybackState(
            FmMediaNotificationBridge2.currentStream,
            FmMediaNotificationBridge2.currentFrequency,
            false
        )
        PlaybackSessions.releaseSource(PlaybackSessionRegistry.Source.LOCAL_FM)
        FmMediaNotificationBridge2.detachBridge()
        FmMediaNotificationBridge2.currentItem = null
        FmMediaNotificationBridge2.currentMetadata = null
        FmMediaNotificationBridge2.currentStationName = null
        // Resetting to 0f matches the check in play, so a later play with no pending skip does not
        // retune.
        FmMediaNotificationBridge2.currentFrequency = 0f
        FmMediaNotificationBridge2.currentStream = null
        FmMediaNotificationBridge2.pendingSkipAction = null
        FMRadioPlayerManager.stationName = null
        FMRadioPlayerManager.frequency = 0f
        // Listeners are notified a second time so they see the cleared station name and frequency.
        manager.notifyListeners()
    }


    /**
     * The outline is a rectangle from the origin covering the whole size, whatever the layout
     * direction or density.
     */
    override fun createOutline(
        size: Size, layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        return Outline.Rectangle(Rect(Offset.Zero, size))
    }

    override fun seekTo(position: Long) {
    }

    /**
     * Only kind 2 gets a readable name; every other kind falls back to the default Any.toString.
     */
    override fun toString(): String = when (kind) {
        2 -> "RectangleShape"
        else -> super.toString()
    }

    /**
     * Each call gets a new DiscardingTrackSink, so sample data routed here is not kept.
     */
    override fun track(trackIndex: Int, groupIndex: Int): TrackSink? {
        return DiscardingTrackSink()
    }

    override fun trimMemory(level: Int) {
    }

    // The other toasts the pages show through Registry.store, in the styles of showFailedToast and
    // showSuccessToast below; layout 0 is the common toast layout.
    fun showToast(messageResId: Int) = showToastMessage(this, 0, CommonUtils.f().getString(messageResId))

    /**
     * showMessage and showToast use the common layout 0. showErrorToast and showError both use the
     * failed layout, and showSuccess uses the success layout.
     */
    fun showMessage(messageResId: Int) = showToast(messageResId)

    fun showErrorToast(messageResId: Int) = showFailedToast(messageResId)

    fun showError(messageResId: Int) = showFailedToast(messageResId)

    fun showSuccess(messageResId: Int) = showSuccessToast(messageResId)


    /**
     * Returns quietly for a destroyed FragmentActivity and shows only the placeholder for an empty
     * URL. Otherwise it uses the view's layout width in place of the default width and delegates
     * to loadImageInternal. Exceptions from that call are printed and do not reach the caller.
     */
    fun loadImageWithOptions(
        context: Context, imageView: ImageView, imageUrl: String,
        placeholderResId: Int, imageWidth: Int, imageHeight: Int,
        maxSize: Int, enableImageProxy: Boolean, thumbnail: String,
        isThumbEncrypted: Boolean, isSmallImage: Boolean, useOriginalSize: Boolean,
        needFillArea: Boolean, on1920: Boolean, frameNum1920: Int
    ) {
        // 添加检查，避免在无效的上下文中加载图片
        if (context is FragmentActivity && context.isDestroyed) {
            return
        }

        // 空 URL 处理
        if (imageUrl.isEmpty()) {
            // An empty string still goes through Glide, so the view shows the placeholder and any
            // earlier request on it is replaced. buildRequestOptions takes height before width,
            // which is why height is passed first.
            Glide.with(context)
                .load("")
                .transition(ImageDefaults.transition)
                .apply(
                    buildRequestOptions(
                        placeholderResId,
                        maxSize,
                        if (useOriginalSize) imageHeight else -1,
                        if (useOriginalSize) imageWidth else -1,
                        Priority.NORMAL
                    )
                )
                .into(imageView)
            return
        }

        // 确保图片宽度正确
        val finalImageWidth = if (imageWidth == ImageDefaults.defaultWidth && imageView.layoutParams.width > 0) {
            imageView.layoutParams.width
        } else {
            imageWidth
        }

        try {
            loadImageInternal(
                this,
                context,
                imageView,
                imageUrl,
                placeholderResId,
                maxSize,
                finalImageWidth,
                imageHeight,
                enableImageProxy,
                thumbnail,
                isThumbEncrypted,
                isSmallImage,
                useOriginalSize,
                needFillArea,
                on1920,
                frameNum1920
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun refreshFailure(code: Int, errorMsg: String?) {
        AppLogUtils.logError(
            "PalmIdLogin",
            "Refresh onFailure: $code, $errorMsg",
            true
        )
    }

    fun refreshSuccess(data: Any?) {
        TornetraUtils.logConcatWithFlag("Refresh onSuccess: ", data as String?, "PalmIdLogin", true)
    }

    fun showFailedToast(messageResId: Int) {
        showToastMessage(this, R.layout.libui_failed_toast_layout, CommonUtils.f().getString(messageResId))
    }

    fun showSuccessToast(messageResId: Int) {
        showToastMessage(this, R.layout.libui_success_toast_layout, CommonUtils.f().getString(messageResId))
    }

    companion object {
        @JvmField
        var instance: ImageHelper? = null

        @JvmField
        var sharedInstance: ImageHelper? = null

        @JvmField
        var sslSocketFactory: SSLSocketFactory? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): ImageHelper {
            if (instance == null) {
                instance = ImageHelper(0)
            }
            return instance!!
        }

        @JvmStatic
        fun createLinePath(startX: Float, startY: Float, endX: Float, endY: Float): Path {
            val path = Path()
            path.moveTo(startX, startY)
            path.lineTo(endX, endY)
            return path
        }

        /**
         * Chooses a preview source, then the main URL. A cached resolution between 1 and
         * imageWidth rebuilds the URL at that cached width. Failing that, if there is no
         * thumbnail, the target is wider than 96 and the cache holds nothing larger, the URL is
         * built at width 32. Otherwise the thumbnail string is used as is.
         */
        @JvmStatic
        fun loadImageInternal(
            helper: ImageHelper,
            activity: Context, imageView: ImageView, originUrl: String,
            defaultResId: Int, maxSize: Int, imageWidth: Int, imageHeight: Int,
            enableImageProxy: Boolean, thumbnail: String, isThumbEncrypted: Boolean,
            isSmallImage: Boolean, useOriginalSize: Boolean, needFillArea: Boolean,
            on1920: Boolean, frameNum1920: Int
        ) {
            // 添加额外的安全检查
            if (activity is FragmentActivity && activity.isDestroyed) {
                return
            }

            val priority = Priority.NORMAL

            val cachedWidth = ShortHlsUtils.resolutionCache[originUrl] ?: 0
            // cachedWidth < imageWidth + 1 means cachedWidth <= imageWidth unless imageWidth is
            // Int.MAX_VALUE, where the sum overflows. With imageWidth 360, a cached 240 takes this
            // branch. No cached value plus an empty thumbnail takes the next branch, and a cached
            // 480 falls through to the thumbnail.
            val encodeUrl = if (1 <= cachedWidth && cachedWidth < imageWidth + 1) {
                ShortHlsUtils.resetResolution(
                    originUrl,
                    cachedWidth,
                    enableImageProxy,
                    true,
                    0,
                    false,
                    on1920,
                    frameNum1920
                )
            } else if (thumbnail.isEmpty() && imageWidth > 96 && cachedWidth <= imageWidth) {
                ShortHlsUtils.resetResolution(
                    originUrl,
                    32,
                    enableImageProxy,
                    true,
                    0,
                    false,
                    on1920,
                    frameNum1920
                )
            } else {
                thumbnail
            }

            // The main URL is built for the target width and height in every case, independent of
            // which preview source was chosen above.
            val imageUrl = ShortHlsUtils.newHeightHlsUrl(
                originUrl, imageWidth, enableImageProxy, isThumbEncrypted,
                imageHeight, needFillArea, false, on1920, frameNum1920, 64
            )
            val begin = System.currentTimeMillis()

            if (!encodeUrl.startsWith("http") && !encodeUrl.startsWith("data:image")) {
                // A non-network preview shorter than six characters is ignored, and the load falls
                // back to the usual placeholder resource.
                if (encodeUrl.length >= 6) {
                    // 非网络地址的缩略图按 BlurHash 作为占位图
                    val glideRequest = Glide.with(activity).load(imageUrl)
                    // The hash is decoded at 20 by 20 straight into the ImageView. Placeholder id
                    // 0 is passed below so buildRequestOptions adds no placeholder in this branch.
                    ImageDefaults.blurHashOptions.decodeDrawable(
                        encodeUrl,
                        20,
                        20,
                        ImageViewDrawableSetter(imageView, 0)
                    )
                    // LoadTimeListener gets the start time and a last argument that differs by
                    // branch: 1 here, 2 for short previews and 0 for network previews.
                    glideRequest
                        .transition(ImageDefaults.transition)
                        .listener(LoadTimeListener(begin, null, 1))
                        .apply(
                            buildRequestOptions(
                                0,
                                maxSize,
                                if (useOriginalSize) imageHeight else -1,
                                if (useOriginalSize) imageWidth else -1,
                                priority
                            )
                        )
                        .into(imageView)
                } else {
                    Glide.with(activity)
                        .load(imageUrl)
                        .transition(ImageDefaults.transition)
                        .listener(LoadTimeListener(begin, null, 2))
                        .apply(
                            buildRequestOptions(
                                defaultResId,
                                maxSize,
                                if (useOriginalSize) imageHeight else -1,
                                if (useOriginalSize) imageWidth else -1,
                                priority
                            )
                        )
                        .into(imageView)
                }
            } else {
                // For http or data:image previews, the preview runs as a Glide thumbnail request
                // shown until the full image arrives. Small images get an optional center crop on
                // that preview.
                val thumbnailRequest = if (isSmallImage) {
                    Glide.with(activity).load(encodeUrl).optionalCenterCrop()
                } else {
                    Glide.with(activity).load(encodeUrl)
                }
                Glide.with(activity)
                    .load(imageUrl)
                    .thumbnail(thumbnailRequest)
                    .listener(LoadTimeListener(begin, null, 0))
                    .transition(ImageDefaults.transition)
                    .apply(
                        buildRequestOptions(
                            defaultResId,
                            maxSize,
                            if (useOriginalSize) imageHeight else -1,
                            if (useOriginalSize) imageWidth else -1,
                            priority
                        )
                    )
                    .into(imageView)
            }

            // Logs the width, the main URL and the chosen preview source under the ImageHelper
            // tag, with the flag false.
            TornetraUtils.appendAndLogWithFlag(
                ValueUtils.buildIntAndStrings(
                    imageWidth,
                    "load ",
                    " use ",
                    imageUrl,
                    " with small "
                ),
                encodeUrl,
                "ImageHelper",
                false
            )
        }

        /**
         * Loads with fixed settings: a skeleton color placeholder, no rounding, the proxy on, the
         * encrypted tail as thumbnail, and both the thumbnail-encrypted and small-image flags set.
         * Because encryptImageTail follows the defaulted sizes, Kotlin callers that skip the sizes
         * must pass it by name.
         */
        @JvmStatic
        fun loadSkeletonImage(
            context: Context,
            imageView: ImageView,
            imageUrl: String,
            imageWidth: Int = ImageDefaults.defaultWidth,
            imageHeight: Int = ImageDefaults.defaultHeight,
            encryptImageTail: String
        ) {
            val singleton = getInstance()
            singleton.loadImageWithOptions(
                context,
                imageView,
                imageUrl,
                com.transsion.shorttv.R.color.image_skeleton,
                imageWidth,
                imageHeight,
                0,
                true,
                encryptImageTail,
                true,
                true,
                false,
                false,
                false,
                25
            )
        }

        /**
         * Height comes before width in the parameters, but override takes width then height. DATA
         * caches the fetched source bytes rather than the transformed result, so the same URL with
         * different transforms reuses one download.
         */
        @JvmStatic
        fun buildRequestOptions(
            placeholderResId: Int,
            maxSize: Int,
            imageHeight: Int,
            imageWidth: Int,
            priority: Priority
        ): RequestOptions {
            // 使用 DATA 磁盘缓存
            val requestOptions = RequestOptions()
                .priority(priority)
                .diskCacheStrategy(DiskCacheStrategy.DATA)

            var combinedOptions = requestOptions
            if (placeholderResId != 0) {
                combinedOptions = combinedOptions.placeholder(placeholderResId)
            }

            // 圆角时合并居中裁剪与圆角变换，负值时改用圆形裁剪
            combinedOptions = when {
                maxSize > 0 -> combinedOptions.transform(
                    MultiTransformation(CenterCrop(), RoundedCorners(maxSize))
                )
                // A negative maxSize crops to a circle, keeping the priority, DATA disk cache and
                // placeholder set above.
                maxSize < 0 -> combinedOptions.circleCrop()
                else -> combinedOptions
            }

            // 只在必要时设置尺寸覆盖
            if (imageHeight != -1 || imageWidth != -1) {
                // This runs when either side is not -1, so a lone -1 is passed through to override
                // unchanged.
                combinedOptions = combinedOptions.override(imageWidth, imageHeight)
            }

            return combinedOptions
        }

        /**
         * Formats the resource string with the integer 3 and shows the result with the failed
         * layout, and stores the unformatted string in TaskHelper.lastTaskId. Nothing is shown
         * while Registry.callback stays null.
         */
        @JvmStatic
        fun showFormattedToast(resId: Int) {
            ensureInitialized()
            if (Registry.callback != null) {
                val msg = CommonUtils.f()
                    .getString(resId)
                val realMessage = String.format(msg, 3)
                TaskHelper.lastTaskId = msg
                ToastUtils.showToast(
                    realMessage, 0, 0, 0, 0,
                    R.layout.libui_failed_toast_layout
                )
            }
        }

        @JvmStatic
        fun showToastMessage(helper: ImageHelper, layoutResId: Int, message: String) {
            // ensureInitialized has to run before the check below, because Registry.callback
            // starts out null and is filled only there.
            ensureInitialized()
            if (Registry.callback != null) {
                ToastUtils.showToast(message, 0, 0, 0, 0, layoutResId)
            }
        }

        /**
         * Runs action while holding GlobalAudioPlayer.playerLock and returns its result. The
         * unlock in finally runs even when action throws.
         */
        @JvmStatic
        fun runWithLock(action: () -> Any?): Any? {
            val lock = GlobalAudioPlayer.playerLock
            lock.lock()
            try {
                return action.invoke()
            } finally {
                lock.unlock()
            }
        }

        /**
         * Posts a JSON body with extension jpg and the byte count. A null imageSize is put into
         * the map as null, and the reply goes to callback.
         */
        @JvmStatic
        fun requestAvatarUrl(baseActivity: BaseActivity?, imageSize: Long?, callback: BaseNetCallback) {
            val body: MutableMap<String?, Any?> = HashMap<String?, Any?>()
            body.put("extension", "jpg")
            body.put("byteCount", imageSize)
            NetRequestSender(baseActivity).postJson(
                "/sdk/account/generate-avatar-url",
                body,
                callback
            )
        }

        @JvmStatic
        fun requestProfileCrypt(baseActivity: BaseActivity?, cb: BaseNetCallback) {
            // The keys go onto cb before the request is built, because the body is generated from
            // cb.cryptoKeys.
            cb.cryptoKeys = AccountHolder.CryptoKeyProvider.newKeys()
            NetRequestSender(baseActivity).postJson(
                "/sdk/account/get-profile-crypt",
                CommReq.generateReq(
                    baseActivity, cb.cryptoKeys,
                    androidx.media3.common.ReportHelpers.o("sign", "sign", "enableBase64Img", "1")
                ),
                cb
            )
        }

        /**
         * Builds the file-backed push database and opens it at once. On any exception it logs and
         * returns an in-memory database built with a null name, whose contents last only as long
         * as the process.
         */
        @JvmStatic
        fun buildPushDatabase(app: Application): PermanentPushDatabase {
            return try {
                var ctx = app.applicationContext
                var builder = androidx.room.DatabaseBuilders.c(
                    ctx,
                    PermanentPushDatabase::class.java, "permanent_database"
                )
                builder.p = false
                builder.q = true
                builder.d.add(MultiDatabaseCallback(1))
                var db = builder.b() as PermanentPushDatabase
                // Touching writableDatabase forces the open, and any open callbacks, to run inside
                // the try, so open failures reach the fallback.
                db.openHelper.writableDatabase
                db
            } catch (e: Exception) {
                Log.e("PUSH_SHOW", "buildDatabase failed, fallback to in-memory: " + e.message)
                var ctx = app.applicationContext
                DatabaseBuilder(
                    ctx,
                    PermanentPushDatabase::class.java,
                    null
                ).b() as PermanentPushDatabase
            }
        }

        @JvmStatic
        fun ensureInitialized() {
            // On first use the lazy ToastUtils pool supplies the callback, and later calls keep
            // whatever value is already set.
            if (Registry.callback == null) {
                Registry.callback = (ToastUtils.lazyPool as Lazy<*>).value as ToastUtils
            }
        }

        /**
         * Returns true at once when a private key and a certificate already exist under alias
         * crypto. Any failure there, such as a missing certificate, falls through to generating an
         * RSA pair for encryption and decryption with PKCS#1 padding. Returns false only if that
         * generation throws.
         */
        @JvmStatic
        fun ensureKeyPair(): Boolean {
            try {
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                keyStore.load(null)
                val entry = keyStore.getKey("crypto", null) as PrivateKey?
                val pubKey = keyStore.getCertificate("crypto").publicKey
                if (entry != null && pubKey != null) {
                    return true
                }
            } catch (ignored: Exception) {
            }
            val startCal = GregorianCalendar()
            val endCal = GregorianCalendar()
            // The certificate is valid from the moment of the call until 100 years later.
            endCal.add(Calendar.YEAR, 100)
            try {
                val generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
                val spec = KeyGenParameterSpec.Builder(
                    "crypto",
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                spec.setCertificateSubject(X500Principal("CN=crypto"))
                    .setEncryptionPaddings("PKCS1Padding")
                    .setCertificateSerialNumber(BigInteger.valueOf(1337))
                    .setCertificateNotBefore(startCal.time)
                    .setCertificateNotAfter(endCal.time)
                generator.initialize(spec.build())
                generator.generateKeyPair()
                return true
            } catch (e: Exception) {
                return false
            }
        }
    }

    fun onDownloadStatus(status: AudioDownloadStatus, bean: DownloadTaskBean) {
    }
}
