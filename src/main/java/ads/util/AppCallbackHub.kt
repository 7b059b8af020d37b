/*
 * Keeps two untyped slots, target and arg, which each method casts to the types it needs, so the
 * constructor and objects used decide which methods can run without a ClassCastException. As an
 * unlock listener it forwards the result, reports it to analytics, stores the unlocked episode and
 * posts a message. As a Retrofit converter it reads a body with a Gson TypeAdapter, and as a
 * Retrofit callback it sets an upgrade request's state. It also cancels a bounce animation by
 * reflection, chains retry tracking, builds a preload list for the audio player, and computes
 * memoised SHA-256 hex keys with a pooled digester.
 */
package ads.util

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import android.util.LruCache
import androidx.core.util.Pools
import android.view.View
import app.account.ui2.UpgradeManager
import app.analytics4.AnalyticsReporter
import app.audio.AudioMediaItem
import app.bidding.BiddingRegistry
import app.net.CacheKey
import app.net.Url
import app.player4.AudioPlayController
import syvanix.UnlockPrefs
import app.upgrade.UpgradeRequest
import bounce.BounceAnimationHandle
import com.cloud.hisavana.sdk.TrackingTask
import com.cloud.hisavana.sdk.common.activity.DispatchRunnable
import com.cloud.hisavana.sdk.common.bean.DiskTrackingBean
import com.cloud.hisavana.sdk.manager.RetryTrackingManager
import com.cloud.sdk.commonutil.util.TaskExecutor
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.player.RecentPlayCache
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.appplayer.model.SwipePageModel
import com.transsion.fm.appplayer.vm.AudioViewModel
import com.transsion.fm.appplayer.vm.BasePlayerViewModel
import com.transsion.syvanix.R
import com.transsion.syvanix.provider.unlock.ActivityContract
import com.transsion.syvanix.provider.unlock.SyvaNixUnlockCancel
import com.transsion.syvanix.provider.unlock.SyvaNixUnlockFail
import com.transsion.syvanix.provider.unlock.SyvaNixUnlockSkip
import com.transsion.syvanix.provider.unlock.UnlockCancel
import com.transsion.syvanix.provider.unlock.UnlockPending
import com.transsion.syvanix.provider.unlock.UnlockRequest
import com.transsion.syvanix.provider.unlock.UnlockResult
import com.transsion.syvanix.provider.unlock.UnlockSuccess
import com.transsion.syvanix.provider.unlock.UnlockWrapped
import com.transsion.upgradesdk.manager.UpgradeResultCallback
import hash.HexChars
import hash.Sha256Digester
import okhttp3.ResponseBody
import retrofit2.Converter
import worker.HandlerThreadProvider
import java.io.Reader
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Stack
import kotlin.concurrent.withLock

