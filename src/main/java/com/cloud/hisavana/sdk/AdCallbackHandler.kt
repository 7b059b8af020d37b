/*
 * Routes callbacks from ad requests, material downloads, unzipping, offline fetches, impression
 * reporting and splash views to whatever object is held in `target`. The integer `type` fixed at
 * construction picks the branch, and in one place the runtime class of `target` does. Because a
 * single instance answers several listener interfaces, each callback casts `target` to the class
 * its branch expects, so a target and type that do not match throw ClassCastException.
 * `loadAdMaterial` starts material loading for one render type: it builds a loader, attaches an
 * AdRequestHolder wrapping this handler as its listener, sets a counter of pending images, and
 * starts downloads whose callbacks later report completion. The offline-fetch and ADX callbacks
 * write tracking values and move the impression queue forward.
 */
package com.cloud.hisavana.sdk

import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import ads.ui.AdLoadCallback
import ads.ui.RequestCallback as DownloadCallback
import com.cloud.hisavana.sdk.common.athena.AthenaReporter
import com.cloud.hisavana.sdk.common.athena.AthenaReporter2
import com.cloud.hisavana.sdk.common.bean.TaNativeInfo
import com.cloud.hisavana.sdk.common.constant.TaErrorCode
import com.cloud.hisavana.sdk.common.http.LocalCacheRequest
import com.cloud.hisavana.sdk.data.bean.request.AdxImpBean
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO
import com.cloud.hisavana.sdk.manager.NetStateManager
import com.cloud.sdk.commonutil.util.TaskExecutor
import config.DebugConfig
import listener.CountdownListener
import listener.SplashViewListener
import utils.AdMaterialUtils
import utils.AdValidator
import utils.DecompressListener
import utils.VastLoadListener
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Each callback method reads the pair (target, type) to decide what the incoming event means and
 * which object receives it.
 */
class AdCallbackHandler : VastLoadListener, DecompressListener, SplashViewListener, CountdownListener {
    /**
     * The object every callback is forwarded to. It is a public Java field, so callers can swap it
     * after construction, and branches cast it without a null check.
     */
    @JvmField
    var target: Any? = null

    /**
     * Selects the branch inside the `when`-based callbacks. It cannot change after construction.
     */
    @JvmField
    val type: Int

    constructor(target: Any?, type: Int) {
        this.target = target
        this.type = type
    }

    /**
     * Creates a handler that owns its own container. Type 13 leaves target null, type 15 gives an
     * ArrayMap (the class `detachSplashAd` casts to), and any other type gives an
     * insertion-ordered LinkedHashMap.
     */
    constructor(type: Int) {
        this.type = type
        this.target = when (type) {
            13 -> null
            15 -> ArrayMap<Any?, Any?>()
            else -> LinkedHashMap<Any?, Any?>()
        }
    }

    /**
     * Builds an AES handler from the UTF-8 bytes of key and sets type 0. The encrypting Cipher is
     * stored as target. The decrypting Cipher is a local and is not kept in any field.
     */
    constructor(key: String) {
        this.type = 0
        try {
            val keySpec = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES")
            val encipher: Cipher = Cipher.getInstance("AES")
            this.target = encipher
            val decipher: Cipher = Cipher.getInstance("AES")
            // Both Ciphers are initialised only after target has been assigned. If init throws,
            // for example because the key is not 16, 24 or 32 bytes long as AES requires, the
            // exception is caught and logged, and target holds a Cipher that was never
            // initialised.
            encipher.init(Cipher.ENCRYPT_MODE, keySpec)
            decipher.init(Cipher.DECRYPT_MODE, keySpec)
        } catch (e: java.lang.Exception) {
            AdLogger.getInstance().e("AttrUtil", "e: $e")
        }
    }

    /**
     * Static state shared by every handler in the process: one SplashLock, a mutable log tag and a
     * slot holding a single handler.
     */
    companion object {
        @JvmField
        val lock: SplashLock = SplashLock()

        @JvmField
        var logTag: String = ""

        @JvmField
        var instance: AdCallbackHandler? = null
    }

    /**
     * Type 5 treats target as an OperateCarousel: it records the error and extras, tells the
     * carousel it failed, then reports. Every other type assumes an AdCreativeRequest and calls
     * onRequestFailed. Both paths report the error to AthenaReporter2.reportLoad with the same
     * leading value, 2.
     */
    fun onLoadFailed(error: TaErrorCode, extInfo: Bundle?) {
        when (type) {
            5 -> {
                val carousel = target as OperateCarousel
                OperateCarousel.recordResult(carousel, error, extInfo)
                carousel.notifyFailed(error)
                AthenaReporter2.reportLoad(2, carousel.trackInfo, error, extInfo)
            }
            else -> {
                val request = target as AdCreativeRequest
                request.onRequestFailed()
                AthenaReporter2.reportLoad(2, request.trackInfo, error, extInfo)
            }
        }
    }

