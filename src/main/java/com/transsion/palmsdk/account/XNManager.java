/*
 * Keeps the signed-in account's state and routes each account call through a replaceable
 * AccountProvider. init builds a default provider over two stores: a KeyValueStore holding the
 * account JSON and a serialized Config with access and refresh tokens, and private
 * SharedPreferences holding the logged-in flag and the last refresh time. Network work goes
 * through ApiClient with callbacks, so fetched accounts and refreshed tokens land in the stores
 * after the calling method has returned. init needs PalmID.appContext set, and until init or
 * setProvider runs each wrapper returns null or false or does nothing.
 */
package com.transsion.palmsdk.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.transsion.palmsdk.PalmAuthParam;
import com.transsion.palmsdk.PalmID;
import com.transsion.palmsdk.data.PalmAuthRequest;
import com.transsion.palmsdk.data.PalmTokenInfo;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.AuthRequestManager;
import unnamed.KeyValueStore;
import unnamed.PalmLog;
import unnamed.RequestCallback;
import unnamed.mz0;
import unnamed.om1;

public class XNManager {

    /**
     * The first two keys index cacheStore and the last two index prefs; saveToken, silentLogout
     * and getTokenLifetime must agree on them.
     */
    public final String accountKey = "account";
    public final String configKey = "config";
    public final String loggedInKey = "is_logged_in";
    public final String refreshTimeKey = "key_refresh_time";
    public KeyValueStore cacheStore;
    public SharedPreferences prefs;

    /**
     * Holder idiom: the JVM initializes InstanceHolder once, on the first getInstance call, so
     * every caller gets the same XNManager.
     */
    public static class InstanceHolder {
        public static XNManager instance = new XNManager();
    }

    public static XNManager getInstance(){
        return InstanceHolder.instance;
    }

    /**
     * Null until init or setProvider runs; every wrapper method below checks it before delegating.
     */
    public AccountProvider handler;

