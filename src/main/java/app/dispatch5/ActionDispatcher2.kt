@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch5

import ui.listeners.ActionCallback
import ui.listeners.RetryListener
import ads.util.AccountHolder as AccountManager
import analytics.AccountTracker
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import androidx.collection.MutableScatterMap
import androidx.collection.MutableScatterSet
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.Animations
import androidx.compose.animation.core.FloatAnimationSpec
import androidx.compose.animation.core.FloatSpringSpec
import coil.decode.DataSource
import coil.memory.MemoryCache
import coil.size.Scale
import com.airbnb.lottie.c0_2
import com.airbnb.lottie.m_2
import com.airbnb.lottie.network.FileExtension
import com.cloud.hisavana.sdk.api.listener.SplashListener
import com.cloud.hisavana.sdk.common.activity.TornetraRewardedActivity
import com.cloud.hisavana.sdk.common.tranmeasure.MeasureTask
import com.cloud.sdk.commonutil.util.RunCallback
import com.google.android.exoplayer2.util.w_2
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.tasks.Task
import com.tornetra.admoblibrary.excuter.AdmobInterstitia
import com.tornetra.adxlibrary.excuter.AdxSplash
import com.tornetra.common.utils.AdLogUtil
import com.transsion.base.deps.player.AudioPlayer
import com.transsion.fm.home.listennow.ListenNowDialogFragment
import com.transsion.fm.home.listennow.core.PlaybackCoordinator
import com.transsion.syvanix_pugc.ui.fragment.SyvaNixDiscoverFragment
import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.bind.contact.view.BindingEmergencyContactActivity
import com.transsion.xuanniao.account.bind.email.view.BindingEmailActivity
import com.transsion.xuanniao.account.center.view.MyAddressActivity
import com.transsion.xuanniao.account.model.data.AccountRes
import com.transsion.xuanniao.account.verify.view.VerifyEmailActivity
import com.transsion.xuanniao.account.verify.view.VerifyPhoneActivity
import contact.ContactPickListener
import app.rx2.CountdownListener
import eventstore.EventDatabase
import exposure.ItemClickReporter
import filechannel.ChannelOpener
import imagecache.CachedImage
import imagecache.TwoLevelMemoryCache
import imagekey.CacheKeyer
import imagerequest.ImageRequest
import imagerequest.ImageSuccessResult
import imagerequest.RequestOptions
import imagesize.ImageSize
import imagesize.PixelDimension
import inject.ContextHolder
import applog.AppLogger
import lottielog.LottieLogger
import org.json.JSONObject
import playback.VideoPlayerHolder
import playercontrol.MuteControls
import playercontrol.PlayerCallbacks
import playercontrol.PlayerControls
import playtoggle.PlayToggleListener
import provider.ValueProvider
import retaindialog.RetainDialogListener
import sizemath.SizeMath
import taskfailure.FailureListener
import tasksuccess.SuccessListener
import timer.CountdownHelper
import tracking.ViewRectJson
import typeface.TypefaceListener
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.lang.ref.WeakReference
import java.nio.channels.FileChannel
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipInputStream
import kotlin.math.abs

/**
 * Each method casts target to the one type it expects, so an instance must only be handed to the
 * callback that matches what target holds and what kind was given. A mismatch throws
 * ClassCastException at the first cast.
 */
