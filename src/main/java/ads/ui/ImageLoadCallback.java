/*
 * Receives the main image download for a native ad view and installs it. On success it stores the
 * drawable in the TaNativeInfo, hands the image to the view's media view, and applies the corner
 * rendering of the material style when that style is valid. A failure is only logged.
 */
package ads.ui;

import android.widget.ImageView;

import com.cloud.hisavana.sdk.ad.template.TemplateRenderEnum;
import com.cloud.hisavana.sdk.api.view.TNativeView;
import com.cloud.hisavana.sdk.common.bean.AdImage;
import com.cloud.hisavana.sdk.common.bean.TaNativeInfo;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.common.http.listener.AdResponseListener;
import com.cloud.hisavana.sdk.AdLogger;

public final class ImageLoadCallback extends AdResponseListener {
    public final TaNativeInfo nativeInfo;
    public final ImageView.ScaleType scaleType;
    public final TNativeView nativeView;

    public ImageLoadCallback(TNativeView nativeView, TaNativeInfo nativeInfo, ImageView.ScaleType scaleType) {
        this.nativeView = nativeView;
        this.nativeInfo = nativeInfo;
        this.scaleType = scaleType;
    }

    @Override
    public final void onRequestError(TaErrorCode taErrorCode) {
        AdLogger.getInstance().d("ssp", "download Image failed.");
    }

    @Override
    public final void onRequestSuccess(int i, AdImage adImage) {
        // A result with no drawable is dropped before anything is logged or changed.
        if (adImage == null || adImage.getDrawable() == null) {
            return;
        }
        AdLogger.getInstance().d("ssp", "download Image Success.");
        TaNativeInfo taNativeInfo = this.nativeInfo;
        // An existing image object is kept and only its drawable swapped, so other holders of that
        // AdImage see the new drawable; without one, the downloaded image becomes the main image.
        AdImage existImage = taNativeInfo.getImage();
        if (existImage != null) {
            existImage.setDrawable(adImage.getDrawable());
        } else {
            taNativeInfo.setImage(adImage);
        }
        TNativeView tNativeView = this.nativeView;
        // The style flag passed here is the same one that gates the radius rendering below.
        tNativeView.mediaView.setMediaView(adImage, this.scaleType, taNativeInfo.isMaterialStyleValid());
        if (taNativeInfo.isMaterialStyleValid()) {
            // An unknown style code gives null from findStrategyByCode, and the media view then
            // keeps the image without rounded corners.
            TemplateRenderEnum findStrategyByCode = TemplateRenderEnum.findStrategyByCode(taNativeInfo.getMaterialStyle());
            if (findStrategyByCode != null) {
                findStrategyByCode.renderRadius(tNativeView.mediaView);
            }
        }
    }
}