class AppCallbackHub : ActivityContract, Converter<Any?, Any?>,
    BounceAnimationHandle, retrofit2.Callback<Any?> {
    /**
     * target and arg are set once per constructor and never reassigned; target is variously a
     * View, an ActivityContract, a Gson, a DiskTrackingBean, an AudioPlayController, an
     * UpgradeRequest, a Stack or an LruCache.
     */
    @JvmField
    val target: Any?

    @JvmField
    val arg: Any?

    constructor(view: View, cls: Class<*>) {
        // Bounce role: target is the view and arg the class whose method cancelBounceAnimation
        // looks up.
        target = view
        arg = cls
    }

    /**
     * No check is made here that the two objects suit the method called later.
     */
    constructor(first: Any?, second: Any?) {
        target = first
        arg = second
    }

    constructor(kind: Int) {
        when (kind) {
            // Kind 11 starts the HandlerThread before reading its looper, because a thread that
            // has not been started yields a null looper.
            11 -> {
                target = Stack<Any?>()
                // lazy caches its first value, so both reads of value below get the same
                // HandlerThread.
                val handlerThread = lazy(HandlerThreadProvider(20))
                (handlerThread.value as HandlerThread).start()
                arg = Handler((handlerThread.value as HandlerThread).looper)
            }

            else -> {
                // Every kind other than 11 prepares computeCacheKey; with the default entry size
                // of 1 the cache keeps up to 1000 keys.
                target = LruCache<CacheKey, String>(1000)
                // Pools the SHA-256 digesters used for the keys.
                arg = Pools.SynchronizedPool<Sha256Digester>(10)
            }
        }
    }

    /** cancelTranBounceAnimation reflection helper */
    override fun cancelBounceAnimation() {
        // The cast is outside the try, so an arg that is not a Class throws to the caller rather
        // than being logged.
        val cls = arg as Class<*>
        try {
            cls.toString()
            // Invokes the public no-argument method on the view; any Throwable, including a
            // missing method, is only logged.
            cls.getMethod("cancelTranBounceAnimation").invoke(target as View)
        } catch (t: Throwable) {
            Log.e("BounceEffect", "cancelTranBounceAnimation not found." + cls.toString())
        }
    }

    /**
     * Valid only when arg holds a String or null.
     */
    fun label(): String? = arg as String?

    override fun onUnlockResult(k: UnlockResult) {
        var next = k
        // A pending result reaches the wrapped contract as UnlockWrapped with the same request;
        // other results pass through unchanged, and the analytics below still use the original k.
        if (k is UnlockPending) {
            next = UnlockWrapped(k.request)
        }
        (target as ActivityContract).onUnlockResult(next)

        val request: UnlockRequest
        val result: String

        // UnlockWrapped counts as success, while pending, fail and skip are all reported as
        // ad_load_fail.
        when (k) {
            is UnlockSuccess -> {
                request = k.request
                result = "ad_success"

            }

            is UnlockCancel -> {
                request = k.request
                result = "ad_cancel"
            }

            is UnlockPending -> {
                request = k.request
                result = "ad_load_fail"
            }

            is UnlockWrapped -> {
                request = k.request
                result = "ad_success"
            }

            // The provider chain's own results: no ad shown (failed or skipped), or cancelled.
            is SyvaNixUnlockFail -> { request = k.params; result = "ad_load_fail" }
            is SyvaNixUnlockSkip -> { request = k.params; result = "ad_load_fail" }
            is SyvaNixUnlockCancel -> { request = k.params; result = "ad_cancel" }
        }

        // ==========unlock ep
        var maxUnlockIndex = 0
        val sb = java.lang.StringBuilder()
        // E.g. episodes [3, 1, 5] build "3,1,5," and leave maxUnlockIndex at 5; since it starts at
        // 0, episodes of 0 or below leave it at 0.
        for (i in request.episodes) {
            val value = (i as Number).toInt()
            if (value > maxUnlockIndex) {
                maxUnlockIndex = value
            }

            sb.append(value)
            sb.append(",")
        }
        // Removes the trailing comma.
        val unlockEp: String = sb.substring(0, sb.length - 1)

        // =========== subject id
        val id = request.subjectId

        run {
            val hashMap: MutableMap<String, String?> = HashMap()
            hashMap["subject_id"] = id
            hashMap["unlock_ep"] = unlockEp
            hashMap["unlock_type"] = result
            // ops is added only when present and non-empty, so the event carries three or four
            // keys.
            if (!request.ops.isNullOrEmpty()) {
                hashMap["ops"] = request.ops
            }
            AnalyticsReporter.report("minitv_play", "minitv_unlock", hashMap)
        }

        // Cancels end after reporting: nothing is saved and no message is posted, while fail, skip
        // and pending results continue like successes.
        if (k is UnlockCancel || k is SyvaNixUnlockCancel) {
            return
        }
        // 解锁成功
        UnlockPrefs.saveUnlockedEpisode(maxUnlockIndex, id)

        // 如果解锁到最后，那就全解锁
        val unlockEpMax = request.totalEpisode?.toInt() ?: UnlockPrefs.getEpisodeLimit()
        val newUnlockIndex = maxUnlockIndex

        // With a total of 20, reaching episode 20 picks the short_tv_all string and reaching 8
        // picks the stored limit as text; with no total, the stored limit is also the bound.
        val rst = if (newUnlockIndex >= unlockEpMax) {
            com.blankj.utilcode.util.CommonUtils.f().getString(R.string.short_tv_all)
        } else {
            UnlockPrefs.getEpisodeLimit().toString()
        }
        val toastStr = com.blankj.utilcode.util.CommonUtils.f().getString(R.string.short_tv_unlock_success, rst)

        // Handler() binds to the calling thread's looper, so this must run on a thread that has
        // one; the task is posted 500 ms later.
        Handler().postDelayed(
            com.therouter.PostedRouteTask(toastStr, 3),
            500
        )

    }

    /**
     * target is the Gson that makes the JsonReader and arg the TypeAdapter that reads the value.
     */
    override fun convert(value: Any?): Any? {
        val valueConverter = value as ResponseBody
        val reader: Reader = valueConverter.charStream()
        val jsonReader: JsonReader = (target as Gson).newJsonReader(reader)
        val result: Any?
        try {
            result = (arg as TypeAdapter<*>).read(jsonReader)
            // Content after the first value raises JsonIOException instead of being ignored.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
        } finally {
            valueConverter.close()
        }
        return result
    }

    fun scheduleNextTracking() {
        val track = target as DiskTrackingBean
        val manager = arg as RetryTrackingManager
        // Each step queues a TrackingTask for the same bean and manager while getNext is non-null;
        // when it is null the chain ends by clearing isTracking.
        if (track.getNext() != null) {
            val task = TrackingTask(8, manager, track)
            // The delay ranges from 1000 to 2999 ms.
            val random = SecureRandom().nextInt(2000) + 1000L
            TaskExecutor.postDelayed(task, random)
        } else {
            manager.isTracking.set(false)
        }

    }

    /**
     * models ends up with exactly four slots, some possibly null: position curPos - 1, curPos + 1,
     * curPos + 2, and the current page's next sub-item.
     */
    fun collectPreloadSubjects() {
        val models = ArrayList<Subject?>()
        val viewModel: BasePlayerViewModel =
            arg as AudioViewModel

        var prev: Subject? = null

        val startPos = 1
        var subItems = viewModel.pageList.d() as List<*>?

        if (subItems != null) {
            val curPos = viewModel.currentPosition
            // The earlier page is considered only when curPos is above 0.
            if (curPos > 0) {
                prev = (fz.ListHelpers.X(curPos - 1, subItems) as SwipePageModel?)?.currentSubject()
                val cur = (fz.ListHelpers.X(curPos, subItems) as SwipePageModel?)?.currentSubject()
                if (prev?.subjectId == cur?.subjectId) {
                    prev = null // 如果上一个和当前是同一个，则不需要
                }
            }
        }
        // null is added too, so each slot keeps its place in the priority order.
        models.add(prev)

        // i takes 1 and 2, the two pages after the current one; pageList is read again for each.
        for (i in startPos until 3) {
            subItems = viewModel.pageList.d() as List<*>?
            var next: Subject? = null
            if (subItems != null) {
                val curPos = viewModel.currentPosition
                next = (fz.ListHelpers.X(curPos + i, subItems) as SwipePageModel?)?.currentSubject()
                val cur = (fz.ListHelpers.X(curPos, subItems) as SwipePageModel?)?.currentSubject()
                if (next?.subjectId == cur?.subjectId) {
                    next = null // 如果下一个和当前是同一个，则不需要
                }
            }

            models.add(next)
        }

        subItems = viewModel.pageList.d() as List<*>?
        var next5: PlayerSubject? = null
        val pageModel = if (subItems != null) {
            fz.ListHelpers.X(viewModel.currentPosition, subItems) as SwipePageModel?
        } else {
            null
        }
        // The sub-item slot is filled only when the current page reports hasNext.
        if (pageModel != null && pageModel.hasNext()) {
            // 当前subject的下一个子项
            next5 = fz.ListHelpers.X(pageModel.curSubItemIndex + 1, pageModel.subItems) as PlayerSubject?
        }

        models.add(next5)

        // keep each non-blank subject id once, in priority order
        val subjects = ArrayList<PlayerSubject>()
        for (model in models) {
            // A non-null entry that is not a PlayerSubject throws here.
            val subject = model as PlayerSubject?
            val subjectId = subject?.subjectId
            if (subject != null && subjectId != null && !subjectId.isBlank() &&
                subjects.none { it.subjectId == subjectId }
            ) {
                subjects.add(subject)
            }
        }

        val controller = target as AudioPlayController
        val playingId = GlobalAudioPlayer.currentItem?.subjectId
        val medias = ArrayList<AudioMediaItem>()
        for (subject in subjects) {
            val media: AudioMediaItem = androidx.dynamicanimation.animation.MultiRoleBase.o(subject)
            // 确保有播放地址，且不是当前正在播放的歌曲
            if (media.uri.length != 0) {
                val mediaId = media.subjectId
                // Skips the subject now playing and any id already taken, so each id appears once.
                if (mediaId != playingId && medias.none { it.subjectId == mediaId }) {
                    medias.add(media)
                }
            }
        }

        // 如果最终没有可播放的音频，直接返回
        if (medias.isEmpty()) {
            return
        }

        // A second pass over the helper's result keeps only items with a non-empty uri and a
        // non-blank subject id.
        val validMedias = ArrayList<AudioMediaItem>()
        for (item in fz.ListHelpers.T(medias) as List<*>) {
            val media = item as AudioMediaItem
            if (media.uri.length > 0) {
                val mediaId = media.subjectId
                if (mediaId != null && !mediaId.isBlank()) {
                    validMedias.add(media)
                }
            }
        }

        // All puts run while cacheLock is held, so the batch goes in as one locked step.
        RecentPlayCache.cacheLock.withLock {
            for (value in validMedias) {
                val key = RecentPlayCache.resolveCacheKey(value)
                RecentPlayCache.putAndEvict(key, value, RecentPlayCache.getNeighborIds())
            }
        }

        val dispatch = DispatchRunnable(validMedias, 22)
        // On the main thread the dispatch runs at once; elsewhere it is posted to the player's
        // mainHandler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch.run()
        } else {
            GlobalAudioPlayer.mainHandler.post(dispatch)
        }

        val ac = controller.onSourceChanged
        if (ac != null) {
            // The listener gets the subject id of ListHelpers.W(medias), or null, and is skipped
            // when unset.
            ac.invoke((fz.ListHelpers.W(medias) as AudioMediaItem?)?.subjectId)
        }

    }

    /**
     * A network failure sets state 3, reports the throwable's message, and gives the callback
     * null, like the unsuccessful branch of onResponse.
     */
    override fun onFailure(call: retrofit2.Call<Any?>, t: Throwable) {
        (target as UpgradeRequest).state = 3
        BiddingRegistry.reportFailure(2, 3, t.message, "1", null, null, null, 112)
        (arg as UpgradeResultCallback).invoke(null)
    }

    override fun onResponse(call: retrofit2.Call<Any?>, response: retrofit2.Response<Any?>) {
        // refresh the debug log flag at most every 5 seconds
        val currentTimeMillis = System.currentTimeMillis()
        // Once the flag is true this block is skipped; the 5000 ms gate only limits how often
        // isLoggable is queried, and 3 is Log.DEBUG.
        if (!fz.ListBuilders.c && currentTimeMillis - fz.ListBuilders.d >= 5000L) {
            fz.ListBuilders.d = currentTimeMillis
            if (Log.isLoggable("upgradeSdkLog", 3)) {
                fz.ListBuilders.c = true
            }
        }

        val useCdn = UpgradeManager.instanceHolder.getInstance().useCdn
        val raw: okhttp3.Response = response.raw()
        val callback = arg as UpgradeResultCallback
        val request = target as UpgradeRequest
        // A successful response sets state 2 and hands its body to the callback. Otherwise state 3
        // is set, the failure is reported with "code-message", and the callback gets null.
        if (raw.isSuccessful) {
            request.state = 2
            callback.invoke(response.body())
        } else {
            request.state = 3
            // E.g. a 404 with message Not Found is reported as "404-Not Found".
            BiddingRegistry.reportHttpFailure(2, 3, 16, "${raw.code}-${raw.message}", "1")
            callback.invoke(null)
        }
    }

    /**
     * Returns the hex SHA-256 of the key's encodedUrl bytes, memoised in the LRU cache from the
     * default constructor.
     */
    fun computeCacheKey(safeKey: CacheKey): String {
        val cache = target as LruCache<CacheKey, String>
        var key: String?
        synchronized(cache) { key = cache.get(safeKey) }
        if (key == null) {
            @Suppress("UNCHECKED_CAST")
            val pool = arg as Pools.SynchronizedPool<Sha256Digester>
            // A digester is created only when the pool is empty.
            var instance: Any? = pool.acquire()
            if (instance == null) {
                instance = try {
                    Sha256Digester(MessageDigest.getInstance("SHA-256"))
                } catch (e: NoSuchAlgorithmException) {
                    throw RuntimeException(e)
                }
                if (Log.isLoggable("FactoryPools", 2)) {
                    Log.v("FactoryPools", "Created new " + Sha256Digester::class.java)
                }
            }
            val messageDigest = instance as Sha256Digester

            try {
                val messageDigest2: MessageDigest = messageDigest.messageDigest
                // The encoded bytes are computed once and kept on the CacheKey for later calls.
                if (safeKey.digest == null) {
                    safeKey.digest = safeKey.encodedUrl.toByteArray(Url.utf8Charset)
                }
                messageDigest2.update(safeKey.digest)
                // digest() also resets the MessageDigest, so a digester taken from the pool starts
                // empty.
                val bytes = messageDigest.messageDigest.digest()
                // hex-encode the digest into the shared buffer
                val chars = HexChars.buffer
                // The shared buffer stays locked while it is written and copied into the String.
                synchronized(chars) {
                    for (i in bytes.indices) {
                        val value = bytes[i].toInt()
                        // Each byte fills two chars: byte 0xA7 (-89 as Int) masks to 167, giving
                        // digits[10] then digits[7]; the 0xff mask undoes sign extension.
                        val j = i * 2
                        val digits = HexChars.digits
                        chars[j] = digits[(value and 0xff) ushr 4]
                        chars[j + 1] = digits[value and 0xf]
                    }
                    key = String(chars)
                }
            } finally {
                // The digester goes back to the pool even when hashing throws.
                pool.release(messageDigest)
            }
        }
        // put replaces any value stored since the lookup, and the method returns the key it just
        // stored.
        synchronized(cache) {
            cache.put(safeKey, key!!)
            return key!!
        }
    }
}
