/*
 * Runs one of three separate jobs chosen by which constructor was used: reporting an ad markup
 * render status, passing two sizes to a bidding activity, or resizing a frame to a ratio. Each
 * constructor fixes type and stores the object the job acts on in target, with the two integers
 * kept in first and second for run to use.
 */
package com.cloud.hisavana.sdk.common.athena;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.cloud.hisavana.sdk.data.bean.request.AdxImpBean;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.tornetra.fblibrary.excuter.bidding.BiddingExecutor;
import com.transsion.ad.bidding.base.AbsBiddingActivity;
import com.transsion.ad.bidding.interstitial.BiddingBuyOutInterstitialActionActivity;

import kotlin.Unit;

import app.compat.Result;
import kotlin.ResultKt;

public final class RenderStatusReporter implements Runnable {
    // 0: adm render report, 1: image size callback, 2: resize the frame to the given ratio
    public final int type;
    public final Object target;
    public final int first;
    public final int second;

    /**
     * The two integers reach handleImageSize as boxed Integers in the same order when run.
     */
    public RenderStatusReporter(AbsBiddingActivity absBiddingActivity, AppCompatImageView appCompatImageView, int i, int i2) {
        this.type = 1;
        this.target = absBiddingActivity;
        this.first = i;
        this.second = i2;
    }

    public RenderStatusReporter(AdsDTO adsDTO, int i, int i2) {
        this.type = 0;
        this.target = adsDTO;
        this.first = i;
        this.second = i2;
    }

    /**
     * Here target is the frame itself, so run works on the frame alone.
     */
    public RenderStatusReporter(BiddingBuyOutInterstitialActionActivity biddingBuyOutInterstitialActionActivity, FrameLayout frameLayout, int i, int i2) {
        this.type = 2;
        this.target = frameLayout;
        this.first = i;
        this.second = i2;
    }

    @Override
    public final void run() {
        int second = this.second;
        int first = this.first;
        Object target = this.target;
        switch (this.type) {
            case 0: {
                AdsDTO adsDTO = (AdsDTO) target;
                // Without an AdsDTO or its impression request nothing is sent, since the trigger,
                // request and code seat ids come from that request.
                if (adsDTO != null && adsDTO.getImpBeanRequest() != null) {
                    Bundle bundle = AthenaReporter.createBundle(null);
                    AdxImpBean impBeanRequest = adsDTO.getImpBeanRequest();
                    bundle.putString("trigger_id", impBeanRequest.triggerId);
                    bundle.putString("request_id", impBeanRequest.requestId);
                    bundle.putString("code_seat_id", impBeanRequest.pmid);
                    bundle.putString("ad_creative_id", adsDTO.getAdCreativeId());
                    bundle.putString("show_id", adsDTO.getUuid());
                    // For this event first is the render status and second the error code.
                    bundle.putInt("adm_render_status", first);
                    bundle.putInt("error_code", second);
                    BiddingExecutor biddingExecutor = new BiddingExecutor("adm_render_process", 8765);
                    biddingExecutor.setBundle(bundle);
                    biddingExecutor.submit();
                }
                return;
            }
            case 1: {
                Integer firstValue = first;
                Integer secondValue = second;
                ((AbsBiddingActivity) target).handleImageSize(firstValue, secondValue);
                return;
            }
            default: {
                View view = (FrameLayout) target;
                int defaultCode = BiddingBuyOutInterstitialActionActivity.defaultCode;
                try {
                    // The new height is the current width times first over second in integer
                    // arithmetic: a 600-pixel-wide frame with 9 and 16 gets 5400 / 16 = 337
                    // pixels. A second of 0 throws ArithmeticException, which the catch absorbs,
                    // leaving the layout unchanged; a frame reporting width 0 gets height 0.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(view.getWidth(),
                            view.getWidth() * first / second);
                    // 17 is Gravity.CENTER.
                    params.gravity = 17;
                    view.setLayoutParams(params);
                    Result.constructor_impl(Unit.INSTANCE);
                } catch (Throwable e) {
                    Result.constructor_impl(ResultKt.createFailure(e));
                }
                return;
            }
        }
    }
}
