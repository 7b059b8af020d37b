/*
 * A single AdResponseListener serves many image and material requests; kind picks one branch in
 * both onRequestError and onRequestSuccess, and the target is cast to that branch's type, so the
 * kind and the target must match. For most kinds the two branches form a pair: kind 1 sets the
 * AdsDTO's AC-ready flag to false or true, and kinds 2, 4 and 8 either report failure to their
 * loader or store the response code and then notify success. Kind 3 acts only on errors, and its
 * success branch is empty. Any kind outside 0 to 8 only logs a warning on error, and on success it
 * passes the file path to a (String?) -> Unit callback held as target.
 */
package ads.ui

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import app.util2.AppHelper
import com.cloud.hisavana.sdk.AdLoader
import com.cloud.hisavana.sdk.AdLogger
import com.cloud.hisavana.sdk.AdInfo
import com.cloud.hisavana.sdk.SplashLoadManager
import com.cloud.hisavana.sdk.SplashResourceLoader as StoreMaterialLoader
import com.cloud.hisavana.sdk.api.view.StoreMarkView
import com.cloud.hisavana.sdk.common.activity.TornetraRewardedActivity
import com.cloud.hisavana.sdk.common.athena.AthenaReporter
import com.cloud.hisavana.sdk.common.athena.AthenaReporter2
import com.cloud.hisavana.sdk.common.bean.AdImage
import com.cloud.hisavana.sdk.common.constant.TaErrorCode
import com.cloud.hisavana.sdk.common.http.listener.AdResponseListener
import com.cloud.hisavana.sdk.common.widget.video.AdVideoView
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO

/**
 * Shared image request callback; [kind] selects how [target] is notified.
 */