    /**
     * The anonymous provider captures param, so later calls use this app ID and these scopes;
     * calling init again replaces the provider and reopens both stores.
     */
    public void init(PalmAuthParam param) {
        cacheStore = KeyValueStore.getInstance(PalmID.getAppContext());
        prefs = PalmID.getAppContext().getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE);
        handler = new AccountProvider() {

            @Override
            public void onAccountEvent(Context context, String account, int event) {

            }

            @Override
            public String getAccount(Context context, boolean refresh) {
                // Returns the cached value at once; a fetch started below only updates the cache,
                // so this call may still return null or a stale account.
                String account = cacheStore != null ? cacheStore.get(accountKey) : null;
                // A fetch starts on an explicit refresh, on an empty cache, or when the cached
                // text lacks "xuanniaoId", for example after saveToken or silentLogout stores an
                // empty string.
                if(refresh || account == null || !account.contains("xuanniaoId")) {
                    Map<String, String> header = new HashMap<>();
                    Config config = getConfig();
                    // With no stored Config the header becomes "Bearer " with no token.
                    header.put("Authorization", "Bearer " + (config != null ? config.token : ""));
                    header.put("Client-ID", param.getAppid());
                    ApiClient.getInstance().callOpenApi("/openapi/user/get-profile", header, null, new RequestCallback() {
                        @Override
                        public void onError(int i, String s) {
                            // Failures are only logged; the cache keeps its old value.
                            PalmLog.INSTANCE.log("callOpenApi errorCode = " + i + ", errorMessage = " + s);
                        }

                        @Override
                        public void onSuccess(Object o) {
                            String resp = (String) o;
                            PalmLog.INSTANCE.log("callOpenApi onSuccess");
                            // The raw response string becomes the cached account, which the next
                            // getAccount returns.
                            if(cacheStore != null) cacheStore.put(accountKey, resp);
                        }
                    });
                }
                return account;
            }

            @Override
            public void saveAccount(Context context, String account) {
                if(cacheStore != null) cacheStore.put(accountKey, account);
            }

            @Override
            public String getAccessToken(Context context) {
                Config config = getConfig();
                return config != null ? config.token : "";
            }

            @Override
            public void saveToken(Context context, String token, String refToken) {
                // A fresh Config is built, so isKeyUploaded is always stored as false and any
                // earlier value is lost.
                Config config = new Config();
                config.token = token;
                config.refreshToken = refToken;
                if(cacheStore != null) {
                    cacheStore.put(configKey, new mz0().t(config));
                    // An empty or null token means logout: the account is cleared and the flag
                    // goes false; otherwise the flag goes true and the refresh time is stamped,
                    // which getTokenLifetime measures from. Both prefs writes happen only when
                    // cacheStore exists.
                    if(TextUtils.isEmpty(token)){
                        cacheStore.put(accountKey, "");
                        prefs.edit().putBoolean(loggedInKey, false).apply();
                    }else{
                        prefs.edit().putBoolean(loggedInKey, true).putLong(refreshTimeKey, System.currentTimeMillis()).apply();
                    }
                }
                // The change intent is sent even when cacheStore is null and nothing was stored.
                om1.b(context).d(new Intent("intent.action.PALM_ID_CHANGE"));
            }

            @Override
            public boolean isLoggedIn(Context context) {
                // Reads only the preference flag, not whether a token is actually stored.
                return prefs.getBoolean(loggedInKey, false);
            }


            @Override
            public void silentLogout(Context context, boolean isRefreshFailed) {
                PalmLog.INSTANCE.log("silentLogout");
                if(cacheStore != null) {
                    // Both entries become empty strings, which getConfig treats as no Config and
                    // getAccount treats as a cache miss.
                    cacheStore.put(configKey,"");
                    cacheStore.put(accountKey,"");
                }
                prefs.edit().putBoolean(loggedInKey, false).apply();
                om1.b(context).d(new Intent("intent.action.PALM_ID_CHANGE"));
            }

            @Override
            public void getAuthCode(Context context, String url) {
                // Only URLs with a request registered in AuthRequestManager proceed; unknown ones
                // return without a result or error.
                PalmAuthRequest request = AuthRequestManager.getInstance(context).getRequest(url);
                if(request == null) return;
                PalmAuthParam p = request.getAuthParam();
                Map<String, String> header = new HashMap<>();
                Config config = getConfig();
                header.put("Authorization", "Bearer " + (config != null ? config.token : ""));
                header.put("Language", Locale.getDefault().getLanguage());
                header.put("Client-ID", p.getAppid());
                header.put("AppSign", p.getAppSign());
                header.put("AppPackage", p.getPkgName());
                // params is filled from the request's auth param and reused in onSuccess for the
                // token exchange.
                Map<String, String> params = p.toMap();
                params.put("grant_type", "authorization_code");
                params.put("response_type", "code");
                ApiClient.getInstance().getAuthCode(header, params, new RequestCallback() {
                    @Override
                    public void onError(int i, String s) {
                        PalmLog.INSTANCE.log("getAuthCode errorCode = " + i + ", errorMessage = " + s);
                        // Network errors pass straight through to the waiting request with the
                        // server's code and message.
                        request.setException(i, s);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        String resp = (String) o;
                        PalmLog.INSTANCE.log("getAuthCode onSuccess");
                        try {
                            JSONObject obj = new JSONObject(resp);
                            // getString throws when "code" is absent, which the catch turns into
                            // error 40104 with the exception message; an empty code also gets
                            // 40104.
                            String code = obj.getString("code");
                            if(TextUtils.isEmpty(code)){
                                request.setException(40104, "authCode data error");
                            }else {
                                // With reqToken set, the code is exchanged for a token via
                                // ApiClient.getToken and AuthTokenCallback, which receives this
                                // callback; otherwise the code and open_id (empty if absent) go
                                // back to the request as JSON under "token_info".
                                if(p.isReqToken()) {
                                    params.put("code", code);
                                    params.put("grant_type", "authorization_code");
                                    ApiClient.getInstance().getToken(params, new AuthTokenCallback(this));
                                }else{
                                    Bundle data = new Bundle();
                                    data.putString("token_info", new JSONObject().put("auth_code", code).put("open_id", obj.optString("open_id")).toString());
                                    request.setResult(data);
                                }
                            }
                        } catch (Exception e) {
                            PalmLog.INSTANCE.log(Log.getStackTraceString(e));
                            request.setException(40104, e.getMessage());
                        }
                    }
                });
            }

            // Returns null when there is no store or the stored string is empty, such as after
            // silentLogout; callers then fall back to an empty token.
            public Config getConfig(){
                if(cacheStore != null) {
                    String jsonStr = cacheStore.get(configKey);
                    if(!TextUtils.isEmpty(jsonStr)) {
                        return new mz0().k(jsonStr, Config.class);
                    }
                }
                return null;
            }

            // Gets the milliseconds the current token has left, measured from the last stored
            // refresh time, or 0 when it is treated as expired.
            public long getTokenLifetime(Context context){
                // The default holds when there is no token or its payload can't be read; for
                // example a token without a dot makes split(...)[1] throw, and the catch keeps
                // 7,200,000 ms.
                long etime = 1000 * 7200;//开放平台token过期默认7200s
                try {
                    Config config = getConfig();
                    String token = config != null ? config.token : "";
                    if(token != null && token.length() > 0) {
                        // The token is read as a JWT: the second dot-separated part is
                        // base64url-decoded to JSON and the lifetime is exp minus iat in seconds,
                        // e.g. iat 1000 and exp 4600 give 3,600,000 ms.
                        String base64_payload = token.split("\\.")[1];
                        byte[] payloadBytes = Base64.decode(base64_payload, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                        JSONObject payloadObj = new JSONObject(new String(payloadBytes, StandardCharsets.UTF_8));
                        etime = 1000L * (payloadObj.getInt("exp") - payloadObj.getInt("iat"));
                    }
                }catch (Exception e){
                    PalmLog.INSTANCE.log(Log.getStackTraceString(e));
                }
                long ctime = System.currentTimeMillis();
                long ltime = prefs.getLong(refreshTimeKey, 0);
                long time = ctime - ltime;
                // Remaining time is etime minus the time since refresh: with etime 3,600,000 and a
                // refresh 600,000 ms ago this returns 3,000,000. A missing refresh time (0) makes
                // the gap the whole epoch time, and a clock set back makes it negative; both
                // return 0.
                if(time > 0L && time < etime){
                    return etime - time;
                }
                PalmLog.INSTANCE.log("etime = " + etime + ", ltime = " + ltime + ", ctime = " + ctime);
                return 0;
            }

            @Override
            public boolean refreshToken(Context context, String oldToken, PalmID.ResultCallback<String> callback) {
                try{
                    // Every path returns false; the outcome reaches the caller only through
                    // callback.
                    long interval = getTokenLifetime(context);
                    // no request when nothing asks for it and the token stays valid for more than 30 minutes
                    if(callback == null && oldToken == null && interval > 1000 * 30 * 60){
                        return false;
                    }
                    // In every other case a refresh is sent even if the token still has time left,
                    // for example when only a callback was given; 30 minutes is 1,800,000 ms.
                    Map<String, Object> params = new HashMap<>();
                    Config config = getConfig();
                    // Without a stored Config an empty refresh token is sent.
                    params.put("refresh_token", config != null ? config.refreshToken : "");
                    params.put("grant_type", "refresh_token");
                    params.put("client_id", param.getAppid());
                    params.put("scope", param.getScopes());
                    ApiClient.getInstance().refreshToken(params, new RequestCallback() {

                        @Override
                        public void onError(int i, String s) {
                            PalmLog.INSTANCE.log("refreshToken errorCode = " + i + ", errorMessage = " + s);
                            // Error 40055 logs the user out locally before the callback hears of
                            // it; other errors keep the stored tokens.
                            if(i == 40055){
                                silentLogout(context, true);
                            }
                            if(callback != null) callback.onError(i, s);
                        }

                        @Override
                        public void onSuccess(Object o) {
                            PalmTokenInfo tokenInfo = (PalmTokenInfo) o;
                            PalmLog.INSTANCE.log("refreshToken onSuccess");
                            // saveToken stamps the refresh time only when cacheStore exists and
                            // the token is non-empty; the next line stamps it regardless, so
                            // getTokenLifetime restarts from now.
                            saveToken(context, tokenInfo.access_token, tokenInfo.refresh_token);
                            prefs.edit().putLong(refreshTimeKey, System.currentTimeMillis()).apply();
                            if(callback != null) callback.onSuccess(tokenInfo.access_token);
                        }
                    });
                }catch (Exception e){
                    PalmLog.INSTANCE.log(Log.getStackTraceString(e));
                }
                return false;
            }
        };
    }

