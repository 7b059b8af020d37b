/*
 * Opens web pages in an external browser or in an in-app WebView screen, and shows an offline page
 * and a dialog when no network is available. openUrl first tries an ACTION_VIEW intent and falls
 * back to starting this activity with title and url extras. onCreate configures the WebView and
 * loads the url. onResume checks connectivity on every resume and either removes the offline UI,
 * or attaches the NoWifiPage and shows a PromptDialog kept in noNetDialogHelper.primary. onDestroy
 * detaches and destroys the WebView before the superclass runs.
 */
package com.transsion.xuanniao.account.help.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import account.login.ui.ItemMoreClickListener;
import accountui.DialogClickListener;
import app.account.ui2.UrlCopyLongClickListener;
import app.account.ui2.WebViewClientImpl;
import app.account2.AccountEncoder;
import app.analytics3.SoundDownloadingAdTracker;
import app.media.codec.DefaultCodecSelector;
import app.ui2.MultiStateHolder;
import com.cloud.hisavana.sdk.SdkTaskHolder;
import com.cloud.hisavana.sdk.common.activity.WebChromeDispatcher;
import com.transsion.widgetslib.dialog.DialogParams;
import com.transsion.widgetslib.dialog.PromptDialog;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.comm.widget.NoWifiPage;

import settings.SettingsCacheLoader;
import webcompat.ActivityHolder;
import webfeature.RxPlugins;

public class WebViewActivity extends BaseActivity {
    public WebView webView;
    /**
     * Holds the no-network dialog in primary, this activity in secondary and a
     * DefaultCodecSelector in tertiary; it is created lazily in onResume.
     */
    public SdkTaskHolder noNetDialogHelper;
    public String url;
    public ProgressBar progressBar;
    public NoWifiPage noWifiPage;


