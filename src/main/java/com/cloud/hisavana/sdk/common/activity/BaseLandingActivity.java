package com.cloud.hisavana.sdk.common.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cloud.hisavana.sdk.common.athena.AthenaReporter;
import com.cloud.hisavana.sdk.common.bean.WebPageBean;
import com.cloud.hisavana.sdk.common.tracking.DownUpPointBean;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;

/**
 * The ad library's landing pages: a web page with a progress bar and a title, whose load is
 * reported once at 50 and once at 100 (WebChromeDispatcher kind 0) and ends with one finish.
 */
public abstract class BaseLandingActivity extends Activity {

    public View progressView;
    public TextView titleView;
    public WebPageBean webPageBean;

    /** No more load events are sent once the page's report has ended. */
    public boolean isFinished;
    public boolean isReached100;
    public boolean isReported50;
    /** The page's own URL failed to load (its error type and code are in webPageBean). */
    public boolean isFailed;

    /**
     * Ends the page's report, once: type 0 after the load reached 100 (its result is already
     * sent), any other type when the page is left before that, which is sent as a "leave" result.
     */
    public void reportFinish(int type) {
        if (isFinished) {
            return;
        }
        isFinished = true;
        WebPageBean bean = webPageBean;
        if (type == 0 || bean == null) {
            return;
        }
        bean.setSpendEndTime(System.currentTimeMillis());
        AthenaReporter.reportWebResult(bean.getWebId(), bean.getUrl(), bean.getTargetUrl(),
                bean.getRedirectType(), "leave", isFailed ? bean.getErrorType() : "leave",
                isFailed ? bean.getErrorCode() : type, bean.getSpendTime());
    }

    @Override
    protected void onDestroy() {
        reportFinish(1);
        super.onDestroy();
    }

    /** An ad's landing URL as the ad gave it and with the click's place filled in. */
    public static final class SplicedResult {
        public final String originalUrl;
        public final String splicedURL;

        public SplicedResult(String originalUrl, String splicedURL) {
            this.originalUrl = originalUrl;
            this.splicedURL = splicedURL;
        }
    }

    /**
     * The ad's click URL with its click macros filled in: the touch's down and up points and the
     * ad view's size from point (left as they are when point is null) and the click id.
     */
    public static SplicedResult buildSplicedResult(DownUpPointBean point, AdsDTO ad) {
        String original = ad == null ? null : ad.getClickUrl();
        if (TextUtils.isEmpty(original)) {
            return new SplicedResult(original, original);
        }
        String spliced = original;
        if (point != null) {
            spliced = spliced.replace("__DOWN_X__", String.valueOf((int) point.downX))
                    .replace("__DOWN_Y__", String.valueOf((int) point.downY))
                    .replace("__UP_X__", String.valueOf((int) point.upX))
                    .replace("__UP_Y__", String.valueOf((int) point.upY))
                    .replace("__WIDTH__", String.valueOf(point.width))
                    .replace("__HEIGHT__", String.valueOf(point.height));
        }
        String clickId = ad.getClickid();
        spliced = spliced.replace("__CLICK_ID__", clickId == null ? "" : clickId);
        return new SplicedResult(original, spliced);
    }
}
