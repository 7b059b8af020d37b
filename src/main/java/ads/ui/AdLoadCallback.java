/*
 * Routes the outcome of an ad download to one of several owners, picked by the integer kind and
 * reached through the untyped target and payload fields. onRequestError logs the failure and, for
 * some kinds, forwards it to the owner. onRequestSuccess updates the owner instead. For a banner
 * it stores the result code and announces the ad. For a splash load it records where the material
 * came from, then either unzips interactive material or marks the material ready. For an image
 * view it attaches the image and relays the result to a wrapped listener.
 */
package ads.ui;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.work.CommonHelpers;

import com.cloud.hisavana.sdk.api.view.TNativeView;
import com.cloud.hisavana.sdk.common.bean.AdImage;
import com.cloud.hisavana.sdk.common.bean.TaNativeInfo;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.common.athena.AthenaReporter;
import com.cloud.hisavana.sdk.common.http.listener.AdResponseListener;
import com.cloud.hisavana.sdk.AdCallbackHandler;
import com.cloud.hisavana.sdk.AdLoader;
import com.cloud.hisavana.sdk.AdLogger;
import com.cloud.hisavana.sdk.SplashLoadManager;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.cloud.sdk.commonutil.util.ContextProvider;

import utils.AdMaterialUtils;

/**
 * Kind fixes the types of target and payload. 0: TNativeView and TaNativeInfo. 1: ImageView and
 * TaNativeInfo. 2: AdLoader and AdsDTO. 3: AdsDTO and ViewJson. 4: SplashLoadManager and AdsDTO.
 * 5: ImageView and AdResponseListener. A mismatch throws ClassCastException. Only kinds 2 and 4 are
 * constructed; the template styling of kinds 0 and 1, the form file of kind 3 and the VAST kinds (6
 * and any other) are cut, as they need SDK classes absent here.
 */
public final class AdLoadCallback extends AdResponseListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * The kind must match the target and payload types listed above, because each branch casts
     * them without checking.
     */
    public AdLoadCallback(int type, Object target, Object payload) {
        this.kind = type;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Takes the payload before the kind; it fills the same three fields as the other constructor.
     */
    public AdLoadCallback(Object payload, int type, Object target, boolean ignored) {
        this.kind = type;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void onRequestError(TaErrorCode errCode) {
        // A kind with no case here, such as 6, returns without any effect.
        switch (kind) {
            case 0: {
                AdLogger.getInstance().d("ssp", "download Image failed.");
                break;
            }
            case 1: {
                AdLogger.getInstance().d("TNativeView", "download Image failed.");
                break;
            }
            // A banner failure is logged as an error and then handed to the loader's onLoadError,
            // so the loader learns the load ended.
            case 2: {
                String msg = "onRequestError " + errCode;
                AdLogger.getInstance().e("BannerDownload", msg);
                AdLoader adLoader = (AdLoader) target;
                adLoader.onLoadError(errCode);
                break;
            }
            case 3: {
                String msg = "onRequestError " + errCode;
                AdLogger.getInstance().e("ssp", msg);
                break;
            }
            case 4: {
                SplashLoadManager variationConfig;
                AdLogger.getInstance().d("SplashLoadManager", "onRequestError " + errCode.getErrorMessage());
                AdsDTO requestledAdsBean = (AdsDTO) payload;
                // Only interactive ads report the material download, with status 1 for failure;
                // the success path reports 0 for the same ad.
                if (requestledAdsBean.isInteractiveAd()) {
                    AthenaReporter.trackMaterialDownload(requestledAdsBean, 1);
                }
                // The splash manager hears about the failure after the tracking call, whether or
                // not the ad is interactive.
                variationConfig = (SplashLoadManager) target;
                variationConfig.onLoadError(errCode);
                break;
            }
            case 5: {
                AdLogger.getInstance().e("DownLoadRequest", "loadImageView " + errCode);
                // A null wrapped listener means the failure is only logged.
                AdResponseListener listener = (AdResponseListener) payload;
                if (listener != null) {
                    listener.onRequestError(errCode);
                }
                break;
            }
        }
    }

    @Override
    public final void onRequestSuccess(int code, AdImage adImage) {
        // Kinds 0 and 3, and any other kind without a case, ignore success.
        switch (kind) {
            case 1: {
                TaNativeInfo nativeInfo = (TaNativeInfo) payload;
                // A result without a drawable leaves the icon as it is. An existing icon keeps its
                // object and only swaps the drawable.
                if (adImage != null && adImage.getDrawable() != null) {
                    AdLogger.getInstance().d("TNativeView", "download Image Success.");
                    AdImage existImage = nativeInfo.getIconImage();
                    if (existImage != null) {
                        existImage.setDrawable(adImage.getDrawable());
                    } else {
                        nativeInfo.setImage(adImage);
                    }
                }
                break;
            }
            case 2: {
                // The result code is stored on the loader before the static onAdReady receives
                // that loader and the ad from the payload.
                AdLoader adLoader = (AdLoader) target;
                adLoader.setResultCode(code);
                AdLoader.onAdReady(adLoader, (AdsDTO) payload);
                break;
            }
            case 4: {
                SplashLoadManager variationConfig = (SplashLoadManager) target;
                // The code sets the material source: 250 gives 2, and any other code, for example
                // 200, gives 1.
                if (code == 250) {
                    variationConfig.materialSource = 2;
                } else {
                    variationConfig.materialSource = 1;
                }
                // With a null image the source is still recorded, but neither the unzip nor
                // onMaterialReady runs.
                if (adImage != null) {
                    AdsDTO requestedAdsBean = (AdsDTO) payload;
                    if (requestedAdsBean.isInteractiveAd()) {
                        AthenaReporter.trackMaterialDownload(requestedAdsBean, 0);
                        AdsDTO currentAds = requestedAdsBean;
                        // The downloaded file at adImage.getFilePath() is unzipped for the
                        // interactive ad, and completion goes to an AdCallbackHandler built from
                        // this callback with 7.
                        AdMaterialUtils.unzipInteractiveMaterial(currentAds, adImage.getFilePath(), new AdCallbackHandler(this, 7));
                    } else {
                        SplashLoadManager.onMaterialReady(variationConfig);
                    }
                }
                break;
            }
            case 5: {
                AdResponseListener listener = (AdResponseListener) payload;
                // A null image is turned into error 3007 for the wrapped listener; if there is no
                // listener, nothing happens.
                if (adImage == null) {
                    if (listener != null) {
                        listener.onRequestError(new TaErrorCode(3007, "mediaBean == null."));
                        break;
                    }
                } else {
                    // The image is attached to the target view before the listener is told of
                    // success.
                    adImage.attachView((ImageView) target);
                    if (listener != null) {
                        listener.onRequestSuccess(code, adImage);
                    }
                }
                break;
            }
        }
    }
}
