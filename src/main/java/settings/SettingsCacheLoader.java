/*
 * Serves three unrelated callbacks from one object: reading cached Crashlytics settings JSON from
 * a file, saving an account string when a request succeeds, and reloading a web page once a
 * network transport is available. Each entry point casts source to the type it needs, so calling a
 * method on an instance built with a different type throws ClassCastException. No other state is
 * kept between calls.
 */
package settings;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.text.TextUtils;
import android.util.Log;

import account3.SdkHolder;
import account3.SwitchableDelegate;
import palmaccount.StoreHelper;
import app.crashlytics.CrashlyticsFileStore;
import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.transsion.palmsdk.network.RequestCallback;
import com.transsion.xuanniao.account.help.view.WebViewActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;

import org.json.JSONObject;

import logging.Logger2;
import retrofit2.StandaloneAccountBridge;
import ui.listeners.RetryListener;

/**
 * source holds a different type per entry point: a File for readCachedSettings, an StandaloneAccountBridge for
 * onSuccess, a WebViewActivity for invoke.
 */
public final class SettingsCacheLoader implements RequestCallback, RetryListener {
    public final Object source;

    public SettingsCacheLoader(CrashlyticsFileStore crashlyticsFileStore) {
        // Points at a fixed file name inside the store's Crashlytics directory; the file need not
        // exist yet, since readCachedSettings checks for it.
        this.source = new File((File) crashlyticsFileStore.crashlyticsDir,
                "com.crashlytics.settings.json");
    }

    /**
     * Accepts any object, so the caller must pass the type that the entry point it will use casts
     * to.
     */
    public SettingsCacheLoader(Object obj) {
        this.source = obj;
    }

    /**
     * Returns the parsed settings, or null when the file is missing, unreadable or holds invalid
     * JSON; errors are logged, not thrown.
     */
    public JSONObject readCachedSettings() {
        // Debug-level check; the result is not used.
        Log.isLoggable("FirebaseCrashlytics", 3);
        // Declared outside the try so that finally can close it; it stays null when the file does
        // not exist.
        FileInputStream fileInputStream = null;
        JSONObject jSONObject = null;
        try {
            File file = (File) this.source;
            if (!file.exists()) {
                // Level 2 is Log.VERBOSE, so the missing-file message appears only when verbose
                // logging is enabled.
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
            } else {
                fileInputStream = new FileInputStream(file);
                String k = CommonUtils.streamToString(fileInputStream);
                jSONObject = new JSONObject(k);
            }
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
        } finally {
            CommonUtils.closeOrLog(fileInputStream, "Error while closing settings cache file.");
        }
        return jSONObject;
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        Logger2.Companion.log("callOpenApi errorCode = " + errorCode + ", errorMessage = " + errorMessage);
    }

    @Override
    public void onSuccess(Serializable result) {
        // A result that is not a String throws ClassCastException here.
        String str = (String) result;
        Logger2.Companion.log("callOpenApi onSuccess");
        ((StandaloneAccountBridge) source).getClass();
        // A delegate is built only when the SDK service has a store, which is cast to StoreHelper;
        // without a store the account string is dropped.
        SwitchableDelegate switchableDelegate = SdkHolder.service.store == null ? null : new SwitchableDelegate(((StoreHelper) SdkHolder.service.store).storeManager, SwitchableDelegate.STORE);
        if (switchableDelegate != null) {
            // Saves the raw response string under the key account.
            switchableDelegate.storeString("account", str);
        }
    }

    @Override
    public void invoke() {
        WebViewActivity webViewActivity = (WebViewActivity) source;
        // A null source makes invoke do nothing.
        if (webViewActivity != null) {
            // The service name is Context.CONNECTIVITY_SERVICE.
            ConnectivityManager connectivityManager = (ConnectivityManager) webViewActivity.getApplicationContext().getSystemService("connectivity");
            if (connectivityManager != null) {
                // Reload the page only when a usable network transport is available.
                try {
                    Network activeNetwork = connectivityManager.getActiveNetwork();
                    if (activeNetwork == null) {
                        return;
                    }
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                    if (networkCapabilities == null) {
                        return;
                    }
                    // Accepts Wi-Fi (1), cellular (0), VPN (4) or Ethernet (3); for example, a
                    // network with only Bluetooth transport (2) returns without reloading.
                    if (!networkCapabilities.hasTransport(1) && !networkCapabilities.hasTransport(0) && !networkCapabilities.hasTransport(4) && !networkCapabilities.hasTransport(3)) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // The no-network page is removed only after the transport check has passed.
                webViewActivity.noWifiPage.detach(webViewActivity);
                // Only URLs starting with http are loaded; an empty URL or any other scheme leaves
                // the WebView unchanged.
                if (!TextUtils.isEmpty(webViewActivity.url) && webViewActivity.url.startsWith("http")) {
                    webViewActivity.webView.loadUrl(webViewActivity.url);
                }
            }
        }
    }
}
