/*
 * Shows a web page whose URL and title arrive as intent extras, and lets that page's JavaScript
 * call native features. initView builds a WebView inside webContainer, sets it up, loads the URL
 * and installs two clients: one drives progressBar, the other keeps same-host http(s) navigation
 * inside the view and hands every other link to the system. Page script reaches the
 * @JavascriptInterface methods through the global object "android": clipboard copy, play/pause
 * analytics, show details, login and the record page. Play/pause analytics go through a network
 * request whose callback holds the activity weakly. onDestroy detaches and destroys the WebView.
 */
package com.daldalia.xradio.home.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.daldalia.xradio.R;
import com.daldalia.xradio.account.FmUserInfo;
import com.daldalia.xradio.activity.BaseTitleActivity;
import com.daldalia.xradio.analytics.AnalyticsInfo;
import com.daldalia.xradio.api.ApiCallback;
import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.shows.activity.ShowDetailNewActivity;
import com.daldalia.xradio.ugc.activity.RecordListActivity;
import com.transsion.bean.LiveStreamInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import unnamed.JsonUtils;
import unnamed.AccountManager;
import unnamed.AnalyticsManager;
import unnamed.AnalyticsPageCode;
import unnamed.ApiResponse;
import unnamed.ApiUrls;
import unnamed.AppEventBus;
import unnamed.HttpClient;
import unnamed.LogUtils2;
import unnamed.LoginResultEvent;
import unnamed.RequestIdGenerator;
import unnamed.ToastUtils;
import unnamed.UrlParser;

public class FeedbackActivity extends BaseTitleActivity {


    /**
     * Created in initView with the application context rather than the activity, then added to
     * webContainer; onDestroy removes and destroys it.
     */
    public WebView webView;
    public LinearLayout webContainer;
    public ProgressBar progressBar;