class RequestCallback(
    val target: Any,
    val kind: Int,
) : AdResponseListener() {

    /**
     * errorCode may be null; most branches pass it on unchanged, while kind 6 skips handleError
     * when it is null.
     */
    override fun onRequestError(errorCode: TaErrorCode?) {
        when (kind) {
            0 -> {
                val markView = target as StoreMarkView
                // GONE hides the store mark and also frees its layout space once the icon download
                // fails.
                markView.setVisibility(View.GONE)
                AdLogger.getInstance().e("PsMarkView", "attachStoreIcon download store icon error," + errorCode)
            }

            1 -> {
                val ad = target as AdsDTO
                ad.setACReady(false)
            }

            2 -> {
                AdLogger.getInstance().e("BannerDownload", "onRequestError $errorCode")
                val loader = target as AdLoader
                loader.notifyFailed(errorCode)
            }

            3 -> {
                // Unlike the other kinds, a target that is not an AdInfo makes this branch return
                // quietly instead of throwing.
                val ad = target as? AdInfo
                try {
                    if (ad == null) {
                        return
                    }
                    val insideBean = ad

                    // these error codes are only reported, not forwarded
                    if (errorCode != null && (errorCode.errorCode == 3007
                                || errorCode.errorCode == 3016)) {
                        val params = Bundle()
                        try {
                            val video = insideBean.listener
                            if (video != null) {
                                AthenaReporter2.trackLoadError(
                                    errorCode.errorCode,
                                    video.getSlotId(),
                                    video.getRequestId(),
                                    AthenaReporter2.getAdSource(insideBean),
                                    params,
                                )
                            }
                        } catch (throwable: Throwable) {
                            // reporting failures are ignored
                        }
                    } else {
                        insideBean.onLoadFailed(errorCode)
                    }
                } catch (e: Exception) {
                    // failures while forwarding the error are ignored
                }
            }

            4 -> {
                val material = target as StoreMaterialLoader
                // The actual errorCode is not passed on: the material loader always receives
                // ERROR_STORE_MATERIAL_TAKE_FAILED.
                val e = TaErrorCode.ERROR_STORE_MATERIAL_TAKE_FAILED
                material.notifyFailed(e)
            }

            5 -> {
                // For kind 5 the target is the URL that was requested, and a failure is only
                // logged at debug level.
                AdLogger.getInstance().d("DefaultMaterialManager", "request error，URL---》${target as String}")
            }

            6 -> {
                val activity = target as TornetraRewardedActivity
                if (errorCode != null) {
                    activity.handleError(errorCode)
                }
                // The image is marked as not loaded whether or not there was an error code to
                // report.
                activity.setImageLoaded(false)
            }

            7 -> {
                val adVideoView = target as AdVideoView
                val listener = adVideoView.videoListener
                if (listener != null) {
                    // A failed companion load is reported as false, and only when a video listener
                    // is set.
                    listener.onCompanionLoaded(false)
                }
            }

            8 -> {
                AdLogger.getInstance().e("SplashLoadManager", "load store url error,$errorCode")
                val loadManager = target as SplashLoadManager
                loadManager.notifyFailed(errorCode)
            }

            else -> {
                // In this fallback branch a failure is only logged, and the callback held in
                // target is not invoked.
                AdLogger.getInstance().w("MiniApp", "Failed to load mini app icon.")
            }
        }
    }

    override fun onRequestSuccess(code: Int, image: AdImage?) {
        when (kind) {
            0 -> {
                AdLogger.getInstance().d("PsMarkView", "attachInfo onRequestSuccess")
                // When the image is null, only the log line above runs and the store icon keeps
                // its current drawable.
                if (image != null) {
                    val markView = target as StoreMarkView
                    val imageView = markView.storeIcon
                    val drawable = image.drawable
                    AppHelper.startGifDrawable(drawable)
                    imageView.setImageDrawable(drawable)
                }
            }

            1 -> {
                val ad = target as AdsDTO
                ad.setACReady(true)
            }

            2 -> {
                val loader = target as AdLoader
                loader.updateCode(code)
                // The response code is stored on the loader before the static notifySuccess hands
                // over the loader's responseData.
                AdLoader.notifySuccess(loader, loader.responseData)
            }

            3 -> {
            }

            4 -> {
                val material = target as StoreMaterialLoader
                material.updateCode(code)
                // The code is stored on the material loader before its success is announced, in
                // the same order as kinds 2 and 8.
                StoreMaterialLoader.notifySuccess(material)
            }

            5 -> {
                if (image != null) {
                    val url = target as String
                    try {
                        AdLogger.getInstance().d("DefaultMaterialManager", "request success，filepath ----》${image.filePath}")
                        // A failure while reporting is logged as a warning with its stack trace
                        // and is not rethrown; a null image skips both the log and the report.
                        AthenaReporter.trackMaterialRequest(2, url)
                    } catch (throwable: Throwable) {
                        AdLogger.getInstance().w("DefaultMaterialManager", Log.getStackTraceString(throwable))
                    }
                }
            }

            6 -> {
                val activity = target as TornetraRewardedActivity
                // A recycled image counts as a failure, with the success code and the message
                // "bitmap is null"; a null image is not treated this way, so it still attaches the
                // ad view below.
                if (image != null && image.isAdImageRecycled) {
                    val e1 = TaErrorCode(code, "bitmap is null")
                    activity.handleError(e1)
                    activity.setImageLoaded(false)
                } else {
                    // The ad view is detached from its current parent before it is added to
                    // adContainer, because Android's addView throws IllegalStateException for a
                    // child that already has a parent.
                    if (activity.adView?.parent != null) {
                        val parent = activity.adView?.parent
                        (parent as ViewGroup).removeView(activity.adView)
                    }
                    activity.adContainer?.addView(activity.adView)
                }
            }

            7 -> {
                AdLogger.getInstance().d("AdVideoView", "setCompanionSize ------> onRequestSuccess")
                val adVideoView = target as AdVideoView
                // The companion is shown and reported only when there is no player or it is not
                // playing. Otherwise the success is dropped and nothing is notified.
                if (adVideoView.player == null || !adVideoView.player!!.isPlaying) {
                    adVideoView.companionView.visibility = View.VISIBLE
                    val listener = adVideoView.videoListener
                    if (listener != null) {
                        listener.onCompanionLoaded(true)
                    }
                }
            }

            8 -> {
                val loadManager = target as SplashLoadManager
                loadManager.updateCode(code)
                // The code is stored before the static notifySuccess passes along the manager's
                // responseData, as in kind 2.
                SplashLoadManager.notifySuccess(loadManager, loadManager.responseData)
            }

            else -> {
                // The callback receives the image's file path, or null when no image was returned.
                val element = image?.filePath
                (target as (String?) -> Unit).invoke(element)
            }
        }
    }
}