    /**
     * Success counterpart of onLoadFailed, with one extra case: type 10 hands the ads to an
     * OfflineAdTracker instead of notifying a request.
     */
    fun onLoadSucceeded(aps: List<AdsDTO>?, extInfo: Bundle?) {
        when (type) {
            5 -> {
                val carousel = target as OperateCarousel
                OperateCarousel.recordResult(carousel, null, extInfo)
                carousel.onAdsLoaded(aps)
                AthenaReporter2.reportLoad(2, carousel.trackInfo, TaErrorCode.ERROR_SUCCESS, extInfo)
            }
            // handleAds returns a flag that decides rescheduling. A value of 1 schedules nothing.
            // A negative value is used as its absolute value, so -300 schedules after 300. Any
            // other value, such as 0 or 2, uses config.interval. Any Throwable is swallowed, so
            // this callback never throws to its caller.
            10 -> {
                val offlineRecovery = target as OfflineAdTracker
                try {
                    OfflineAdTracker.saveExtInfo(offlineRecovery, extInfo)
                    val flag = offlineRecovery.handleAds(aps)
                    if (flag != 1) {
                        val removeFlag = if (flag < 0) Math.abs(flag) else offlineRecovery.config.interval
                        offlineRecovery.scheduleNext(removeFlag)
                    }
                } catch (e: Throwable) {
                }
            }
            else -> {
                val request = target as AdCreativeRequest
                // loadState is set to 3 before the outcome is checked. A null or empty list goes
                // to onRequestFailed instead of the listener. The report that follows is sent with
                // ERROR_SUCCESS in both cases.
                request.loadState = 3
                if (!aps.isNullOrEmpty()) {
                    request.listener?.onLoadSucceeded(aps, null)
                } else {
                    request.onRequestFailed()
                }
                AthenaReporter2.reportLoad(2, (target as AdCreativeRequest).trackInfo, TaErrorCode.ERROR_SUCCESS, extInfo)
            }
        }
    }

    /**
     * The branch chooses the class target is cast to: type 2 uses a MaterialDownloadListener, type
     * 7 an AdLoadCallback whose own target is a SplashResourceLoader, and every other type a
     * SplashResourceListener.
     */
    override fun onDecompressed(success: Boolean) {
        when (type) {
            2 -> {
                val holder = target as MaterialDownloadListener
                // Type 2 continues with the loader and ad whether or not unzipping succeeded.
                AdLoader.onMaterialDownloaded(holder.loader, holder.ad)
            }
            7 -> {
                val holder = target as AdLoadCallback
                if (success) {
                    // On success the loader is asked to check whether its loading is complete. On
                    // failure it is failed with code 1 and an empty message.
                    SplashResourceLoader.checkComplete(holder.target as SplashResourceLoader)
                } else {
                    (holder.target as SplashResourceLoader).notifyFailed(TaErrorCode(1, ""))
                }
            }
            else -> {
                val loadManager = target as SplashResourceListener
                if (success) {
                    // A failed unzip fails the owning SplashLoadManager with the decompression
                    // error, and no material-downloaded step runs.
                    SplashLoadManager.onMaterialDownloaded(loadManager.owner, loadManager.ads)
                } else {
                    loadManager.owner.notifyFailed(TaErrorCode.ERROR_ZIP_MATERIAL_DECOMPRESS_FAILED)
                }
            }
        }
    }

