/*
 * Shows the privacy policy page in a WebView added to a container at runtime, with a progress bar
 * that tracks loading and hides when it completes. onDestroy detaches and destroys that WebView.
 */
package com.daldalia.xradio.home.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.daldalia.xradio.R;
import com.daldalia.xradio.activity.BaseTitleActivity;

public class PrivacyActivity extends BaseTitleActivity {
    public LinearLayout webContainer;
    public WebView webView;

    public ProgressBar progressBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        titleView.setText(R.string.privacy_name);
        titleView.setTextSize(18f);
        webContainer = findViewById(R.id.privacy_wb);
        try {
            // A WebView that already exists is reused instead of being created again.
            if (webView == null) {
                // Built on the application context rather than the activity
                webView = new WebView(getApplicationContext());
            }
            webContainer.addView(webView);

            progressBar = findViewById(R.id.privacy_pb);

            // JavaScript is switched on for the policy page; the annotation on the method silences
            // the lint warning about it.
            webView.getSettings().setJavaScriptEnabled(true);
            String privatePolicyUrl = "https://cdn-policy.example/public/agrement/en/policy.html";
            webView.loadUrl(privatePolicyUrl);

            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // The bar hides at 100 and shows again for any lower value, so a reload in the
                    // page brings it back.
                    if (progressBar != null) {
                        progressBar.setProgress(newProgress);
                        if (newProgress == 100) {
                            progressBar.setVisibility(View.GONE);
                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                    super.onProgressChanged(view, newProgress);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is hidden, emptied and removed from its container before destroy(), so it is
        // no longer in the view tree when destroyed.
        if (null != webView) {
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webContainer.removeView(webView);
            webView.destroy();
        }
    }
}