    public void onAccountEvent(Context context, String account, int event){
        if(handler != null)
            handler.onAccountEvent(context, account, event);
    }

    /**
     * Passes refresh as false, yet the default provider still fetches when the cache is empty or
     * lacks the marker.
     */
    public String getAccount(Context context) {
        if(handler != null)
            return handler.getAccount(context, false);
        else
            return null;
    }

    /**
     * With the default provider, refresh true forces a network fetch, but the return value is
     * still the cached account from before it.
     */
    public String getAccountOrFetch(Context context, boolean refresh) {
        if(handler != null)
            return handler.getAccount(context, refresh);
        else
            return null;
    }

    public String getAccessToken(Context context) {
        if(handler != null)
            return handler.getAccessToken(context);
        else
            return null;
    }

    public boolean isLoggedIn(Context context) {
        if(handler != null)
            return handler.isLoggedIn(context);
        else
            return false;
    }

    public boolean refreshToken(Context context, String oldToken, PalmID.ResultCallback<String> callback) {
        if(handler != null)
            return handler.refreshToken(context, oldToken, callback);
        else
            return false;
    }

    public void saveAccount(Context context, String account) {
        if(handler != null)
            handler.saveAccount(context, account);
    }

    /**
     * Replaces the provider outright; a later init call overwrites it again with the default.
     */
    public void setProvider(AccountProvider provider) {
        this.handler = provider;
    }

    public void saveToken(Context context, String token, String refToken) {
        if(handler != null)
            handler.saveToken(context, token, refToken);
    }

    public void getAuthCode(Context context, String url) {
        if(handler != null)
            handler.getAuthCode(context, url);
    }

    public void silentLogout(Context context, boolean refreshFailed) {
        if(handler != null)
            handler.silentLogout(context, refreshFailed);
    }

    public interface AccountProvider {
        String getAccessToken(Context context);

        boolean refreshToken(Context context, String oldToken, PalmID.ResultCallback<String> callback);

        void saveToken(Context context, String token, String refToken);

        void saveAccount(Context context, String account);

        String getAccount(Context context, boolean refresh);

        void onAccountEvent(Context context, String account, int event);

        boolean isLoggedIn(Context context);

        void silentLogout(Context context, boolean refreshFailed);

        void getAuthCode(Context context, String url);
    }

    /**
     * Stored as the string mz0.t returns, and read back by getConfig through mz0.k.
     */
    public static class Config implements Serializable {
        public String token, refreshToken;
        public boolean isKeyUploaded;
    }
}