    /**
     * Both outcomes set the fetcher's status to 3 and write s_offline_status into the request's
     * track map: 1 for a non-empty list, 2 for null or empty. The listener then gets either
     * onLoadSucceeded with the ads or onOfflineResult. In both cases the bundle carries extInfo
     * under "offline_ad_status".
     */
    fun onOfflineFetched(aps: List<AdsDTO>?, extInfo: String?) {
        if (aps != null && aps.isNotEmpty()) {
            for (adsDto in aps) {
                // Every fetched ad is tied to the fetcher's impBean before anyone else sees the
                // list.
                adsDto.setImpBeanRequest((target as OfflineFetcher).impBean)
            }
            val fetcher = target as OfflineFetcher
            fetcher.status = 3
            // The debug-only log skips null entries. Its try/catch keeps a logging failure from
            // stopping delivery to the listener.
            if (DebugConfig.isDebug()) {
                try {
                    val logSb = StringBuilder()
                    logSb.append("offline ad fetch succeed: ")
                        .append("\n")
                    for (adsDto in aps) {
                        if (adsDto == null) {
                            continue
                        }
                        logSb.append("adCreativeId: ")
                            .append(adsDto.adCreativeId).append("，is_offline_ad: ").append(adsDto.isOfflineAd)
                            .append(", source:").append(adsDto.source)
                            .append("\n")
                    }
                    fetcher.log(logSb.toString())
                } catch (e: java.lang.Exception) {
                }
            }
            // The tracking write sits in its own catch-all, so a missing or faulty track map does
            // not block the listener call below it.
            try {
                val adRequest = fetcher.adRequest
                if (adRequest != null) {
                    AdMaterialUtils.putMapValue(AthenaReporter2.getTrackMap(adRequest.requestId), "s_offline_status", 1)
                }
            } catch (e: Throwable) {
            }

            if (fetcher.listener != null) {
                val bundle = Bundle()
                AdMaterialUtils.putBundleString(bundle, "offline_ad_status", extInfo)
                fetcher.listener.onLoadSucceeded(aps, bundle)
            }
        } else {
            val fetcher = target as OfflineFetcher
            val error = TaErrorCode.ERROR_AD_OFFLINE_DATA_IS_NULL
            fetcher.log("offline ad fetch failed, error=$error")
            fetcher.status = 3
            try {
                val adRequest = fetcher.adRequest
                if (adRequest != null) {
                    val baseInfo = AthenaReporter2.getTrackMap(adRequest.requestId)
                    AdMaterialUtils.putMapValue(baseInfo, "s_offline_status", 2)
                    // error is assigned from a constant just above, so the failure reason is
                    // written whenever a request is present.
                    if (error != null) {
                        AdMaterialUtils.putMapValue(baseInfo, "s_offline_failed_reason", error.errorCode)
                    }
                }
            } catch (throwable: Throwable) {
            }

            if (fetcher.listener != null) {
                val bundle = Bundle()
                AdMaterialUtils.putBundleString(bundle, "offline_ad_status", extInfo)
                fetcher.listener.onOfflineResult(bundle)
            }
        }
    }

    /**
     * Reports the ADX impression result, then moves the queue forward. A list of three DTOs is
     * reported with count 3; a null or empty list is reported as null with count 0.
     */
    fun onAdxResult(body: AdxImpBean?, dto: List<AdsDTO>?, error: TaErrorCode?) {
        val queue = target as ImpressionRequestQueue
        if (dto != null && dto.isNotEmpty()) {
            AthenaReporter.reportAdxImp(dto, error, body, dto.size, queue.trackInfo)
        } else {
            AthenaReporter.reportAdxImp(null, error, body, 0, queue.trackInfo)
        }
        // Passing null skips the scan of stale offline ads and only advances the queue.
        deleteOldOfflineAds(null)
    }

    /**
     * First scans a copy of aps in order, stopping at the first ad that AdValidator.isInvalid(…,
     * true) rejects. If that ad has adRequestVer > 0, a deletion task (mode 3) is queued on
     * TaskExecutor. Any exception during the scan is logged. The impression queue is then
     * advanced.
     */
    fun deleteOldOfflineAds(aps: List<AdsDTO>?) {
        aps?.let {
            // Iterates over a copy so that changes to the caller's list during the scan cannot
            // affect the loop.
            val offlineAps = ArrayList<AdsDTO?>(it)
            if (offlineAps.isNotEmpty()) {
                try {
                    for (index in offlineAps.indices) {
                        val adsDto = offlineAps[index]
                        if (AdValidator.isInvalid(adsDto, true)) {
                            if (adsDto != null && adsDto.adRequestVer > 0) {
                                TaskExecutor.execute(AdTaskRunnable(adsDto, 3))
                            }
                            // Only the first invalid ad is considered, whether or not a task was
                            // queued for it.
                            break
                        }
                    }
                } catch (e: java.lang.Exception) {
                    AdLogger.getInstance().e("OfflineAdManager", "deleteOldOfflineAd error $e")
                }
            }
        }
        // Removes the request that just finished. If more requests are pending, the next one is
        // sent. Otherwise both queue fields are cleared and a SaveTrackingTask is posted with this
        // handler. A null pendingRequests list does nothing.
        val queue = target as ImpressionRequestQueue
        queue.pendingRequests?.let {
            it.remove(queue.currentRequest)
            if (queue.pendingRequests.isNotEmpty()) {
                queue.sendNext()
            } else {
                queue.pendingRequests = null
                queue.currentRequest = null
                TaskExecutor.post(SaveTrackingTask(this, 0))
            }
        }
    }

