package com.cloud.hisavana.sdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cloud.hisavana.sdk.common.tracking.DownUpPointBean;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.cloud.sdk.commonutil.util.ContextProvider;

/**
 * The splash page's view of the ad it shows: the splash ad and where the user last touched it.
 * A click is reported to the ad's listener and opens the ad's deep link.
 */
public final class SplashResultHolder {
    public AdPlayController splashAd;
    /** The touch of the last click on the ad, or null before any. */
    public DownUpPointBean clickInfo;

    public SplashResultHolder(AdPlayController splashAd) {
        this.splashAd = splashAd;
    }

    /**
     * A click on the shown ad: the listener hears it, the count-down stops, and the ad's deep link
     * opens. Returns whether a page was opened.
     */
    public static boolean handleClick(SplashResultHolder holder, DownUpPointBean clickInfo) {
        AdPlayController splashAd = holder.splashAd;
        if (splashAd == null) {
            AdLogger.getInstance().e("SplashImage", "handleClick splashAd is null");
            return false;
        }
        holder.clickInfo = clickInfo;
        AdsDTO ad = splashAd.getAdsDto();
        if (splashAd.playCallback != null) {
            splashAd.playCallback.onAdClicked();
        } else if (splashAd.listener != null) {
            splashAd.listener.onAdClicked();
            splashAd.listener.notifyAdClick(ad, clickInfo);
        }
        if (splashAd.countTimeView != null) {
            splashAd.countTimeView.cancel();
            splashAd.countTimeView.changeFinishMode();
        }
        String link = ad == null ? null : ad.getDeepLinkUrl();
        if (TextUtils.isEmpty(link)) {
            AdLogger.getInstance().d("SplashImage", "handleClick: the ad has no link");
            return false;
        }
        Context context = splashAd.context != null ? splashAd.context : ContextProvider.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            AdLogger.getInstance().w("SplashImage", "handleClick: nothing opens " + link);
            return false;
        }
    }
}
