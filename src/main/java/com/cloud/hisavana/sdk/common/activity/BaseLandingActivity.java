package com.cloud.hisavana.sdk.common.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cloud.hisavana.sdk.common.athena.AthenaReporter;
import com.cloud.hisavana.sdk.common.bean.WebPageBean;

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
}
