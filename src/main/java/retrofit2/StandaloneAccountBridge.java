package retrofit2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cloud.hisavana.sdk.SdkTaskHolder;
import com.google.gson.Gson;
import com.transsion.palmsdk.PalmAuthParam;
import com.transsion.palmsdk.PalmSdkMarker;
import com.transsion.palmsdk.network.HttpClient;
import com.transsion.xuanniao.account.model.data.Config;

import java.util.HashMap;

import account.SecureStorage;
import account3.SdkHolder;
import broadcast.LocalBroadcaster;
import palmaccount.AccountBridge;
import palmutils.Logger2;
import settings.SettingsCacheLoader;

/**
 * The account bridge the SDK sets up when it runs without the account module: keeps the token
 * pair ("config") and the profile ("account") in the SDK's store, the signed-in flag and refresh
 * time in its preferences, and talks to the account server for profile and token refresh.
 */
public final class StandaloneAccountBridge implements AccountBridge {
    private final PalmAuthParam param;
    private volatile String appId;
    private volatile int serverMode;

    public StandaloneAccountBridge(PalmAuthParam param) {
        this.param = param;
        this.appId = param.getAppid();
        this.serverMode = param.getServerMode();
    }

    private static SecureStorage storage() {
        return (SecureStorage) SdkHolder.state.getStorage();
    }

    private static SharedPreferences prefs() {
        return (SharedPreferences) SdkHolder.state.prefs;
    }

    /** The stored token pair, or null when none is stored (an empty entry counts as none). */
    private static Config config() {
        SecureStorage storage = storage();
        String json = storage != null ? storage.get("config") : null;
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, Config.class);
        } catch (Exception e) {
            return null;
        }
    }

    private static String accessToken() {
        Config config = config();
        return config != null ? config.token : null;
    }

    @Override
    public void setRequest(Context context, int serverMode, String appId) {
        this.serverMode = serverMode;
        this.appId = appId;
    }

    /**
     * Refreshes the token pair with the stored refresh token. The answer comes later to the
     * {@link SdkTaskHolder} callback, which stores the new pair through {@link #f} and tells
     * {@code marker}; so this returns false (nothing is verified yet) unless the request is not
     * needed at all.
     */
    @Override
    public boolean authorize(Context context, String account, PalmSdkMarker marker) {
        Config config = config();
        HashMap<String, String> params = new HashMap<>();
        params.put("refresh_token", config != null ? config.refreshToken : "");
        params.put("grant_type", "refresh_token");
        params.put("client_id", appId);
        params.put("scope", param.getScopes());
        HttpClient.getInstance().queryAsync(params, new SdkTaskHolder(context, marker, this, false, 0));
        return false;
    }

    /** Signed in only while the flag is set and a real access token is stored. */
    @Override
    public boolean isSignedIn(Context context) {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.getBoolean("is_logged_in", false) && !TextUtils.isEmpty(accessToken());
    }

    /**
     * The stored profile JSON (null when none). With isRefresh, or when the stored profile lacks
     * the xuanniaoId, the profile is fetched again for later calls.
     */
    @Override
    public String getToken(Context context, boolean isRefresh) {
        SecureStorage storage = storage();
        String account = storage != null ? storage.get("account") : null;
        if (isRefresh || account == null || !account.contains("xuanniaoId")) {
            String token = accessToken();
            if (!TextUtils.isEmpty(token)) {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + token);
                headers.put("Client-ID", appId);
                HttpClient.getInstance().getProfile(headers, new SettingsCacheLoader(this));
            }
        }
        return TextUtils.isEmpty(account) ? null : account;
    }

    /** The access token (null when signed out). */
    @Override
    public String getUserId(Context context) {
        return accessToken();
    }

    /** Stores the profile JSON the auth result carried (null or empty clears it). */
    @Override
    public void logout(Context context, String account) {
        SecureStorage storage = storage();
        if (storage != null) {
            storage.put("account", account == null ? "" : account);
        }
    }

    /** Signs out here: both entries are cleared and the flag is dropped. */
    @Override
    public void removeAccount(Context context, String accountName) {
        SecureStorage storage = storage();
        if (storage != null) {
            storage.put("config", "");
            storage.put("account", "");
        }
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean("is_logged_in", false).apply();
        }
        LocalBroadcaster.getInstance(context).send(new Intent("intent.action.PALM_ID_CHANGE"));
    }

    @Override
    public void saveCredentials(Context context, String token, String refreshToken) {
        f(context, token, refreshToken);
    }

    @Override
    public void reportError(Context context, int errorType, String errorMsg) {
        Logger2.log.info("not logged in: serverMode = " + errorType + ", appid = " + errorMsg);
    }

    /**
     * Stores a new token pair. An empty access token signs out (profile cleared, flag dropped);
     * a real one sets the flag and restarts the refresh clock. Listeners hear of the change.
     */
    public void f(Context context, String accessToken, String refreshToken) {
        Config config = new Config();
        config.token = accessToken;
        config.refreshToken = refreshToken;
        SecureStorage storage = storage();
        SharedPreferences prefs = prefs();
        if (storage != null) {
            storage.put("config", new Gson().toJson(config));
            if (prefs != null) {
                if (TextUtils.isEmpty(accessToken)) {
                    storage.put("account", "");
                    prefs.edit().putBoolean("is_logged_in", false).apply();
                } else {
                    prefs.edit().putBoolean("is_logged_in", true)
                            .putLong("key_refresh_time", System.currentTimeMillis()).apply();
                }
            }
        }
        if (context != null) {
            LocalBroadcaster.getInstance(context).send(new Intent("intent.action.PALM_ID_CHANGE"));
        }
    }
}
