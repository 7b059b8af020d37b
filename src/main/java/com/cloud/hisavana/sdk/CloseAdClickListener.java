/*
 * Handles a tap on an ad's close control. It debounces the tap through a timestamp kept on the
 * shared AdCloseHandler, then either closes the ad at once or asks the handler to show a close
 * view, keeping a weak reference to the ad and pausing ads that can play.
 */
package com.cloud.hisavana.sdk;

import android.content.Context;
import android.view.View;

import com.cloud.hisavana.sdk.api.view.AdCloseView;
import com.cloud.hisavana.sdk.common.constant.Constants;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;

import java.lang.ref.WeakReference;

public final class CloseAdClickListener implements View.OnClickListener {
    public final AdCloseHandler owner;
    public final Object adObj;
    public final AdsDTO adsDto;
    public final boolean isAdCloseable;
    public final Context context;
    public final AdCloseView closeView;

    public CloseAdClickListener(AdCloseHandler owner, Object obj, AdsDTO dto, boolean isCloseable, Context context, AdCloseView closeView) {
        this.owner = owner;
        this.adObj = obj;
        this.adsDto = dto;
        this.isAdCloseable = isCloseable;
        this.context = context;
        this.closeView = closeView;
    }

    @Override
    public void onClick(View view) {
        AdLogger.getInstance().d("ssp", "registerCloseAd ---- >  " + adObj);
        long now = System.currentTimeMillis();
        // The window lives on the owner, so every listener sharing that owner is debounced
        // together, and taps on different ads within 2000 ms are also dropped.
        if (now - owner.lastClickTime < 2000) {
            //防重复点击
            AdLogger.getInstance().d("ssp", "registerCloseAd ---- > interval time not reached");
            return;
        }
        // The time is recorded before the null check, so a tap with no ad still starts a new
        // window.
        owner.lastClickTime = now;
        if (adObj == null) {
            return;
        }
        // An ad from source 4, or one marked closeable, skips the close view and is closed
        // directly.
        if (adsDto.getSource() == 4 || isAdCloseable) {
            owner.closeAd(adObj);
        } else {
            if (owner.showCloseView(context, adObj, adsDto, closeView)) {
                // A weak reference lets the handler remember the ad without keeping it alive once
                // it is discarded elsewhere.
                owner.closedAdRef = new WeakReference<>(adObj);

                if (adObj instanceof AdPlayController) {
                    if (adsDto.getDisplayRule() == Constants.AdDisplayRule.RU) {
                        //RU形式不暂停
                        return;
                    }
                    ((AdPlayController) adObj).pause();
                }

            }
        }
    }

}