    /**
     * Kept so the login flow can hand the same title to the reopened activity and to the web-page
     * analytics report.
     */
    public String feedbackTitle;


    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        // Without a launching intent nothing is built and webView stays null, which onDestroy
        // checks before its cleanup.
        if (getIntent() != null) {
            feedbackTitle = getIntent().getStringExtra("home_feedback_title");
            String url = getIntent().getStringExtra("home_feedback_url");
            LogUtils2.d("FeedbackActivity", "url =" + url);
            titleView.setText(feedbackTitle);
            webContainer = findViewById(R.id.feedback_wb);
            try {
                if (webView == null) {
                    webView = new WebView(getApplicationContext());
                }
                webContainer.addView(webView);
                progressBar = findViewById(R.id.feedback_pb);
                // Color 0 is fully transparent, so the layout background shows through the page.
                webView.setBackgroundColor(0);
                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setDomStorageEnabled(true);
                //设置加载页面以及页面内控制的缩放比例
                settings.setUseWideViewPort(true);
                //设置web页试图在WebVew中的缩放比例,100为不缩放
                settings.setTextZoom(100);
                settings.setLoadWithOverviewMode(true);
                //MIXED_CONTENT_NEVER_ALLOW 不允许https与http混合请求（默认）
                //MIXED_CONTENT_ALWAYS_ALLOW 允许https与http混合请求
                //MIXED_CONTENT_COMPATIBILITY_MODE https页面也可以请求jpg，png等等格式的图片。
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                //设置支持窗口弹出
                settings.setJavaScriptCanOpenWindowsAutomatically(true);
                webView.loadUrl(url);

                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        if (progressBar != null) {
                            progressBar.setProgress(newProgress);
                            // newProgress runs from 0 to 100. The bar hides only at 100 and
                            // reappears for any lower value, so a later navigation inside the page
                            // shows it again.
                            if (newProgress == 100) {
                                progressBar.setVisibility(View.GONE);
                            } else {
                                progressBar.setVisibility(View.VISIBLE);
                            }
                        }
                        super.onProgressChanged(view, newProgress);
                    }
                });

                webView.setWebViewClient(new WebViewClient() {

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                        LogUtils2.d("FeedbackActivity", "onReceivedError,errorCode:" + error.getErrorCode() + ",errorDescription:" + error.getDescription());
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        LogUtils2.d("FeedbackActivity", "url =" + url);
                        // A link to the same host as the launching URL is loaded in this WebView;
                        // isFeedbackHost compares the hosts case-insensitively. Returning true
                        // stops the WebView from handling it a second time.
                        if ((url.startsWith("http:") || url.startsWith("https:")) && isFeedbackHost(url)) {
                            view.loadUrl(url);
                            return true;
                        }

                        try {
                            String link = null;
                            String newUrl= UrlParser.decode(url);
                            if(newUrl.contains("link=")) {
                                link = newUrl.split("link=")[1];
                            }
                            Uri uri=Uri.parse(newUrl);
                            if (!TextUtils.isEmpty(link)&&link.startsWith("http")){
                                uri=Uri.parse(link);
                            }
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // NEW_TASK makes the handling app open in its own task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (Exception e) {
                            Log.e("FeedbackActivity", e.toString());
                        }

                        // Every URL is intercepted, so the WebView never navigates by itself.
                        return true;//true 拦截 false 不拦截
                    }
                });

                // The activity itself is the bridge object, so each @JavascriptInterface method
                // below is callable from page script as android.methodName(...).
                webView.addJavascriptInterface(this, "android");
            } catch (Exception e) {
                Log.e("FeedbackActivity", e.toString());
            }
        }
    }

    @Override
    public void initData() {

    }

    private boolean isFeedbackHost(String target) {
        String home = getIntent() == null ? null : getIntent().getStringExtra("home_feedback_url");
        if (home == null || target == null) {
            return false;
        }
        String host = Uri.parse(home).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(target).getHost());
    }

    @JavascriptInterface
    public void copyToClipboard(String content) {
        // Copies the page-supplied text as plain text under the label "demo".
        ClipboardManager cm = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
        ClipData textCd = ClipData.newPlainText("demo", content);
        cm.setPrimaryClip(textCd);
    }


    @JavascriptInterface
    public void jsCallAnalyticPlayEposides(String id) {
        requestPlayEvent(true, Integer.parseInt(id), 0);
    }

    @JavascriptInterface
    public void jsCallAnalyticPauseEposides(String id) {
        requestPlayEvent(true, Integer.parseInt(id), 1);
    }

    /**
     * Posts {"albumItemId": id} as JSON with a fresh request id header. The request is tagged with
     * this activity, and the stream info it returns is handed to reportStreamInfo through
     * PlayEventCallback.
     */
    public final void requestPlayEvent(boolean isShows, int albumItemId, int playItemType) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("albumItemId", albumItemId);
        String requestId = RequestIdGenerator.generate();
        HttpClient.post(ApiUrls.PLAY_EVENT_URL)
                .tag(this)
                .upJson(JsonUtils.toJson(requestData))
                .headers("requestid", requestId)
                .execute(new PlayEventCallback(this, isShows, albumItemId, playItemType, this, requestId));
    }

    /**
     * Holds the activity only through a WeakReference, so a pending request does not keep a
     * finished activity alive. If the activity has been collected, the result is dropped.
     */
    public static class PlayEventCallback extends ApiCallback<ResponseData<LiveStreamInfo>> {
        public WeakReference<FeedbackActivity> activityRef;
        public boolean isShows;
        public int albumItemId;
        public int playItemType;

        public PlayEventCallback(Context context, boolean isShows, int albumItemId, int playItemType, FeedbackActivity activity, String requestId) {
            super(context, requestId);
            this.isShows = isShows;
            this.albumItemId = albumItemId;
            this.playItemType = playItemType;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(ApiResponse<ResponseData<LiveStreamInfo>> response) {
            if (activityRef.get() != null) {
                activityRef.get().reportStreamInfo(response, isShows, albumItemId, playItemType);
            }
        }
    }

    /**
     * Returns early when the response has no result. Otherwise it flags the stream as live extra
     * and as a show, builds analytics info with page code "020" for both codes, then reports a
     * play for type 0 and a pause for type 1; any other type reports nothing.
     */
    public final void reportStreamInfo(ApiResponse<ResponseData<LiveStreamInfo>> response, boolean isShows, int albumItemId, int playItemType) {
        if (response.body().getResult() == null) {
            return;
        }

        LiveStreamInfo stream = response.body().getResult();
        stream.setLiveExtra(true);
        stream.setShows(isShows);

        AnalyticsInfo analyticsInfo = AnalyticsPageCode.createInfo(stream, "020", "020");
        if (playItemType == 0) {
            AnalyticsManager.getInstance().reportPlay(analyticsInfo);
        } else if (playItemType == 1) {
            AnalyticsManager.getInstance().reportPause(analyticsInfo,false);
        }
    }

    // 跳转到show详情页面
    @JavascriptInterface
    public void jsCallJumpToShowDetailActivity(String showId) {
        Intent intent = new Intent();
        // The show id from the page is parsed as an int for albumId, so it must be numeric;
        // PAGE_TYPE 6 and root code "020" identify this entry point.
        intent.putExtra("PAGE_TYPE", 6);
        intent.putExtra("albumId", Integer.parseInt(showId));
        intent.putExtra("intent_key_root_from", "020");
        intent.setClass(mContext, ShowDetailNewActivity.class);
        startActivity(intent);
    }


    @JavascriptInterface
    public void jsCallPalmIdLogin(String args) {
        LogUtils2.i("FeedbackActivity", "args = " + args);
        AccountManager.login(this, new AccountManager.LoginCallback() {
            @Override
            public void onSuccess(FmUserInfo fmUserInfo) {
                LogUtils2.i("FeedbackActivity", "authorize onSuccess fmUserInfo =" + fmUserInfo.toString());
                AppEventBus.getDefault().post(new LoginResultEvent(true, fmUserInfo));
                if (!isFeedbackHost(args)) {
                    return;
                }
                String newUrl = args + "&token=" + fmUserInfo.access_token;

                Intent intent = new Intent(FeedbackActivity.this, FeedbackActivity.class);
                intent.putExtra("home_feedback_url", newUrl);
                intent.putExtra("home_feedback_title", feedbackTitle);
                AnalyticsManager.getInstance().reportWebPage(feedbackTitle, "fm_web/" + feedbackTitle);
                startActivity(intent);
                finish();
            }

            @Override
            public void onCancel() {
                AppEventBus.getDefault().post(new LoginResultEvent(false, null));
            }

            @Override
            public void onError(int errorCode, String errMsg) {
                AppEventBus.getDefault().post(new LoginResultEvent(false, null));
                ToastUtils.show(getString(R.string.net_error));
            }
        });
    }

    // 跳录音页面
    @JavascriptInterface
    public void jsCallRecordPage() {
        // A logged-in user goes straight to RecordListActivity. Otherwise login runs first and the
        // page opens only on success; a cancel does nothing, and an error shows a toast.
        if (!AccountManager.isLoggedIn()) {
            AccountManager.login(this, new AccountManager.LoginCallback() {
                @Override
                public void onSuccess(FmUserInfo fmUserInfo) {
                    LogUtils2.i("FeedbackActivity", "authorize onSuccess = " + fmUserInfo.toString());
                    AppEventBus.getDefault().post(new LoginResultEvent(true, fmUserInfo));

                    Intent intent = new Intent(FeedbackActivity.this, RecordListActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(int errorCode, String errMsg) {
                    ToastUtils.show(getString(R.string.net_error));
                }
            });

        } else {
            Intent intent = new Intent(this, RecordListActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {

        // The WebView is hidden, emptied and detached from webContainer before destroy, and all of
        // this happens before super.onDestroy.
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webContainer.removeView(webView);
            webView.destroy();
        }
        super.onDestroy();
    }
}