class ActionDispatcher2(var target: Any?, val kind: Int) :
    Animations, NextStepListener, RetryListener, ChannelOpener, RetainDialogListener, RunCallback, TypefaceListener,
    OnPaidEventListener, CountdownListener, PlayToggleListener, ItemClickReporter,
    ContactPickListener, ValueProvider, ActionCallback, PlayerControls, PlayerCallbacks, SplashListener,
    MuteControls {

    constructor(kind: Int, target: Any?, unused: Any?) : this(target, kind)

    /**
     * Sets a default target for the kind. Kind 10 gets a SparseArray, 11 a CopyOnWriteArrayList,
     * 22 the two-int buffer used by locateView, and 5 leaves target null. Any unlisted kind gets
     * the MutableScatterMap that putValue, removeValue and removeScope expect.
     */
    constructor(kind: Int) : this(null, kind) {
        when (kind) {
            3 -> target = w_2(2)
            4 -> target = androidx.media3.common.l(0)
            5 -> {
                // no target for this kind
            }
            10 -> {
                target = SparseArray<Any>()
            }
            11 -> {
                target = CopyOnWriteArrayList<Any>()
            }
            22 -> {
                target = IntArray(2)
            }
            else -> {
                target = MutableScatterMap<Any, Any>()
            }
        }
    }

    /**
     * Builds one FloatSpringSpec per vector component and stores the list as target with kind 1. A
     * three-component threshold yields three specs, and get(index) returns the one for that
     * component.
     */
    constructor(dampingRatio: Float, stiffness: Float, visibilityThreshold: AnimationVector) : this(
        (0 until visibilityThreshold.size).map {
            FloatSpringSpec(dampingRatio, stiffness, visibilityThreshold[it])
        },
        1
    )

    /**
     * A null view yields an all-zero rect instead of failing.
     */
    fun locateView(v: View?): JSONObject {
        if (v == null) {
            return ViewRectJson.create(0, 0, 0, 0)
        }
        val width = v.width
        val height = v.height
        // Reuses the kind-22 IntArray as scratch space. getLocationOnScreen writes x into [0] and
        // y into [1], so the array must hold at least two ints.
        val mWindowLocation: IntArray = target as IntArray
        v.getLocationOnScreen(mWindowLocation)
        return ViewRectJson.create(mWindowLocation[0], mWindowLocation[1], width, height)
    }

    /**
     * Kinds 23 and 25 end a countdown, and 26 shows loading before submitting. Every other kind
     * reloads addresses.
     */
    override fun invoke() {
        when (kind) {
            23 -> {
                val it = target as CountdownHelper
                // A detached helper means the screen is gone, so it is not updated.
                if (it.isAttached()) {
                    (it.host as VerifyEmailActivity).updateCountdown(false, 0L)
                }
            }
            25 -> {
                VerifyPhoneActivity.updateGetCodeState(target as VerifyPhoneActivity)
            }
            26 -> {
                val it = this.target as BindingEmailActivity
                it.showDialog(it.getString(R.string.xn_loading))
                it.presenter.sendVerificationCode()
            }
            else -> {
                val it = this.target as MyAddressActivity
                it.addressPresenter.loadAddresses(true)
            }
        }
    }

    /**
     * When logged in, "<country code>-<number>" must equal the account phone, for example "91" and
     * "9876543210" must match "91-9876543210". Not logged in skips the check.
     */
    override fun onNextClick() {
        if ((target as VerifyPhoneActivity).applicationContext
                .getSharedPreferences("AccountPrefs", 0)
                .getBoolean("is_logged_in", false)) {
            val curAccount: AccountRes? =
                AccountManager.instance.getAccount(target as VerifyPhoneActivity?)
            if (curAccount != null
                && !TextUtils.equals(
                    ((target as VerifyPhoneActivity).presenter.getCountryCode() + "-"
                            +
                            (target as VerifyPhoneActivity).getPhoneText()),
                    curAccount.phone
                )
            ) {
                ((target as VerifyPhoneActivity).phoneInput.setErrorText(((target as VerifyPhoneActivity).getString(
                    R.string.xn_phone_not_exist))))
                ((target as VerifyPhoneActivity).phoneInput.setVisibility(View.VISIBLE))
                ((target as VerifyPhoneActivity).phoneInput.setTag(
                    R.id.accountInput,
                    ((target as VerifyPhoneActivity).getPhoneText())
                ))
                // On a mismatch this returns before tracking and before any SMS is requested.
                return
            }
        }
        AccountTracker.get(target as VerifyPhoneActivity)
            .track(null, "reset_by_phone_verify_next_cl")
        val client: SmsRetrieverClient =
            SmsRetriever.getClient(target as VerifyPhoneActivity)
        // The retriever is started before sendSmsCode so it is already listening when the message
        // arrives.
        val task: Task<Void> = client.startSmsRetriever()
        // Listen for success/failure of the start Task.
        task.addOnSuccessListener(SuccessListener(22))
        task.addOnFailureListener(FailureListener(22))
        (target as VerifyPhoneActivity).presenter.sendSmsCode()
    }

    override fun onReady() {
    }

    /**
     * The icon is chosen from the player state read here, before the toggle below changes it.
     */
    override fun onFailed() {
        val coordinator = target as PlaybackCoordinator
        (coordinator.dialogRef.host as ListenNowDialogFragment).onToggleClicked()
        // Whether the current item is the one already playing.
        val isCurrentPlaying = coordinator.viewModel.getCurrentItem()?.let {
            coordinator.subjectSource.b.findSubject(it)
        }?.let {
            // A missing subjectId compares as the empty string.
            AudioPlayer.current?.id == it.subjectId.orEmpty() && AudioPlayer.isPlaying()
        } ?: false
        val centerIcon = if (isCurrentPlaying) "pause" else "play"
        (coordinator.dialogRef.host as ListenNowDialogFragment).updatePlayButton(centerIcon)

        // With no current item nothing is toggled.
        val item = coordinator.viewModel.getCurrentItem() ?: return
        val sound = coordinator.subjectSource.b.findSubject(item)
        if (sound == null) {
            AppLogger.log("PlaybackCoordinator", "togglePlay: sound is null", false)
            return
        }
        val soundId = sound.subjectId.orEmpty()
        val current = AudioPlayer.current?.id
        val isPlaying = AudioPlayer.isPlaying()
        AppLogger.log(
            "PlaybackCoordinator",
            "togglePlay: target=$soundId current=$current isPlaying=$isPlaying",
            false
        )
        // The same sound flips between pause and resume. A different sound is started through play
        // with source "toggle".
        if (current == soundId) {
            if (isPlaying) {
                coordinator.autoResume = false
                AudioPlayer.pause()
                coordinator.viewModel.onPaused(coordinator.viewModel.getCurrentItem()?.let {
                    coordinator.subjectSource.b.findSubject(it)
                }?.subjectId)
            } else {
                // The view model is told about the resume before playback starts.
                coordinator.viewModel.onResumed(soundId)
                AudioPlayer.play()
            }
            return
        }
        coordinator.play(item, sound, "toggle")
    }

    override fun onTimeEnd() {
        AdLogUtil.Log().d("AdxSplash", "onTimeEnd,splash timeout")
        AdxSplash.handleTimeout((target as AdxSplash))
    }

    override fun onClick() {
        AdLogUtil.Log().d("AdxSplash", "onClick click skip btn")
        AdxSplash.handleSkip((target as AdxSplash))
    }

    override fun reportTrendingClick(position: Int, duration: Long) {
        // Elvis binds tighter than <=, so this is (size ?: 0) <= position. A null adapter or list
        // therefore counts as empty and every position returns.
        if ((target as SyvaNixDiscoverFragment).trendingAdapter?.items?.size ?: 0 <= position) return
        (((target as SyvaNixDiscoverFragment).trendingAdapter?.items?.get(position) as com.transsion.syvanix_pugc.bean.Subject?)
            ?.let {
                (target as SyvaNixDiscoverFragment).reporter.value
                    .reportClick(
                        "minitv_explore",
                        it,
                        position,
                        duration,
                        "most_trending"
                    )
            })
    }

    override fun openChannel(): FileChannel {
        val descriptor = target as ParcelFileDescriptor
        // A statSize of -1 means the descriptor is not a regular file, such as a pipe or socket.
        // It is closed here because no stream will take ownership of it.
        if (descriptor.statSize == -1L) {
            descriptor.close()
            throw IllegalArgumentException("Not a file: $descriptor")
        }
        // The stream now owns the descriptor, so closing the channel closes it.
        return ParcelFileDescriptor.AutoCloseInputStream(descriptor).channel
    }

    /**
     * Each call constructs a separate EventDatabase for the holder's context.
     */
    override fun get(): Any {
        return EventDatabase(
            (target as ContextHolder).context as Context,
            "com.google.android.datatransport.events",
            EventDatabase.SCHEMA_VERSION
        )
    }

    override fun get(index: Int): FloatAnimationSpec {
        return (target as ArrayList<*>)[index] as FloatSpringSpec
    }

    override fun isMute(): Boolean {
        (target as VideoPlayerHolder).player?.d1()
        // Always reports not muted, whatever the player call does.
        return false
    }

    override fun onPaidEvent(value: AdValue?) {
        // A null value is ignored, so nothing is tracked or reported.
        if (value == null) return
        // 回传收益 micros
        val valueMicros: Long = value.getValueMicros()
        // 货币单位
        val currencyCode = value.getCurrencyCode()
        // 精度类型
        val precisionType: Int = value.getPrecisionType()
        // Values are in micros. 1,500,000 micros is 1.5 units of currencyCode.
        AdLogUtil.Log().d("AdmobInterstitia", "onPaidEvent valueMicros $valueMicros,currencyCode $currencyCode,precisionType $precisionType")
        // 收益曝光埋点
        (target as AdmobInterstitia).admobShowPriceTracking(valueMicros, currencyCode, precisionType)
        // The same values go to the show-price tracking and then to the paid-event report.
        AdmobInterstitia.reportPaidEvent(target as AdmobInterstitia, valueMicros, currencyCode, precisionType)
    }

    override fun onTypefaceChanged(typeface: Typeface?) {
        if ((target as com.google.android.material.internal.b_2).o(typeface)) {
            ((target as com.google.android.material.internal.b_2).i(false))
        }
    }

    override fun onTick2(millisUntilFinished: Long) {
        val it = (target as CountdownHelper)
        // Ticks after detaching are dropped so a finished screen is not touched.
        if (!it.isAttached()) return
        (it.host as VerifyEmailActivity).updateCountdown(true, millisUntilFinished)
    }

    /**
     * The countdown is stopped and the dialog dismissed before closeAd runs.
     */
    override fun onRewardedClose() {
        (target as TornetraRewardedActivity).countdownView?.stop()
        (target as TornetraRewardedActivity).retainDialog?.dismiss()
        (target as TornetraRewardedActivity).rewardState.isShowRetainDialog = false
        (target as TornetraRewardedActivity).closeAd(null, true)
    }

    override fun onRewardedResume() {
        (target as TornetraRewardedActivity).retainDialog?.dismiss()
        (target as TornetraRewardedActivity).countdownView?.resumeCountdown((target as TornetraRewardedActivity).rewardState.countdownRemainDuration)
        // A finished video is not resumed.
        if (!((target as TornetraRewardedActivity).rewardState.isPlayComplete())) {
            (target as TornetraRewardedActivity).videoView?.resume()
        }
        (target as TornetraRewardedActivity).rewardState.isShowRetainDialog = false
    }

    override fun onRun() {
        val pair = (target as MeasureTask).entry
        // Nothing runs unless entry, its callback and its target are all non-null.
        if (pair != null) {
            val url = pair.callback
            if (url != null) {
                val xAutoId = pair.target
                if (xAutoId != null) {
                    url?.onMeasure(xAutoId)
                }
            }
        }
    }

    override fun onStopPlayback() {
    }

    override fun pause() {
        (target as VideoPlayerHolder).player?.J()
    }

    override fun next() {
    }

    override fun play() {
        (target as VideoPlayerHolder).player?.K()
    }

    override fun stop() {
        (target as VideoPlayerHolder).player?.W0(1f)
    }

    override fun onPicked(name: String?, phone: String?, note: String?) {
        val activity = target as BindingEmergencyContactActivity
        // Empty fields leave the matching inputs untouched.
        if (!TextUtils.isEmpty(name)) {
            activity.contactInput.setText(name)
        }
        if (!TextUtils.isEmpty(phone)) {
            var number: String = phone!!
            // Split a leading "+code" off the number into the country code field.
            if (number.contains("+") && number.indexOf("+") == 0) {
                number = number.replace("-", " ")
                val indexOf = number.indexOf(" ")
                // With no separator after the code, as in "+8613800000000", the country code is
                // left as it was and the whole string is kept.
                if (indexOf > 0) {
                    activity.presenter.countryCode = number.substring(1, indexOf)
                    activity.phoneInput.setCc(activity.presenter.getCountryCodeDisplay())
                    number = number.substring(indexOf)
                }
            }
            val digits = number.replace(Regex("[[\\s-:punct:]]"), "")
            activity.phoneInput.setText(digits)
        }
        if (!TextUtils.isEmpty(note)) {
            activity.emailInput.setText(note)
        }
    }

    fun selectTrack(
        command: Int,
        condition: Boolean,
    ) {
        val builder = target as androidx.media3.common.l
        if (condition) {
            builder.a(command)
        }
    }

    /**
     * Returns null when cache reads are off, the key misses, or the cached bitmap cannot serve
     * this size, scale and hardware policy.
     */
    fun getCachedImage(request: ImageRequest,
                       key: MemoryCache.Key,
                       size: ImageSize,
                       scale: Scale): CachedImage? {
        // Memory cache reads may be disabled for this request.
        if (!request.memoryCachePolicy.readEnabled) return null

        // Look in the strong cache first, then in the weak one.
        val memoryCache = (target as coil.i_2).e.value as TwoLevelMemoryCache?
        val cacheValue = if (memoryCache != null) {
            memoryCache.strongCache.get(key) ?: memoryCache.weakCache.get(key)
        } else {
            null
        }
        if (cacheValue == null) return null
        val cacheValueBitmap = cacheValue.bitmap

        var valid = true
        // Ensure the bitmap's configuration can be used with the current hardware bitmap policy.
        if (coil.util.c_2.g(cacheValueBitmap.config ?: Bitmap.Config.ARGB_8888) && !request.allowHardware) {
            valid = false
        } else {
            val isSampled = cacheValue.extras["coil#is_sampled"] as? Boolean ?: false
            run check@{
                // A sampled bitmap is smaller than its source, so it cannot serve an ORIGINAL
                // request.
                if (size == ImageSize.ORIGINAL) {
                    if (isSampled) {
                        valid = false
                    }
                    return@check
                }

                // A cached transformation size must match the requested size.
                val transformationSize = key.extras["coil#transformation_size"]
                if (transformationSize != null) {
                    valid = transformationSize == size.toString()
                    return@check
                }

                val originalWidth = cacheValueBitmap.width
                val originalHeight = cacheValueBitmap.height
                // A non-pixel dimension is treated as unbounded (Int.MAX_VALUE).
                val dstWidth = (size.width as? PixelDimension)?.px ?: Int.MAX_VALUE
                val dstHeight = (size.height as? PixelDimension)?.px ?: Int.MAX_VALUE
                val multiplier = SizeMath.computeSizeMultiplier(originalWidth, originalHeight,
                    dstWidth, dstHeight, scale)
                val allowInexactSize = coil.util.e_2.a(request)
                if (allowInexactSize) {
                    // The multiplier is capped at 1. With 0.5 on a 1000x500 bitmap, the scaled
                    // width 500 matches a 500 px target within 1 px and the entry is accepted.
                    val downsampleMultiplier = multiplier.coerceAtMost(1.0)
                    // Width/height can differ by 1 px due to rounding, so allow some tolerance.
                    if (abs(dstWidth - originalWidth * downsampleMultiplier) <= 1.0 ||
                        abs(dstHeight - downsampleMultiplier * originalHeight) <= 1.0) {
                        return@check
                    }
                } else if ((dstWidth == Int.MIN_VALUE || dstWidth == Int.MAX_VALUE ||
                            abs(dstWidth - originalWidth) <= 1) &&
                    (dstHeight == Int.MIN_VALUE || dstHeight == Int.MAX_VALUE ||
                            abs(dstHeight - originalHeight) <= 1)) {
                    return@check
                }
                // && binds tighter than ||. The entry is rejected when an exact size needs any
                // scaling, or when a sampled bitmap would need enlarging.
                if (multiplier != 1.0 && !allowInexactSize || multiplier > 1.0 && isSampled) {
                    valid = false
                }
            }
        }

        return if (valid) cacheValue else null
    }

    fun removeFrameListener(activity: Activity) {
        // Only the first reference to this activity is removed. The break stops iteration right
        // after remove, so the loop never continues over the changed list.
        val refs = (target as w_2).c as ArrayList<WeakReference<*>>
        for (ref in refs) {
            if (ref.get() === activity) {
                refs.remove(ref)
                break
            }
        }
        // Unregisters the window listener whether or not a reference was found.
        activity.window.removeOnFrameMetricsAvailableListener((target as w_2).d as androidx.core.app.j)
    }

    fun computeCacheKey(request: ImageRequest,
                        data: Any,
                        options: RequestOptions,
                        eventListener: coil.d_2): MemoryCache.Key? {
        // Compute the cache key with the first keyer that handles this data type.
        val keyers = (target as coil.i_2).f.c
        var key: String? = null
        // Keyers are tried in order. The first one whose type accepts the data and returns a
        // non-null key wins.
        for (index in 0 until keyers.size) {
            val pair = keyers[index] as Pair<*, *>
            val keyer = pair.component1() as CacheKeyer<Any>
            if ((pair.component2() as Class<*>).isAssignableFrom(data.javaClass)) {
                key = keyer.key(data, options)
                if (key != null) {
                    break
                }
            }
        }
        // Data with no matching keyer gets no memory cache key.
        key ?: return null

        // Compute the extras component of the cache key.
        val parameters = request.parameters.entryMap
        val extrasMap: Map<String, String> = if (parameters.isEmpty()) {
            emptyMap()
        } else {
            val map = LinkedHashMap<String, String>()
            val iterator = parameters.entries.iterator()
            // Request parameters never cast to a cache key entry.
            if (iterator.hasNext()) {
                (iterator.next().value as Any).javaClass
                throw ClassCastException()
            }
            map
        }

        // Fast path: the request has no transformations and no extras.
        val transformations = request.transformations
        if (transformations.isEmpty() && extrasMap.isEmpty()) {
            return MemoryCache.Key(key, emptyMap())
        }

        val extras = extrasMap.toMutableMap()
        if (!transformations.isEmpty()) {
            if (transformations.size > 0) {
                (transformations[0] as Any).javaClass
                throw ClassCastException()
            }
            extras["coil#transformation_size"] = options.size.toString()
        }
        return MemoryCache.Key(key, extras)
    }

    /**
     * A key maps either to a single value or to a set of values. A set that becomes empty is
     * removed along with its key.
     */
    fun removeValue(key: Any, value: Any): Boolean {
        val map = target as MutableScatterMap<Any, Any>
        val entry = map[key] ?: return false
        if (entry is MutableScatterSet<*>) {
            val set = entry as MutableScatterSet<Any>
            val removed: Boolean = set.remove(value)
            if (removed && set.isEmpty()) {
                map.remove(key)
            }
            return removed
        }
        // A single entry is compared with equals here.
        if (entry == value) {
            map.remove(key)
            return true
        }
        return false
    }

    /**
     * The same instance added twice stays a single entry, while a second distinct value turns the
     * entry into a set. put(k, a) then put(k, b) gives {a, b}, and removeValue(k, a) leaves the
     * set {b}.
     */
    fun putValue(
        key: Any,
        value: Any,
    ) {
        // A single value is stored as is; several values for one key go into a set.
        (target as MutableScatterMap<Any, Any>).compute(key) { _, entry ->
            if (entry == null) {
                value
            } else if (entry is MutableScatterSet<*>) {
                (entry as MutableScatterSet<Any>).add(value)
                entry
            } else if (entry !== value) {
                MutableScatterSet<Any>().apply {
                    add(entry)
                    add(value)
                }
            } else {
                entry
            }
        }
    }

    /**
     * Removes the value from every key. It drops keys whose set becomes empty or whose single
     * entry is this exact instance.
     */
    fun removeScope(value: Any) {
        (target as MutableScatterMap<Any, Any>).removeIf { _, entry ->
            if (entry is MutableScatterSet<*>) {
                val set = entry as MutableScatterSet<Any>
                set.remove(value)
                set.isEmpty()
            } else {
                entry === value
            }
        }
    }

    fun parseLottieComposition(
        id: String,
        stream: InputStream,
        contentType: String?,
        cacheKey: String?,
    ): c0_2 {
        // A missing content type is treated as JSON.
        val isZipFile = (contentType ?: "application/json").contains("application/zip")
        val networkCache = target as LottieNetworkCache

        val extension: FileExtension
        val result: c0_2
        // The query is cut off before the ".lottie" check, so "a.lottie?v=1" is read as a zip.
        if (!isZipFile && !id.split("?")[0].endsWith(".lottie")) {
            LottieLogger.debug()
            extension = FileExtension.JSON
            // Without a cache key the stream is parsed directly and nothing is written to disk.
            result = if (cacheKey == null) {
                m_2.c(stream, null)
            } else {
                val tmpCacheFile = networkCache.writeTempCacheFile(id, stream, extension)
                val fis = FileInputStream(File(tmpCacheFile.absolutePath))
                m_2.c(fis, id)
            }
        } else {
            LottieLogger.debug()
            extension = FileExtension.ZIP
            result = if (cacheKey == null) {
                m_2.f(ZipInputStream(stream), null)
            } else {
                val tmpCacheFile = networkCache.writeTempCacheFile(id, stream, extension)
                val fis = FileInputStream(tmpCacheFile)
                m_2.f(ZipInputStream(fis), id)
            }
        }

        // Only keep the cache file if parsing produced a result.
        if (cacheKey != null && result.a != null) {
            val cacheFile = File(networkCache.parentDir(),
                LottieNetworkCache.filenameForUrl(id, extension, true))
            // Stripping ".temp" from the path gives the final name, so "x.json.temp" becomes
            // "x.json".
            val renamedCacheFile = File(cacheFile.absolutePath.replace(".temp", ""))
            val renamed = cacheFile.renameTo(renamedCacheFile)
            LottieLogger.debug()
            // A failed rename is only logged. The parsed result is still returned.
            if (!renamed) {
                LottieLogger.warning("Unable to rename cache file " + cacheFile.absolutePath + " to " + renamedCacheFile.absolutePath + ".")
            }
        }

        return result
    }

    fun scaleAroundPoint(s: Float, x: Float, y: Float) {
        // Shrinking (s < 1) is always applied. Enlarging happens only while d() is below e.
        if ((target as com.lxj.xpopup.photoview.m_2).d() < (target as com.lxj.xpopup.photoview.m_2).e
            || s < 1f) {
            (target as com.lxj.xpopup.photoview.m_2).m.postScale(s, s, x, y)
            (target as com.lxj.xpopup.photoview.m_2)
                .a()
        }
    }

    companion object {
        /**
         * Missing extras give a null disk cache key and a non-sampled result. Without a chain the
         * placeholder flag is false.
         */
        @JvmStatic
        fun newResult(chain: coil.intercept.d_2?,
                      request: ImageRequest,
                      key: MemoryCache.Key,
                      cacheValue: CachedImage): ImageSuccessResult {
            val drawable = BitmapDrawable(request.context.resources, cacheValue.bitmap)
            val extras = cacheValue.extras
            val diskCacheKey = extras["coil#disk_cache_key"] as? String
            val isSampled = extras["coil#is_sampled"] as? Boolean ?: false
            val isPlaceholderCached = chain != null && chain.g
            return ImageSuccessResult(
                drawable,
                request,
                DataSource.MEMORY_CACHE,
                key,
                diskCacheKey,
                isSampled,
                isPlaceholderCached
            )
        }
    }
}
