/*
 * Gathers many unrelated callback interfaces into one class whose behaviour depends on a
 * constructor-chosen kind and an untyped target. Each callback casts target to the one type it
 * needs, so an instance only works for the callbacks that match the object it was built with; any
 * other call throws ClassCastException. Besides UI and ad callbacks, it holds helpers for a Lottie
 * network cache on disk and a device-state JSON builder. It also has three Matroska (EBML) element
 * handlers that read binary, integer and master elements into the shared state of an MkvParser
 * target, where block parsing moves through blockState 0, 1 and 2 across calls.
 */
package app.dispatch5

import ui.listeners.ActionCallback
import app.ad.ui.AdInteractionListener
import android.app.UiModeManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.Typeface
import android.media.AudioAttributes
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import apiconfig.ApiConfig
import appmodule.AppContextModule
import app.memory.CachedBitmap
import app.memory.WeakBitmapCache as ProfileCache
import bitmapcache.StrongCache
import clicks.ClickListener
import contact.ContactPickListener
import coil.memory.MemoryCache
import com.airbnb.lottie.network.FileExtension
import com.cloud.hisavana.sdk.common.activity.TornetraRewardedActivity
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO
import com.google.android.exoplayer2.ParserException
import com.google.common.collect.ImmutableMap
import com.iab.omid.library.mmadbridge.adsession.DeviceCategory
import com.iab.omid.library.mmadbridge.adsession.OutputDeviceStatus
import com.transsion.base.deps.selector.image.SelectImageActivity
import com.transsion.fm.login.phone.LoginPhoneViewModel
import com.transsion.syvanix.provider.unlock.SyvaNixUnlockState
import com.transsion.syvanix.provider.unlock.UnlockStateListener
import com.transsion.syvanix.viewmodel.SyvaNixViewModel
import com.transsion.widgetslib.view.damping.DampingLayout
import com.transsion.widgetslib.widget.timepicker.OSDateTimePicker
import com.transsion.widgetslib.widget.timepicker.wheel.WheelScrollListener
import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.center.view.EditAddressActivity
import com.transsion.xuanniao.account.verify.view.VerifyAccountActivity
import com.transsion.xuanniao.account.verify.view.VerifyPhoneActivity
import countdown.CountdownCallback
import dampingevents.DampingListener
import app.category.detail.PlaybackListener
import extractor.EncryptionData
import extractor.MediaInput
import extractor.UnseekableMap
import imagepicker.ImagePickerListener
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.util.Arrays
import java.util.Calendar
import java.util.Objects
import functional2.Mapper
import mediacompat.PlatformInfo
import mkv.MkvParser
import mkv.TrackSpec
import okhttp3.RequestBody
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function as RxFunction
import com.tn.lib.net.bean.BaseDto
import com.transsion.base.common.data.bean.UserInfo
import omidstate.OmidJson
import omidstate.OutputDeviceState
import omidsupport.DeviceInfo
import app.tls.NetworkErrorReporter
import org.json.JSONException
import org.json.JSONObject
import provision.ValueProvider
import transport.Transport
import account.verify.VerifyAccountPresenter
import extensions.setVisible as visible

/**
 * Implements every listed interface at once; only invoke reads kind to choose a branch, while all
 * other overrides ignore kind and rely on the runtime type of target.
 */
