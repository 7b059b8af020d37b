package com.cloud.hisavana.sdk

import com.cloud.hisavana.sdk.common.bean.AdImage
import com.cloud.hisavana.sdk.common.constant.TaErrorCode
import com.cloud.hisavana.sdk.common.http.listener.AdResponseListener
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO
import utils.AdMaterialUtils
import utils.DecompressListener

/**
 * Told how one image download of a rewarded ad ended (its main or store image; [scene] is the
 * download scene, 8 for interactive material). Each finished download counts down the loader's
 * image counter, and the last one completes the load; an interactive ad's zip is unpacked first.
 */
class RewardedImageListener(
    private val scene: Int,
    private val loader: RewardedAdLoader,
    private val interactive: Boolean,
    private val ad: AdsDTO?
) : AdResponseListener(), DecompressListener {

    override fun onRequestSuccess(code: Int, adImage: AdImage?) {
        AdLogger.getInstance().d(loader.tag, "image downloaded, scene $scene, code $code")
        loader.updateCode(code)
        if (!interactive) {
            loader.onDownloadDone()
            return
        }
        val path = adImage?.filePath
        if (path.isNullOrEmpty()) {
            loader.notifyFailed(TaErrorCode.ERROR_ZIP_MATERIAL_TAKE_FAILED)
        } else {
            AdMaterialUtils.unzipInteractiveMaterial(ad, path, this)
        }
    }

    override fun onRequestError(errorCode: TaErrorCode?) {
        loader.notifyFailed(errorCode)
    }

    override fun onDecompressed(success: Boolean) {
        if (success) {
            loader.onDownloadDone()
        } else {
            loader.notifyFailed(TaErrorCode.ERROR_ZIP_MATERIAL_DECOMPRESS_FAILED)
        }
    }
}