    /**
     * Any exception while starting the external intent sends the url to this activity instead,
     * with title passed as a string resource id. This includes the case where the Chrome package
     * is forced but nothing can handle the intent.
     */
    public static void openUrl(Context context, int title, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            boolean flag = AccountEncoder.isChromeEnabled(context);
            if (flag) {
                intent.setPackage("com.android.chrome");
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the layout cannot be inflated, the activity closes and the rest of onCreate is
        // skipped.
        try {
            setContentView(R.layout.xn_activity_web_view);
        } catch (Exception e) {
            finish();
            return;
        }
        url = getIntent().getStringExtra("url");
        progressBar = findViewById(R.id.progress_bar);

        // -1 is the default used when the extra is absent, so in that case no title string is set.
        int title = getIntent().getIntExtra("title", -1);
        if (title != -1) {
            getActionBar().setTitle(getString(title));
        }
        getActionBar().setDisplayHomeAsUpEnabled(true);
        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);//开启缩放功能
        webSettings.setDisplayZoomControls(false);
        // Cached copies are used whenever present, even if expired, and the network is used only
        // otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(false);

        //是否允许通过 content URL 访问内容
        webSettings.setAllowContentAccess(false);
        //允许通过file URL通用访问
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // 是否允许通过file url加载的Javascript读取其他的本地文件
        webSettings.setAllowFileAccessFromFileURLs(false);


        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSettings.setDomStorageEnabled(true);
        // Force dark is applied only below API 33 and only when the FORCE_DARK feature check
        // passes. Night mode passes 2, day or undefined passes 0, and any other mode leaves the
        // setting untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (RxPlugins.isFeatureSupported("FORCE_DARK")) {
                int nightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                switch (nightMode) {
                    case Configuration.UI_MODE_NIGHT_YES:
                        ActivityHolder.setForceDark(webView.getSettings(), 2);
                        break;
                    case Configuration.UI_MODE_NIGHT_NO:
                    case Configuration.UI_MODE_NIGHT_UNDEFINED:
                        ActivityHolder.setForceDark(webView.getSettings(), 0);
                        break;
                }
            }
        }

        webView.setWebViewClient(new WebViewClientImpl(this));
        webView.setWebChromeClient(new WebChromeDispatcher(this, 2));
        // Only urls beginning with http, which includes https, are loaded. A null, empty or
        // other-scheme url leaves the page blank.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            webView.loadUrl(url);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public final void onDestroy() {
        // The WebView is detached from its parent before stopLoading, removeAllViews and destroy,
        // and all of this runs before the superclass teardown.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first, and leaves the screen only when there is no
        // earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The network counts as available only if the active network reports Wi-Fi, cellular, VPN
        // or Ethernet transport. A missing service, network or capabilities object leaves the flag
        // false, and so does any exception.
        boolean isavail = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            if (connectivityManager != null) {
                Network network = connectivityManager.getActiveNetwork();
                if (network != null) {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                    if (networkCapabilities != null) {
                        // Connected through Wi-Fi, cellular, VPN or Ethernet
                        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                            isavail = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With a network, the offline page is removed and any existing dialog is dismissed; both
        // objects are kept for reuse.
        if (isavail) {
            if (noWifiPage != null) {
                noWifiPage.detach(this);
            }
            if (noNetDialogHelper != null && noNetDialogHelper.primary != null)
                ((PromptDialog) noNetDialogHelper.primary).dismiss();
        } else {
            // The offline page and its reload handler are created once and reattached on each
            // offline resume.
            if (noWifiPage == null) {
                noWifiPage = new NoWifiPage(this);
                noWifiPage.setReload(new SettingsCacheLoader(this));
            }
            noWifiPage.attach(this);
            if (noNetDialogHelper == null) {
                DefaultCodecSelector selector = new DefaultCodecSelector();
                SdkTaskHolder holder = new SdkTaskHolder(24);
                holder.secondary = this;
                holder.tertiary = selector;
                noNetDialogHelper = holder;
            }
            boolean needShow;
            // needShow is true when no dialog exists yet or the existing one is hidden. A visible
            // dialog is therefore not shown again, and no second event is sent.
            if (noNetDialogHelper.primary != null) {
                needShow = !((PromptDialog) noNetDialogHelper.primary).isShowing();
            } else {
                needShow = true;
            }
            if (needShow) {
                // The isFAQ extra chooses which analytics event name is logged.
                if (getIntent().getBooleanExtra("isFAQ",false)){
                    SoundDownloadingAdTracker.getInstance(this).sendEvent(null, "hc_network_invalid_show");
                }else {
                    SoundDownloadingAdTracker.getInstance(this).sendEvent(null, "pc_network_invalid_show");
                }
                Dialog noNetDialog = (PromptDialog) noNetDialogHelper.primary;
                // On the first offline resume, the dialog is built from the activity stored in
                // secondary, shown, stored in primary, and its note and url views are filled in.
                // Later offline resumes only call show again.
                if (noNetDialog == null) {
                    WebViewActivity activity = (WebViewActivity) noNetDialogHelper.secondary;
                    MultiStateHolder builder = new MultiStateHolder(activity, R.style.dialog_soft_input);
                    builder.setCustomLayoutRes(R.layout.xn_privacy_no_net_dialog);
                    ((DialogParams) builder.extra).title = activity.getString(R.string.xn_no_net);
                    builder.setPositiveButton(activity.getString(R.string.xn_got_it),
                            new DialogClickListener(noNetDialogHelper, 6));
                    Dialog dialog = builder.show();
                    noNetDialogHelper.primary = dialog;
                    ((TextView) dialog.findViewById(R.id.note))
                            .setText(activity.getStringSafe(R.string.xn_privacy_no_net, ""));
                    TextView urlTextView = (TextView) ((PromptDialog) noNetDialogHelper.primary)
                            .findViewById(R.id.urlTextView);
                    // The url view shows the page address, and its click and long-click listeners
                    // each receive the holder and the url.
                    urlTextView.setText(url);
                    urlTextView.setOnClickListener(new ItemMoreClickListener(noNetDialogHelper, 5, url, false));
                    urlTextView.setOnLongClickListener(new UrlCopyLongClickListener(noNetDialogHelper, url));
                } else if (!noNetDialog.isShowing()) {
                    ((PromptDialog) noNetDialogHelper.primary).show();
                }
            }
        }
    }
}