class ActionDispatcher :
    AdInteractionListener, ClickListener,
    DampingListener, Mapper, UnlockStateListener, Transport, WheelScrollListener, ValueProvider,
    CountdownCallback, ActionCallback, StrongCache, ImagePickerListener, ContactPickListener,
    RxFunction<Any, Observable<BaseDto<UserInfo>>> {

    // Selects which of the merged callbacks this instance serves
    @JvmField
    val kind: Int

    /**
     * The object each callback acts on; a constructor sets it once, and each method casts it to
     * the type it expects, such as a SelectImageActivity for the image callbacks or an MkvParser
     * for the element handlers.
     */
    @JvmField
    val target: Any?

    constructor(target: Any?, kind: Int) {
        // General constructor: the caller pairs kind with the matching target, and nothing checks
        // that they agree.
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 7 marks a ByteBuffer target, which writeBufferToFile consumes.
     */
    constructor(owner: Any?, buffer: ByteBuffer) {
        kind = 7
        target = buffer
    }

    /**
     * Kind 15 wraps a PlaybackListener, which may be null.
     */
    constructor(dataMapper: PlaybackListener?) {
        kind = 15
        target = dataMapper
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 12 gets an empty ImmutableMap; every other kind gets a SparseArray with initial
        // capacity 10.
        target = when (kind) {
            12 -> ImmutableMap.of<Any, Any>()
            else -> SparseArray<Any>(10)
        }
    }

    constructor(context: Context) {
        kind = 13
        // Flag 128 is PackageManager.GET_META_DATA, without which metaData is not filled; metaData
        // is null when the manifest declares none, so Bundle.EMPTY takes its place and
        // sessionsEnabled can read it without a null check.
        val metaData = context.packageManager.getApplicationInfo(context.packageName, 128).metaData
        target = metaData ?: Bundle.EMPTY
    }

    constructor(attributes: androidx.media3.common.AudioAttributes) {
        kind = 5
        val builder = AudioAttributes.Builder()
        // Content type, flags and usage are set to fixed values on the builder.
        val configured = builder.setContentType(0).setFlags(0).setUsage(1)
        val sdkInt = PlatformInfo.sdkInt
        // Capture policy exists from API 29 and spatialization behaviour from API 32, so each
        // setter runs only when PlatformInfo.sdkInt reaches its level.
        if (sdkInt >= 29) {
            configured.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL)
        }
        if (sdkInt >= 32) {
            configured.setSpatializationBehavior(AudioAttributes.SPATIALIZATION_BEHAVIOR_AUTO)
        }
        // The built platform AudioAttributes becomes the target for kind 5.
        target = configured.build()
    }

    companion object {
        @JvmStatic
        fun getCacheKey(cacheKey: String, extension: FileExtension, isTemp: Boolean): String {
            // Drops every run of non-word characters from the key, so 'a/b-c.json' becomes
            // 'lottie_cache_abcjson' followed by the temp or final extension text; keys that
            // differ only in punctuation map to the same name.
            return ("lottie_cache_" + cacheKey.replace("\\W+".toRegex(), "") +
                    (if (isTemp) extension.tempExtension() else extension.extension))
        }
    }

    /**
     * Makes the lock view visible and shows the loading bar through the visible extension; either
     * view may be null, so each is checked.
     */
    override fun onImageFileClick() {
        val mSelectImageActivity = target as SelectImageActivity

        val lockView = mSelectImageActivity.lockView
        if (lockView != null) {
            lockView.visibility = View.VISIBLE
        }
        val loadingBar = mSelectImageActivity.loadingBar
        if (loadingBar != null) {
            loadingBar.visible()
        }
    }

    /**
     * Kind 22 treats target as a VerifyAccountPresenter; any other kind treats it as a
     * VerifyPhoneActivity.
     */
    override fun invoke() {
        when (kind) {
            22 -> {
                val presenter = target as VerifyAccountPresenter
                // The activity is updated only when g() returns true, and the call passes false
                // with zero remaining time.
                if (presenter.g()) {
                    (presenter.b as VerifyAccountActivity).updateGetCodeState(false, 0L)
                }
            }

            else -> {
                val mVerifyPhoneActivity = target as VerifyPhoneActivity
                // The loading dialog is shown before the code request is made.
                mVerifyPhoneActivity.showDialog(mVerifyPhoneActivity.getString(R.string.xn_loading))
                mVerifyPhoneActivity.presenter.requestCode()
            }
        }
    }

    /**
     * Called on each countdown tick; forwards the remaining milliseconds with the flag set to
     * true, but only while presenter.g() returns true, so other ticks are dropped.
     */
    override fun onTick(millisUntilFinished: Long) {
        val presenter = target as VerifyAccountPresenter
        val state = presenter.g()
        if (!state) {
            return
        }
        val activity = presenter.b as VerifyAccountActivity
        activity.updateGetCodeState(true, millisUntilFinished)
    }

    /**
     * Rx mapping step: the upstream value must be a RequestBody, and the result is the logout
     * observable from the view model's API service.
     */
    override fun apply(config: Any): Observable<BaseDto<UserInfo>> {
        val body = config as RequestBody
        val phone = target as LoginPhoneViewModel
        val service = phone.getApiService()
        // An empty or null base URL is replaced by the default before use, and the replacement
        // stays in ApiConfig for later calls.
        if (TextUtils.isEmpty(ApiConfig.baseUrl)) {
            ApiConfig.baseUrl = ApiConfig.defaultBaseUrl.value as String
        }
        return service.logout(ApiConfig.baseUrl, body)
    }

    /**
     * State is the signed drag offset: a positive value shrinks the header from the bottom, a
     * negative value pushes its top down, and zero restores full height.
     */
    override fun dampingChanged(state: Float) {
        val queue = target as DampingLayout
        if (queue.headerEnabled && queue.headerView != null) {
            // Any running header animation is cancelled first so it cannot override the layout set
            // below, and the header is then forced fully opaque.
            DampingLayout.cancelAnimation(queue.headerAnimator)
            val alpha: Float = queue.headerView!!.alpha
            if (alpha != 1.0f) {
                queue.headerView!!.alpha = 1.0f
            }
            val lp: ViewGroup.LayoutParams = queue.headerView!!.layoutParams
            val height = Math.abs(state)
            val rect: Rect = queue.headerRect
            // Example: with layout height 300, minimum 100 and state 250, bottom becomes 50 and is
            // clamped up to 100.
            if (state > 0) {
                rect.bottom = (lp.height - height).toInt()
                if (rect.bottom <= queue.headerMinHeight) {
                    rect.bottom = queue.headerMinHeight
                }
            } else if (state < 0) {
                rect.top = height.toInt()
                if (rect.top + queue.headerMinHeight >= lp.height) {
                    rect.top = lp.height - queue.headerMinHeight
                }
            } else {
                // A zero offset restores the full rect and lets resetHeaderLayout reset the rest
                // of the header.
                rect.top = 0
                rect.bottom = lp.height
                queue.resetHeaderLayout()
            }
            // Left and right of the rect are used unchanged; only top or bottom was adjusted
            // above.
            queue.headerView!!.layout(rect.left, rect.top, rect.right, rect.bottom)
        }
        // The offset is stored even when the header is disabled or missing.
        queue.dampingOffset = state
        // Release finishes only once the offset is back to zero and both pendingRelease and
        // released are set.
        if (queue.pendingRelease && state == 0f && queue.released) {
            queue.finishRelease()
        }
    }

    /**
     * Close-button handler: records action 2, marks the close as user-driven, turns off click
     * tracking on the ad data if there is any, then passes a click to handleAdClick with a null
     * argument and closes the ad.
     */
    override fun onClick(v: View?) {
        val reward = target as TornetraRewardedActivity
        reward.reportAction(2)
        reward.setUserClosed(true)
        val adsDto: AdsDTO? = reward.adsDto
        if (adsDto != null) {
            adsDto.setAdClickTracking(false)
        }
        reward.handleAdClick(null, false)
        reward.closeAd(true)
    }

    override fun onAdAction() {
        val reward = target as TornetraRewardedActivity
        try {
            // Playback is stopped only on API 29 and below; any throwable from stopPlayback is
            // swallowed so closePage always runs.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                reward.stopPlayback()
            }
        } catch (t: Throwable) {
        }
        reward.closePage()
    }

    override fun putBitmap(key: MemoryCache.Key, bitmap: Bitmap, args: Map<String, Any>) {
        // The one-element array only carries the byte size, taken from allocationByteCount, which
        // counts the bitmap's allocated memory and can exceed the bytes in use after
        // reconfiguration.
        val size = intArrayOf(bitmap.allocationByteCount)
        val cache = target as ProfileCache
        cache.put(key, bitmap, args, size[0])
    }

    override fun getBitmap(key: MemoryCache.Key): CachedBitmap? {
        return null
    }

    override fun trimMemory(level: Int) {
    }

    /**
     * Fills the address form from a picked contact; a null or empty name leaves the contact field
     * as it was.
     */
    override fun onPicked(name: String?, phoneNumber: String?, address: String?) {
        val activity = target as EditAddressActivity
        if (!TextUtils.isEmpty(name)) {
            activity.contactInput.setText(name)
        }
        var phone = phoneNumber.orEmpty()
        if (!TextUtils.isEmpty(phone)) {
            // Together these two checks mean the number starts with '+'; dashes then become spaces
            // so the country code ends at the first space.
            if (phone.contains("+") && phone.indexOf("+") == 0) {
                phone = phone.replace("-".toRegex(), " ")
                val index = phone.indexOf(" ")
                // Example: '+86-138-0000' becomes '+86 138 0000', the space is at index 3, the
                // code is '86', and ' 138 0000' remains. With no space, the '+' stays until the
                // punctuation pass removes it, and no code is set.
                if (index > 0) {
                    val cc = phone.substring(1, index)
                    activity.presenter.countryCode = cc
                    // The dial code shown is read from the presenter after countryCode is set, so
                    // this order matters.
                    activity.phoneInput.setCc(activity.presenter.getDialCode())
                    phone = phone.substring(index)
                }
            }
            // All punctuation and whitespace are stripped, so ' 138 0000' is entered as '1380000'.
            phone = phone.replace("\\p{Punct}".toRegex(), "")
            phone = phone.replace("\\s".toRegex(), "")
            activity.phoneInput.setText(phone)
        }

        // Each error label is visible when its field is empty and INVISIBLE otherwise, which keeps
        // its layout space; both fields must be non-null here.
        activity.contactError!!.visibility =
            if (TextUtils.isEmpty(activity.contactInput!!.text)) View.VISIBLE else View.INVISIBLE
        activity.phoneError!!.visibility =
            if (TextUtils.isEmpty(activity.phoneInput!!.text)) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Reads the kind 13 metadata bundle and returns null when the key is absent, so callers can
     * tell 'not set' from false.
     */
    fun sessionsEnabled(): Boolean? {
        val bundle = target as Bundle
        return if (bundle.containsKey("firebase_sessions_enabled")) bundle.getBoolean("firebase_sessions_enabled") else null
    }

    /**
     * After the grant, the lock view is removed from layout and images are loaded.
     */
    override fun onGranted() {
        val activity = target as SelectImageActivity
        val lockView = activity.lockView
        if (lockView != null) {
            lockView.visibility = View.GONE
        }
        activity.loadImages()
    }

    /**
     * Provider method: returns the package name of the module's context, and throws
     * NullPointerException with a provider message instead of returning null.
     */
    override fun get(): Any {
        val context = (target as AppContextModule).context as Context
        val packageName: String? = context.packageName
        if (packageName == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return packageName
    }

    /**
     * Only number, the new minute, is used; the other calendar fields are passed back unchanged.
     */
    override fun onScrolled(which: Int, number: Int) {
        val dateTimePicker = target as OSDateTimePicker
        val calendar = dateTimePicker.calendar
        calendar[Calendar.MINUTE] = number
        // The picker shows the calendar's date with the new minute; its time listener reports it.
        dateTimePicker.setDateTime(calendar[Calendar.YEAR], calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH], calendar[Calendar.HOUR_OF_DAY], number)
    }

    /**
     * Writes from the target buffer's position to the start of the file, which is opened without
     * truncation, so existing content beyond the written bytes stays. The buffer's position
     * advances by the bytes written.
     */
    fun writeBufferToFile(file: File): Boolean {
        val buffer = target as ByteBuffer
        var raf: RandomAccessFile? = null
        var channel: FileChannel? = null
        try {
            raf = RandomAccessFile(file, "rw")
            channel = raf.getChannel()
            channel.write(buffer)
            // force(false) pushes the content to storage without also forcing metadata; true is
            // returned only after both closes succeed.
            channel.force(false)
            channel.close()
            raf.close()
            return true
        } catch (e: IOException) {
            return false
        } finally {
            // Closes again on every path and ignores errors; on success these repeat the earlier
            // closes, and closing an already closed channel or file has no effect.
            try {
                if (channel != null) {
                    channel.close()
                }
            } catch (e: IOException) {
            }
            try {
                if (raf != null) {
                    raf.close()
                }
            } catch (e: IOException) {
            }
        }
    }

    /**
     * Copies the stream into a file named with the temp extension in the cache directory,
     * replacing any existing file of that name; both streams are closed even on failure, and
     * IOExceptions reach the caller.
     */
    fun getFileStream(cacheKey: String, stream: InputStream, extension: FileExtension): File {
        val file = getCacheKey(cacheKey, extension, true)
        val tempFile = File(getCacheDir(), file)
        stream.use { inputStream ->
            tempFile.outputStream().use { fileOut ->
                inputStream.copyTo(fileOut)
                fileOut.flush()
            }
        }
        return tempFile
    }

    /**
     * Returns the lottie_network_cache folder under the context's cache dir; a plain file at that
     * path is deleted first so the directory can be created.
     */
    fun getCacheDir(): File {
        val parent = target as Context
        val cache = File(parent.cacheDir, "lottie_network_cache")

        if (cache.isFile) {
            cache.delete()
        }

        if (!cache.exists()) {
            cache.mkdirs()
        }

        return cache
    }

    /**
     * Each call opens a new FileInputStream on the target file; the caller owns the returned
     * channel and closing it also closes the stream.
     */
    override fun openChannel(): FileChannel {
        return FileInputStream(target as File).channel
    }

    /**
     * Forwards the new unlock state to the view model's unlockState.
     */
    override fun onUnlockStateChanged(state: SyvaNixUnlockState) {
        (target as SyvaNixViewModel).unlockState.update(state)
    }

    fun buildDeviceState(view: View): JSONObject {
        var noOutputDevice = false
        // All four bounds values are zero; only noOutputDevice is added below.
        val state = OmidJson.buildBounds(0, 0, 0, 0)
        val uiModeManager: UiModeManager? = DeviceInfo.uiModeManager
        val category: DeviceCategory
        if (uiModeManager != null) {
            val currentModeType = uiModeManager.currentModeType
            // Mode type 1 is UI_MODE_TYPE_NORMAL and 4 is UI_MODE_TYPE_TELEVISION; every other
            // mode, or a missing UiModeManager, counts as OTHER.
            category = if (currentModeType == 1) {
                DeviceCategory.MOBILE
            } else if (currentModeType == 4) {
                DeviceCategory.CTV
            } else {
                DeviceCategory.OTHER
            }
        } else {
            category = DeviceCategory.OTHER
        }
        // Only a television-category device reads the shared OutputDeviceState; other categories
        // use UNKNOWN, so their flag is always false.
        val status = if (category != DeviceCategory.CTV) OutputDeviceStatus.UNKNOWN else OutputDeviceState.status
        when (status) {
            // Only NOT_DETECTED sets the flag; any other status leaves it false.
            OutputDeviceStatus.NOT_DETECTED -> noOutputDevice = true
            else -> {
            }
        }
        try {
            state.put("noOutputDevice", noOutputDevice)
        } catch (e: JSONException) {
            NetworkErrorReporter.report("Error with setting output device status", e)
        }
        return state
    }

    /**
     * Handles an EBML binary element for the target MkvParser, where contentSize is the payload
     * length. The block fields live in the parser between calls, so blockState records how far a
     * block has got: 0 means nothing is read, 1 means the track number is known, and 2 means the
     * header and sample sizes are known.
     */
    fun binaryElement(id: Int, contentSize: Int, input: MediaInput) {
        val parser = target as MkvParser
        val tracks = parser.tracks
        var headerSize = 4
        when (id) {
            // Both ids parse a block; they differ only in the keyframe flag test and in whether
            // samples are committed here.
            161, 163 -> {
                val blockState = parser.blockState
                val scratch = parser.scratch
                // State 0 reads the track-number varint, records its byte length for later size
                // arithmetic, resets blockDurationUs to a fixed negative value and clears the
                // scratch buffer.
                if (blockState == 0) {
                    val varintReader = parser.varintReader
                    parser.blockTrackNumber = varintReader.readUnsignedVarint(input, false, true, 8).toInt()
                    parser.blockTrackNumberLength = varintReader.lastLength
                    parser.blockDurationUs = -9223372036854775807L
                    parser.blockState = 1
                    scratch.reset(0)
                }
                // A track number with no TrackSpec leads to the skip at the end of this case.
                val track = tracks.get(parser.blockTrackNumber) as TrackSpec?
                if (track != null) {
                    // The track must already have an output; requireNonNull throws otherwise.
                    Objects.requireNonNull(track.trackOutput)
                    if (parser.blockState == 1) {
                        // Scratch now holds two timecode bytes and the flags byte; bits 1 and 2 of
                        // the flags give the lacing mode, so flags 0x06 give 3.
                        parser.readScratch(input, 3)
                        val lacing = (scratch.data[2].toInt() and 6) shr 1
                        if (lacing == 0) {
                            // Single frame, no lacing
                            parser.blockSampleCount = 1
                            // The sizes array is reused across blocks and grows to the larger of
                            // double its size and the needed count, so it never shrinks.
                            var sizes = parser.blockSampleSizes
                            if (sizes == null) {
                                sizes = IntArray(1)
                            } else if (sizes.size < 1) {
                                sizes = IntArray(Math.max(sizes.size * 2, 1))
                            }
                            parser.blockSampleSizes = sizes
                            // Example: contentSize 100 with a one-byte track number leaves 100 - 1
                            // - 3 = 96 bytes for the frame.
                            sizes[0] = contentSize - parser.blockTrackNumberLength - 3
                        } else {
                            // A fourth scratch byte holds the lace count minus one, so 0x02 means
                            // three samples; headerSize starts at 4 to cover these four bytes.
                            parser.readScratch(input, 4)
                            val sampleCount = (scratch.data[3].toInt() and 0xff) + 1
                            parser.blockSampleCount = sampleCount
                            var sizes = parser.blockSampleSizes
                            if (sizes == null) {
                                sizes = IntArray(sampleCount)
                            } else if (sizes.size < sampleCount) {
                                sizes = IntArray(Math.max(sizes.size * 2, sampleCount))
                            }
                            parser.blockSampleSizes = sizes
                            if (lacing != 2) {
                                if (lacing == 1) {
                                    // Xiph lacing: each size is a run of 255 bytes plus a final byte
                                    var sampleIndex = 0
                                    var totalSize = 0
                                    var lastIndex = 0
                                    while (true) {
                                        // Sizes are read for every sample except the last; each
                                        // 255 byte adds to the size and reading continues, while
                                        // any other byte ends that size. Example: bytes 255 and 10
                                        // give a size of 265 and advance headerSize by 2.
                                        lastIndex = parser.blockSampleCount - 1
                                        if (sampleIndex >= lastIndex) {
                                            break
                                        }
                                        parser.blockSampleSizes[sampleIndex] = 0
                                        while (true) {
                                            val nextHeaderSize = headerSize + 1
                                            parser.readScratch(input, nextHeaderSize)
                                            val byteValue = scratch.data[headerSize].toInt() and 0xff
                                            parser.blockSampleSizes[sampleIndex] += byteValue
                                            val sampleSize = parser.blockSampleSizes[sampleIndex]
                                            headerSize = nextHeaderSize
                                            if (byteValue != 255) {
                                                totalSize += sampleSize
                                                sampleIndex++
                                                break
                                            }
                                        }
                                    }
                                    // The last sample takes what remains. Example: contentSize
                                    // 1000, a one-byte track number, and sizes 300 and 200 read
                                    // from three header bytes (255, 45, 200) give headerSize 7, so
                                    // the last size is 1000 - 1 - 7 - 500 = 492.
                                    parser.blockSampleSizes[lastIndex] =
                                        contentSize - parser.blockTrackNumberLength - headerSize - totalSize
                                } else {
                                    // Only mode 3 is still valid here; any other value is
                                    // malformed.
                                    if (lacing != 3) {
                                        throw ParserException.createForMalformedContainer(
                                            "Unexpected lacing value: $lacing", null
                                        )
                                    }
                                    // EBML lacing: first size is a varint, the rest are signed differences
                                    var sampleIndex = 0
                                    var totalSize = 0
                                    var lastIndex = 0
                                    while (true) {
                                        lastIndex = parser.blockSampleCount - 1
                                        if (sampleIndex >= lastIndex) {
                                            break
                                        }
                                        parser.blockSampleSizes[sampleIndex] = 0
                                        var readPosition = headerSize + 1
                                        parser.readScratch(input, readPosition)
                                        // A zero first byte has no length marker bit, so the
                                        // varint cannot be decoded.
                                        if (scratch.data[headerSize].toInt() == 0) {
                                            throw ParserException.createForMalformedContainer(
                                                "No valid varint length mask found", null
                                            )
                                        }
                                        var lengthIndex = 0
                                        var readValue = 0L
                                        while (true) {
                                            if (lengthIndex >= 8) {
                                                readValue = 0L
                                                headerSize = readPosition
                                                break
                                            }
                                            // The number of zero bits before the first set bit
                                            // gives the count of extra bytes to read; the marker
                                            // bit is masked off and the following bytes are
                                            // appended big-endian.
                                            val lengthMask = 1 shl (7 - lengthIndex)
                                            if ((scratch.data[headerSize].toInt() and lengthMask) == 0) {
                                                lengthIndex++
                                                continue
                                            }
                                            val varintEnd = readPosition + lengthIndex
                                            parser.readScratch(input, varintEnd)
                                            readValue = (scratch.data[headerSize].toInt() and 0xff and lengthMask.inv()).toLong()
                                            while (readPosition < varintEnd) {
                                                readValue = (readValue shl 8) or (scratch.data[readPosition].toInt() and 0xff).toLong()
                                                readPosition++
                                            }
                                            if (sampleIndex > 0) {
                                                // Sizes after the first are signed differences
                                                // stored with a bias of 2^(7n-1) - 1 for an n-byte
                                                // varint, which is 63 for one byte: byte 0xC9 holds
                                                // 73, giving +10.
                                                readValue -= (1L shl (lengthIndex * 7 + 6)) - 1L
                                            }
                                            headerSize = varintEnd
                                            break
                                        }
                                        // The decoded size must fit an Int before use.
                                        if (readValue < Int.MIN_VALUE || readValue > Int.MAX_VALUE) {
                                            throw ParserException.createForMalformedContainer(
                                                "EBML lacing sample size out of range.", null
                                            )
                                        }
                                        var sampleSize = readValue.toInt()
                                        val laceSizes = parser.blockSampleSizes
                                        // Each difference is added to the previous size. Example:
                                        // first byte 0xE4 gives 100, and a following 0xC9 gives
                                        // 100 + 10 = 110.
                                        if (sampleIndex != 0) {
                                            sampleSize += laceSizes[sampleIndex - 1]
                                        }
                                        laceSizes[sampleIndex] = sampleSize
                                        totalSize += sampleSize
                                        sampleIndex++
                                    }
                                    // As with Xiph lacing, the last sample gets the bytes not
                                    // taken by the header, the track number and the earlier
                                    // samples.
                                    parser.blockSampleSizes[lastIndex] =
                                        contentSize - parser.blockTrackNumberLength - headerSize - totalSize
                                }
                            } else {
                                // Fixed-size lacing
                                val laceSize = contentSize - parser.blockTrackNumberLength - 4
                                // Every lace gets an equal share: contentSize 301 with a one-byte
                                // track number and 4 laces gives 296 / 4 = 74, and integer
                                // division drops any remainder.
                                val count = parser.blockSampleCount
                                Arrays.fill(sizes, 0, count, laceSize / count)
                            }
                        }
                        val data = scratch.data
                        // The high timecode byte is sign-extended and the low byte is taken
                        // unsigned, which gives a signed 16-bit offset: bytes 0xFF, 0xF6 give -10,
                        // which is then scaled and added to the cluster time.
                        val timecodeHigh = data[0].toInt() shl 8
                        val timecode = (data[1].toInt() and 0xff) or timecodeHigh
                        val clusterTimecodeUs = parser.clusterTimecodeUs
                        parser.blockTimeUs = parser.scaleTimecodeToUs(timecode.toLong()) + clusterTimecodeUs
                        // Flag 1 is set for any sample of a track of type 2, or for id 163 when
                        // the top bit of the flags byte is set; otherwise the flag is 0.
                        parser.blockFlags =
                            if (track.type != 2 && (id != 163 || (scratch.data[2].toInt() and 0x80) != 128)) 0 else 1
                        parser.blockState = 2
                        // Moving to state 2 means a re-entered call skips the header and resumes
                        // writing at blockSampleIndex.
                        parser.blockSampleIndex = 0
                    }
                    // Id 163 commits each sample here and spaces timestamps by the track's default
                    // duration: with 20,000,000 ns and index 2, the sample lands 40,000 us after
                    // blockTimeUs.
                    if (id == 163) {
                        while (true) {
                            val index = parser.blockSampleIndex
                            if (index >= parser.blockSampleCount) {
                                break
                            }
                            val sampleSize = parser.writeSampleData(input, track, parser.blockSampleSizes[index], false)
                            val blockTimeUs = parser.blockTimeUs
                            parser.commitSample(
                                track,
                                parser.blockSampleIndex * track.defaultSampleDurationNs / 1000 + blockTimeUs,
                                parser.blockFlags,
                                sampleSize,
                                0
                            )
                            parser.blockSampleIndex++
                        }
                        // The block is done, so the next block starts from state 0.
                        parser.blockState = 0
                        return
                    }
                    // For the other id, samples are written with the last flag true and their
                    // returned sizes are saved back; no commit is made here, and blockState stays
                    // 2 for the 165 case.
                    while (true) {
                        val index = parser.blockSampleIndex
                        if (index >= parser.blockSampleCount) {
                            return
                        }
                        val sizes = parser.blockSampleSizes
                        sizes[index] = parser.writeSampleData(input, track, sizes[index], true)
                        parser.blockSampleIndex++
                    }
                }
                // For an unknown track, the rest of the payload after the track number is skipped
                // and the state resets.
                input.skipFully(contentSize - parser.blockTrackNumberLength)
                parser.blockState = 0
            }

            165 -> {
                // Additional data is considered only while a block is in state 2; it is kept only
                // for additional id 4 on a V_VP9 track and skipped otherwise.
                if (parser.blockState == 2) {
                    val track = tracks.get(parser.blockTrackNumber) as TrackSpec
                    if (parser.blockAdditionalId == 4 && "V_VP9" == track.codecId) {
                        val supplementalData = parser.supplementalData
                        // reset sizes the supplemental buffer to contentSize before the read fills
                        // it.
                        supplementalData.reset(contentSize)
                        input.readFully(supplementalData.data, 0, contentSize, false)
                    } else {
                        input.skipFully(contentSize)
                    }
                }
            }

            16877 -> {
                // Requires an open track entry; the bytes are kept only for two blockAddIdType
                // values set earlier by integer id 16871, and skipped otherwise.
                parser.assertInTrackEntry(id)
                val track = parser.currentTrack
                val blockAddIdType = track.blockAddIdType
                if (blockAddIdType != 1685485123 && blockAddIdType != 1685480259) {
                    input.skipFully(contentSize)
                } else {
                    val bytes = ByteArray(contentSize)
                    track.dolbyVisionConfigBytes = bytes
                    input.readFully(bytes, 0, contentSize, false)
                }
            }

            // Stores the raw payload on the current track, replacing any earlier value.
            16981 -> {
                parser.assertInTrackEntry(id)
                val bytes = ByteArray(contentSize)
                parser.currentTrack.sampleStrippedBytes = bytes
                input.readFully(bytes, 0, contentSize, false)
            }

            18402 -> {
                // The bytes are read before the track check, so the payload is consumed even if
                // the check throws.
                val bytes = ByteArray(contentSize)
                input.readFully(bytes, 0, contentSize, false)
                parser.assertInTrackEntry(id)
                // The payload becomes the byte argument of an EncryptionData built with 1, 0 and 0
                // for its other arguments.
                parser.currentTrack.cryptoData = EncryptionData(1, bytes, 0, 0)
            }

            // Right-aligns the payload in a zeroed four-byte buffer so it reads as a big-endian
            // unsigned value: two bytes 0x1A, 0x2B give 0x1A2B. contentSize must be at most 4 for
            // the offset to stay valid.
            21419 -> {
                val seekEntryIdBytes = parser.seekEntryIdBytes
                Arrays.fill(seekEntryIdBytes.data, 0.toByte())
                input.readFully(seekEntryIdBytes.data, 4 - contentSize, contentSize, false)
                seekEntryIdBytes.setPosition(0)
                parser.seekEntryId = seekEntryIdBytes.readUnsignedInt().toInt()
            }

            // Codec-private bytes are copied as they are into the current track.
            25506 -> {
                parser.assertInTrackEntry(id)
                val bytes = ByteArray(contentSize)
                parser.currentTrack.codecPrivate = bytes
                input.readFully(bytes, 0, contentSize, false)
            }

            30322 -> {
                parser.assertInTrackEntry(id)
                val bytes = ByteArray(contentSize)
                parser.currentTrack.projectionData = bytes
                input.readFully(bytes, 0, contentSize, false)
            }

            else -> throw ParserException.createForMalformedContainer("Unexpected id: $id", null)
        }
    }

    /**
     * Handles EBML integer elements. Some ids only check the value and throw for unsupported ones,
     * most copy the value into the current track or the parser, and unknown ids are ignored.
     */
    fun integerElement(id: Int, value: Long) {
        val parser = target as MkvParser
        when (id) {
            // Only order 0 is accepted; any other value stops parsing with an exception.
            20529 -> if (value != 0L) {
                throw ParserException.createForMalformedContainer("ContentEncodingOrder $value not supported", null)
            }

            20530 -> if (value != 1L) {
                throw ParserException.createForMalformedContainer("ContentEncodingScope $value not supported", null)
            }

            131 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.type = value.toInt()
            }

            136 -> {
                parser.assertInTrackEntry(id)
                // flagDefault is true only for value 1; any other value clears it.
                parser.currentTrack.flagDefault = value == 1L
            }

            // Timecode values for ids 155, 179 and 231 are converted to microseconds through
            // scaleTimecodeToUs.
            155 -> parser.blockDurationUs = parser.scaleTimecodeToUs(value)

            159 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.channelCount = value.toInt()
            }

            176 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.width = value.toInt()
            }

            179 -> {
                // Cue times are only valid inside cues; assertInCues throws otherwise.
                parser.assertInCues(id)
                parser.cueTimesUs.add(parser.scaleTimecodeToUs(value))
            }

            186 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.height = value.toInt()
            }

            215 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.number = value.toInt()
            }

            231 -> parser.clusterTimecodeUs = parser.scaleTimecodeToUs(value)

            238 -> parser.blockAdditionalId = value.toInt()

            // Only the first position per cue point is kept; startMasterElement id 187 resets
            // seenCuePosition.
            241 -> if (!parser.seenCuePosition) {
                parser.assertInCues(id)
                parser.cueClusterPositions.add(value)
                parser.seenCuePosition = true
            }

            // The value is ignored, because the element's presence is the signal; master id 160
            // clears it again.
            251 -> parser.blockHasReferenceBlock = true

            16871 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.blockAddIdType = value.toInt()
            }

            16980 -> if (value != 3L) {
                throw ParserException.createForMalformedContainer("ContentCompAlgo $value not supported", null)
            }

            // Only versions 1 and 2 are accepted.
            17029 -> if (value < 1L || value > 2L) {
                throw ParserException.createForMalformedContainer("DocTypeReadVersion $value not supported", null)
            }

            17143 -> if (value != 1L) {
                throw ParserException.createForMalformedContainer("EBMLReadVersion $value not supported", null)
            }

            18401 -> if (value != 5L) {
                throw ParserException.createForMalformedContainer("ContentEncAlgo $value not supported", null)
            }

            18408 -> if (value != 1L) {
                throw ParserException.createForMalformedContainer("AESSettingsCipherMode $value not supported", null)
            }

            // Seek positions are stored as absolute positions by adding the segment content start,
            // so the segment must have started first.
            21420 -> parser.seekEntryPosition = value + parser.segmentContentPosition

            21432 -> {
                val stereoMode = value.toInt()
                parser.assertInTrackEntry(id)
                // File values 0, 1, 3 and 15 map to 0, 2, 1 and 3; other values leave the default
                // of -1 set when the track entry started.
                when (stereoMode) {
                    0 -> parser.currentTrack.stereoMode = 0
                    1 -> parser.currentTrack.stereoMode = 2
                    3 -> parser.currentTrack.stereoMode = 1
                    15 -> parser.currentTrack.stereoMode = 3
                }
            }

            21680 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.displayWidth = value.toInt()
            }

            21682 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.displayUnit = value.toInt()
            }

            21690 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.displayHeight = value.toInt()
            }

            21930 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.flagForced = value == 1L
            }

            21998 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.maxBlockAdditionId = value.toInt()
            }

            22186 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.codecDelayNs = value
            }

            22203 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.seekPreRollNs = value
            }

            25188 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.audioBitDepth = value.toInt()
            }

            30114 -> parser.blockDiscardPaddingNs = value

            30321 -> {
                parser.assertInTrackEntry(id)
                val projectionType = value.toInt()
                // Values 0 to 3 pass through unchanged; others leave the default of -1.
                when (projectionType) {
                    0 -> parser.currentTrack.projectionType = 0
                    1 -> parser.currentTrack.projectionType = 1
                    2 -> parser.currentTrack.projectionType = 2
                    3 -> parser.currentTrack.projectionType = 3
                }
            }

            2352003 -> {
                parser.assertInTrackEntry(id)
                // This duration spaces the committed samples in binaryElement id 163.
                parser.currentTrack.defaultSampleDurationNs = value.toInt()
            }

            2807729 -> parser.durationTimecode = value

            21945 -> {
                parser.assertInTrackEntry(id)
                val range = value.toInt()
                // Range values 1 and 2 are swapped when stored; others leave -1.
                when (range) {
                    1 -> parser.currentTrack.colorRange = 2
                    2 -> parser.currentTrack.colorRange = 1
                }
            }

            21946 -> {
                parser.assertInTrackEntry(id)
                val transfer = value.toInt()
                // Transfers 1, 6 and 7 share one stored value, while 16 and 18 each have their
                // own; any other value keeps the previous setting.
                val colorTransfer = when (transfer) {
                    1, 6, 7 -> 3
                    16 -> 6
                    18 -> 7
                    else -> -1
                }
                if (colorTransfer != -1) {
                    parser.currentTrack.colorTransfer = colorTransfer
                }
            }

            21947 -> {
                parser.assertInTrackEntry(id)
                // hasColorInfo is set even when the primaries value has no mapping; a -1 from the
                // conversion means no mapping and leaves colorSpace alone.
                parser.currentTrack.hasColorInfo = true
                val colorSpace = androidx.media3.common.ColorInfo.isoColorPrimariesToColorSpace(value.toInt())
                if (colorSpace != -1) {
                    parser.currentTrack.colorSpace = colorSpace
                }
            }

            21948 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.maxContentLuminance = value.toInt()
            }

            21949 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.maxFrameAverageLuminance = value.toInt()
            }

            else -> {
            }
        }
    }

    /**
     * Handles the start of an EBML master element; output must already be set or checkStateNotNull
     * throws, so this cannot run before the parser has its output.
     */
    fun startMasterElement(id: Int, contentPosition: Long, contentSize: Long) {
        val parser = target as MkvParser
        androidx.media3.common.util.Assertions.checkStateNotNull(parser.output)
        when (id) {
            // A new block group clears the reference and padding fields that integer ids 251 and
            // 30114 set.
            160 -> {
                parser.blockHasReferenceBlock = false
                parser.blockDiscardPaddingNs = 0L
            }

            174 -> {
                // Starts a fresh track entry in which most sizes and colour fields begin at -1 or
                // -1.0; channel count 1, sample rate 8000, flagDefault true and language 'eng'
                // stay in place when the file gives no value. Later track elements fill this
                // currentTrack.
                val track = TrackSpec()
                track.width = -1
                track.height = -1
                track.displayWidth = -1
                track.displayHeight = -1
                track.displayUnit = 0
                track.projectionType = -1
                track.poseYaw = 0.0f
                track.posePitch = 0.0f
                track.poseRoll = 0.0f
                track.projectionData = null
                track.stereoMode = -1
                track.hasColorInfo = false
                track.colorSpace = -1
                track.colorTransfer = -1
                track.colorRange = -1
                track.maxContentLuminance = 1000
                track.maxFrameAverageLuminance = 200
                track.primaryRChromaticityX = -1.0f
                track.primaryRChromaticityY = -1.0f
                track.primaryGChromaticityX = -1.0f
                track.primaryGChromaticityY = -1.0f
                track.primaryBChromaticityX = -1.0f
                track.primaryBChromaticityY = -1.0f
                track.whitePointChromaticityX = -1.0f
                track.whitePointChromaticityY = -1.0f
                track.maxMasteringLuminance = -1.0f
                track.minMasteringLuminance = -1.0f
                track.channelCount = 1
                track.audioBitDepth = -1
                track.sampleRate = 8000
                track.codecDelayNs = 0L
                track.seekPreRollNs = 0L
                track.flagDefault = true
                track.language = "eng"
                parser.currentTrack = track
            }

            187 -> parser.seenCuePosition = false

            19899 -> {
                // Clears the seek entry fields so values from a previous entry cannot carry over.
                parser.seekEntryId = -1
                parser.seekEntryPosition = -1L
            }

            20533 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.hasContentEncryption = true
            }

            21968 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.hasColorInfo = true
            }

            408125543 -> {
                val segmentContentPosition = parser.segmentContentPosition
                // A second segment at a different position is rejected; seeing the same one again
                // is allowed.
                if (segmentContentPosition != -1L && segmentContentPosition != contentPosition) {
                    throw ParserException.createForMalformedContainer("Multiple Segment elements not supported", null)
                }
                parser.segmentContentPosition = contentPosition
                parser.segmentContentSize = contentSize
            }

            475249515 -> {
                // Each cues element starts new time and position arrays, which drops any earlier
                // cues.
                parser.cueTimesUs = androidx.media3.common.util.LongArray()
                parser.cueClusterPositions = androidx.media3.common.util.LongArray()
            }

            // Runs only until a seek map has been sent: with cue seeking enabled and a known cues
            // position it sets seekForCues; otherwise it sends an unseekable map with durationUs
            // and marks it sent so this step is not repeated.
            524531317 -> if (!parser.sentSeekMap) {
                if (parser.seekForCuesEnabled && parser.cuesContentPosition != -1L) {
                    parser.seekForCues = true
                } else {
                    parser.output.seekMap(UnseekableMap(parser.durationUs))
                    parser.sentSeekMap = true
                }
            }
        }
    }
}