    /**
     * With a SplashResultHolder target, this runs the holder's click handling with the clickInfo
     * it has saved.
     */
    override fun onLoadError() {
        AdLogger.getInstance().d("SplashImage", "handleClick ")
        val resultHolder = target as SplashResultHolder
        SplashResultHolder.handleClick(resultHolder, resultHolder.clickInfo)
    }

    /**
     * Shuts down the holder's splash ad, if one is set.
     */
    override fun onLoadSuccess() {
        AdLogger.getInstance().d("SplashImage", "timeoutShutdown ")
        (target as SplashResultHolder).splashAd?.shutdown()
    }

    /**
     * Clears the video's cached flag before failing the loader.
     */
    override fun onMediaLoadError(error: TaErrorCode) {
        val loader = target as SplashResourceLoader
        loader.adsDto?.videoInfo?.setCached(false)
        loader.notifyFailed(error)
    }

    /**
     * Stores downloadResult as the loader's source type and sets the video's cached flag. Only
     * after that does it pass the loader to checkComplete.
     */
    override fun onVideoCached(downloadResult: Int) {
        val resourceLoader = target as SplashResourceLoader
        resourceLoader.setSourceType(downloadResult)
        AdLogger.getInstance().d("SplashLoadManager", "loadVideo() -----> onSuccess")
        resourceLoader.adsDto?.let { it.videoInfo?.let { info -> info.setCached(true) } }
        SplashResourceLoader.checkComplete(resourceLoader)
    }

    /**
     * An adm page could not load one of its materials (from AdmActionBridge): the ad or the
     * material loader behind the target hears it as a material load error.
     */
    fun loadMaterialError(path: String?) {
        // A target that is neither AdBase nor MaterialLoader, including null, is ignored without a
        // log.
        when (val t = target) {
            is AdBase -> t.onLoadError()
            is MaterialLoader -> t.notifyFailed(TaErrorCode.ERROR_SHOW_ADM_LOAD_MATERIAL_ERROR)
        }
    }

    /**
     * Reports the interaction with posId only when both splashAd and its adsDto exist; otherwise
     * it logs which one is missing.
     */
    override fun onUrlChanged(posId: String?) {
        AdLogger.getInstance()
            .d("SplashImage", "interactiveEvent: $posId")
        val resultHolder = target as SplashResultHolder
        val splashAd = resultHolder.splashAd
        if (splashAd == null) {
            AdLogger.getInstance()
                .e("SplashImage", "trackInteractionEvent splashAd is null")
        } else {
            val adsDto = splashAd.adsDto
            if (adsDto == null) {
                AdLogger.getInstance()
                    .e("SplashImage", "trackInteractionEvent adsDto is null")
            } else {
                AthenaReporter.trackInteraction(adsDto, posId)
            }
        }
        // The countdown is cancelled and switched to finish mode even when the interaction report
        // was skipped above.
        resultHolder.splashAd?.let {
            val countTimeView = it.countTimeView
            if (countTimeView != null) {
                countTimeView.cancel()
                countTimeView.changeFinishMode()
            }
        }
    }

    /**
     * Same scheduling rule as the type-10 branch of onLoadSucceeded, but handleAds receives null
     * instead of a list.
     */
    fun onOfflineResult(info: Bundle?) {
        val offlineRecovery = target as OfflineAdTracker
        try {
            OfflineAdTracker.saveExtInfo(offlineRecovery, info)
            val flag = offlineRecovery.handleAds(null)
            if (flag != 1) {
                val removeFlag = if (flag < 0) Math.abs(flag) else offlineRecovery.config.interval
                offlineRecovery.scheduleNext(removeFlag)
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * target must be the ArrayMap created for type 15. Removing a key that is absent changes
     * nothing, and the logged size shows what remains.
     */
    fun detachSplashAd(appKey: String?) {
        (target as ArrayMap<String?, Any?>).remove(appKey)
        AdLogger.getInstance().d(
            "AdSplashManager", "spalsh unAttach map size = "
                    + ((target as ArrayMap<String?, Any?>).size)
        )
    }

    /**
     * Branches on renderType: 1 and 6 load native materials, 2 uses an AdLoader, 3 an interstitial
     * SplashLoadManager, 4 a SplashResourceLoader and 5 a RewardedAdLoader. Any other value does
     * nothing. Each branch wraps this handler in an AdRequestHolder with its own mode (0 to 4), so
     * results come back through it.
     */
    fun loadAdMaterial(renderType: Int, splashLoadSize: Int, adsList: List<AdsDTO?>?) {
        var adsList: List<AdsDTO?>? = adsList
        // Download type 8 is kept for interactive ads. Non-interactive paths replace it with 1 or
        // 2 before downloading.
        var downloadType = 8
        when (renderType) {
            1, 6 -> {
                try {
                    // Trims the list to the first splashLoadSize ads, so five ads with a limit of
                    // 3 keep three. A null list makes `!!` throw, which is caught; the null list
                    // then reaches the failure at the end of this branch.
                    if (splashLoadSize > 0 && adsList!!.size > splashLoadSize) {
                        AdLogger.getInstance().d("ssp", "ads dto subList -> $splashLoadSize")
                        adsList = adsList.subList(0, splashLoadSize)
                    }
                } catch (e: Throwable) {
                }
                AdLogger.getInstance().d("ssp", "start execute getAdCreativies.")
                val requestHolder = AdRequestHolder(this, 0)
                val loadManager = NativeLoadManager()
                loadManager.isTimeout = false
                loadManager.ads = adsList
                loadManager.requestType = 1
                loadManager.listener = requestHolder
                if (adsList != null && adsList.size > 0) {
                    val nativeInfos: ArrayList<TaNativeInfo> = NativeAdUtil.toNativeInfoList(adsList)
                    AdLogger.getInstance().d("NativeLoadManager", "downloadMaterial start")
                    if (adsList != null && !adsList.isEmpty()) {
                        // A single tracker is shared by all material tasks of this batch, so it
                        // can see every NativeTaInfo.
                        val tracker = NativeDownloadTracker(loadManager, nativeInfos)
                        // Link one task per material, then start the first one
                        var firstTask: NativeMaterialTask? = null
                        var lastTask: NativeMaterialTask? = null
                        // Links the tasks into a chain: for infos A, B and C, A.next is B and
                        // B.next is C. Only A is started here.
                        for (info in nativeInfos) {
                            if (firstTask == null) {
                                lastTask = NativeMaterialTask(info, tracker)
                                firstTask = lastTask
                                continue
                            }
                            val task = NativeMaterialTask(info, tracker)
                            lastTask!!.next = task
                            lastTask = task
                        }
                        firstTask?.start()
                        return
                    }
                    AdLogger.getInstance().d("NativeLoadManager", "downloadMaterial ads is null")
                    loadManager.notifyFailed(TaErrorCode.ERROR_DOWNLOAD_MATERIAL_ADS_IS_NULL)
                    return
                }
                // Reached when the list is null or empty.
                loadManager.notifyFailed(TaErrorCode.ERROR_AD_NATIVE_MATERIAL_DOWNLOAD_IS_NULL)
            }
            2 -> {
                // Only the first ad is used; a null or empty list throws here.
                val ad = adsList!![0]
                val loader = AdLoader(ad, AdRequestHolder(this, 1))
                loader.isTimeout = false
                val dto = loader.adsDto
                if (dto != null) {
                    val extInfo = loader.extInfo
                    val holder2 = loader.listener
                    val renderType = loader.renderType
                    // Loaders whose renderType is 2 or 3 download nothing and succeed at once
                    // through the final else branch.
                    if (renderType != 3 && renderType != 2) {
                        // With no adm, a single image is downloaded. With adm, the adm-specific
                        // checks below run instead.
                        if (TextUtils.isEmpty(dto.adm)) {
                            var materialUrl = dto.adImgUrl
                            var slotBundle: Boolean
                            var interactiveScene: Int
                            // Styles B20301, B20302 and B20303 that have a nativeObject download
                            // the logo, with scene 1 and slotBundle true. All other ads use the
                            // main image with scene 2.
                            if ((TextUtils.equals(dto.materialStyle, "B20301")
                                        || TextUtils.equals(dto.materialStyle, "B20302")
                                        || TextUtils.equals(dto.materialStyle, "B20303"))
                                && dto.nativeObject != null
                            ) {
                                materialUrl = dto.nativeObject.logoUrl
                                interactiveScene = 1
                                slotBundle = true
                            } else {
                                interactiveScene = 2
                                slotBundle = false
                            }
                            // Interactive ads always return to adImgUrl with slotBundle true and
                            // keep download type 8. A non-interactive B20302 ad downloads its logo
                            // with type 1.
                            if (dto.isInteractiveAd) {
                                materialUrl = dto.adImgUrl
                                slotBundle = true
                            } else {
                                downloadType = interactiveScene
                            }
                            if (!TextUtils.isEmpty(materialUrl)) {
                                val ext = dto.ext
                                // With a store flag, the counter starts at 2 (the store image with
                                // type 6 plus the main image); without one, it starts at 1. An
                                // empty store URL fails before any download begins.
                                if (ext != null && ext.storeFlag > 0) {
                                    loader.downloadCounter = AtomicInteger(2)
                                    if (TextUtils.isEmpty(ext.storeImageurl)) {
                                        loader.notifyFailed(TaErrorCode.ERROR_MATERIAL_STORE_IMG_URL_IS_EMPTY)
                                        return
                                    }
                                    LocalCacheRequest.downloadImage(
                                        ext.storeImageurl,
                                        dto,
                                        6,
                                        false,
                                        AdLoadCallback(2, loader, dto)
                                    )
                                } else {
                                    loader.downloadCounter = AtomicInteger(1)
                                }
                                LocalCacheRequest.downloadImage(
                                    materialUrl,
                                    dto,
                                    downloadType,
                                    slotBundle,
                                    MaterialDownloadListener(loader, downloadType, dto)
                                )
                                // The ad-choice icon is downloaded with type 3 and is not counted
                                // in downloadCounter. Whether or not it exists, the method returns
                                // after the main download has started.
                                if (!LocalCacheRequest.disableAdChoice) {
                                    if (!TextUtils.isEmpty(dto.adChoiceImageUrl)) {
                                        AdLogger.getInstance().d("ssp", "textView impression")
                                        LocalCacheRequest.downloadImage(
                                            dto.adChoiceImageUrl,
                                            dto,
                                            3,
                                            false,
                                            DownloadCallback(dto, 1)
                                        )
                                        return
                                    }
                                    AdLogger.getInstance()
                                        .d("BannerDownload", "Not found adChoiceImageUrl")
                                }
                                return
                            }
                            // An empty material URL is reported through the request holder, not
                            // through the loader.
                            holder2.onFailed(TaErrorCode.ERROR_MATERIAL_DOWNLOAD_URL_IS_EMPTY, extInfo)
                            AdLogger.getInstance()
                                .d("BannerDownload", "Not found the render type")
                            return
                        }
                        // The adm path needs a network connection, checked before the holder and
                        // adm checks.
                        if (!NetStateManager.checkNetworkState(true)) {
                            holder2.onFailed(TaErrorCode.ERROR_DOWNLOAD_NO_NETWORK, extInfo)
                            return
                        }
                        if (holder2 == null) {
                            holder2!!.onFailed(
                                TaErrorCode.ERROR_MATERIAL_DOWNLOAD_LOCAL_BEAN_NULL,
                                extInfo
                            )
                            return
                        }
                        if (TextUtils.isEmpty(dto.adm)) {
                            AdLogger.getInstance()
                                .e("BannerDownload", "getAdmView,adm is null")
                            loader.notifyFailed(TaErrorCode.ERROR_ADM_IS_NULL)
                            return
                        }
                        // Only the first scale is checked, and it must be exactly "3:2" or "20:3".
                        // A null or empty scales list fails with the same error.
                        val scales = dto.scales
                        if (scales != null && scales.isNotEmpty()) {
                            val scale = scales[0]
                            if (!TextUtils.equals(scale, "3:2")
                                && !TextUtils.equals(scale, "20:3")
                            ) {
                                loader.notifyFailed(TaErrorCode.ERROR_ADM_SCALE_TAKE_FAILED)
                                AdLogger.getInstance()
                                    .e("BannerDownload", "getAdmView adm scale is not fit")
                                return
                            }
                            // On the adm path only the store image is downloaded, so the counter
                            // is 1. Its callback (mode 2) completes the load later.
                            if (dto.ext != null && dto.ext.storeFlag > 0) {
                                val ext = dto.ext
                                loader.downloadCounter = AtomicInteger(1)
                                if (TextUtils.isEmpty(ext.storeImageurl)) {
                                    loader.notifyFailed(TaErrorCode.ERROR_MATERIAL_STORE_IMG_URL_IS_EMPTY)
                                    return
                                }
                                LocalCacheRequest.downloadImage(
                                    ext.storeImageurl,
                                    dto,
                                    6,
                                    false,
                                    DownloadCallback(loader, 2)
                                )
                                return
                            }
                            // finishLoad runs before onSuccess, in this branch and in the one for
                            // renderTypes 2 and 3.
                            loader.finishLoad()
                            holder2.onSuccess(dto, extInfo)
                        } else {
                            loader.notifyFailed(TaErrorCode.ERROR_ADM_SCALE_TAKE_FAILED)
                        }
                    } else {
                        if (holder2 != null) {
                            loader.finishLoad()
                            holder2.onSuccess(dto, extInfo)
                        }
                    }
                }
            }
            3 -> {
                // The interstitial path has three routes: VAST media, a plain image when adm is
                // empty, or adm content. A null first ad fails before any route is chosen.
                val dto = adsList!![0]
                val holder = AdRequestHolder(this, 2)
                val loader = SplashLoadManager()
                loader.adsDto = dto
                loader.requestType = 1
                loader.listener = holder
                if (dto == null) {
                    loader.notifyFailed(TaErrorCode.ERROR_AD_INTERSTITIAL_MATERIAL_IS_NULL)
                    return
                }
                if (dto.isVastTypeAd) {
                    AdLogger.getInstance().d("SplashLoadManager", "interstitial loadVastAd")
                    AdMaterialUtils.loadVastMedia(MaterialVastListener(loader, dto), dto)
                } else if (TextUtils.isEmpty(dto.adm)) {
                    AdLogger.getInstance().d("SplashLoadManager", "interstitial loadNormalAd")
                    if (!TextUtils.isEmpty(dto.adImgUrl)) {
                        // Counts the main image as 1 and adds 1 when a store image is also needed,
                        // so an ad with a store flag waits for 2 downloads.
                        loader.downloadCounter = AtomicInteger(1)
                        if (dto.ext != null && dto.ext.storeFlag > 0) {
                            val ext = dto.ext
                            if (ext != null && ext.storeFlag > 0) {
                                loader.downloadCounter.addAndGet(1)
                                if (TextUtils.isEmpty(ext.storeImageurl)) {
                                    loader.notifyFailed(TaErrorCode.ERROR_MATERIAL_STORE_IMG_URL_IS_EMPTY)
                                    return
                                }
                                LocalCacheRequest.downloadImage(
                                    ext.storeImageurl,
                                    dto,
                                    6,
                                    false,
                                    SplashResourceListener(loader, dto, 0)
                                )
                            }
                        }
                        // Non-interactive images use download type 2 with slotBundle false;
                        // interactive ones use 8 with true. The listener's last argument is 1 for
                        // the main image, where the store image uses 0.
                        LocalCacheRequest.downloadImage(
                            dto.adImgUrl, dto,
                            if (!dto.isInteractiveAd) 2 else downloadType,
                            dto.isInteractiveAd,
                            SplashResourceListener(loader, dto, 1)
                        )
                    } else {
                        loader.notifyFailed(TaErrorCode.ERROR_ADM_URL_IS_EMPTY)
                    }
                } else {
                    AdLogger.getInstance().d("SplashLoadManager", "interstitial loadAdmAd")
                    // On the adm route the material is the adm itself, so only a store image may
                    // still need downloading.
                    val networkAvailable = NetStateManager.checkNetworkState(true)
                    val extInfo = loader.extInfo
                    if (!networkAvailable) {
                        holder.onFailed(TaErrorCode.ERROR_DOWNLOAD_NO_NETWORK, extInfo)
                        return
                    }
                    if (TextUtils.isEmpty(dto.adm)) {
                        holder.onFailed(
                            TaErrorCode.ERROR_MATERIAL_DOWNLOAD_LOCAL_BEAN_NULL,
                            extInfo
                        )
                        return
                    }
                    if (dto.ext != null && dto.ext.storeFlag > 0) {
                        val ext = dto.ext
                        if (ext != null && ext.storeFlag > 0) {
                            loader.downloadCounter = AtomicInteger(1)
                            if (TextUtils.isEmpty(ext.storeImageurl)) {
                                loader.notifyFailed(TaErrorCode.ERROR_MATERIAL_STORE_IMG_URL_IS_EMPTY)
                                return
                            }
                            LocalCacheRequest.downloadImage(
                                ext.storeImageurl,
                                dto,
                                6,
                                false,
                                DownloadCallback(loader, 8)
                            )
                        }
                    } else {
                        // With no store image there is nothing to download, so the load completes
                        // at once.
                        loader.finishLoad()
                        loader.notifyLoaded()
                    }
                }
            }
            4 -> {
                val dto = adsList!![0]
                val loader = SplashResourceLoader()
                loader.adsDto = dto
                loader.requestType = 1
                loader.listener = AdRequestHolder(this, 3)
                if (dto == null) {
                    loader.notifyFailed(TaErrorCode.ERROR_AD_SPLASH_MATERIAL_IS_NULL)
                    return
                }
                // For VAST ads the media URL is the main ad's mediaResource and falls back to ""
                // if any step is null. Other ads use adImgUrl.
                val mediaUrl: String? =
                    if (dto.isVastTypeAd) {
                        dto.videoInfo?.let { info ->
                            val mainAd = info.mainAd
                            mainAd?.let {
                                val mainUrl = mainAd.mediaResource
                                if (mainUrl != null) mainUrl else ""
                            } ?: ""
                        } ?: ""
                    } else {
                        dto.adImgUrl
                    }
                AdLogger.getInstance()
                    .d("AdMediaUtil", "getAdMainUrl ---->  $mediaUrl")
                // The counter starts at 2 (store image plus media) and drops to 1 when no store
                // image is required.
                loader.downloadCounter = AtomicInteger(2)
                val ext = dto.ext
                if (ext != null && ext.storeFlag > 0) {
                    val imgUrl = ext.storeImageurl
                    if (TextUtils.isEmpty(imgUrl)) {
                        loader.notifyFailed(TaErrorCode.ERROR_MATERIAL_STORE_IMG_URL_IS_EMPTY)
                    } else {
                        LocalCacheRequest.downloadImage(
                            imgUrl,
                            dto,
                            6,
                            false,
                            DownloadCallback(loader, 4)
                        )
                    }
                } else {
                    loader.downloadCounter.decrementAndGet()
                }
                // An empty media URL fails the load without downloading the media.
                if (TextUtils.isEmpty(mediaUrl)) {
                    loader.notifyFailed(TaErrorCode.ERROR_MATERIAL_DOWNLOAD_URL_IS_EMPTY)
                    return
                }
                // This callback serves only the image route. VAST media goes to a new type-8
                // handler, whose onVideoCached and onMediaLoadError act on this
                // SplashResourceLoader.
                val callback = AdLoadCallback(4, loader, dto)
                if (dto.isVastTypeAd) {
                    AdLogger.getInstance().d("SplashLoadManager", "loadVideo")
                    AdMaterialUtils.loadVastMedia(AdCallbackHandler(loader, 8), dto)
                } else {
                    LocalCacheRequest.downloadImage(
                        mediaUrl,
                        dto,
                        if (!dto.isInteractiveAd) 2 else downloadType,
                        dto.isInteractiveAd,
                        callback
                    )
                }
            }
            5 -> {
                val ad = adsList!![0]
                val loader = RewardedAdLoader(ad, AdRequestHolder(this, 4))
                val dto = loader.adsDto
                if (dto == null) {
                    loader.notifyFailed(TaErrorCode.ERROR_AD_REWARDED_AD_MATERIAL_IS_NULL)
                    return
                }
                // loadStarted is set before any download, so a second call for the same loader
                // returns without starting more.
                if (loader.loadStarted) return
                loader.loadStarted = true
                val renderState = loader.renderType
                // Render states 2 and 3 need no material, so the load finishes straight away.
                if (renderState == 2 || renderState == 3) {
                    loader.finishLoad()
                    loader.notifyLoaded()
                    return
                }
                if (dto.isVastTypeAd) {
                    AdMaterialUtils.loadVastMedia(MaterialVastListener(loader, dto), dto)
                    return
                }
                if (dto.nativeObject != null) {
                    val imgUrl = dto.adImgUrl
                    if (TextUtils.isEmpty(imgUrl)) {
                        loader.notifyFailed(TaErrorCode.ERROR_ADM_URL_IS_EMPTY)
                        return
                    }
                    // Counts the main image as 1 and adds 1 only when a valid store flag comes
                    // with a non-empty store URL.
                    loader.imageCounter = AtomicInteger(1)
                    val ext = dto.ext
                    if (ext != null) {
                        val storeFlag: Number = ext.storeFlag
                        if (storeFlag.toInt() <= 0) {
                            AdLogger.getInstance()
                                .d(
                                    loader.tag,
                                    "Store flag is not valid, skipping download"
                                )
                        } else {
                            val storeUrl = ext.storeImageurl
                            if (storeUrl != null && storeUrl.isNotEmpty()) {
                                loader.imageCounter.incrementAndGet()
                                LocalCacheRequest.downloadImage(
                                    storeUrl, dto, 6,
                                    false,
                                    RewardedImageListener(6, loader, false, dto)
                                )
                            } else {
                                loader.notifyFailed(TaErrorCode.ERROR_MATERIAL_STORE_IMG_URL_IS_EMPTY)
                            }
                        }
                    }
                    val interactiveAd = dto.isInteractiveAd
                    // Non-interactive images use download type 2. Interactive ones keep 8, and the
                    // listener is told which kind it is.
                    if (!interactiveAd) {
                        downloadType = 2
                    }
                    LocalCacheRequest.downloadImage(
                        imgUrl, dto, downloadType,
                        interactiveAd,
                        RewardedImageListener(downloadType, loader, interactiveAd, dto)
                    )
                }
            }
        }
    }
}
