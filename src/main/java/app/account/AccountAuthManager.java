/*
 * Runs the account side of an SDK authorization flow and keeps the account session fresh.
 * startAuthorize takes a pending PalmAuthRequest and sends an authorization GET with
 * response_type=code, carrying the saved bearer token; AppHelper receives that reply.
 * exchangeAuthCode trades an authorization code for tokens by posting an encrypted request, and
 * AuthTokenCallback turns the reply into the request's result. refreshLoginToken swaps a refresh
 * token for new tokens synchronously and updates the "AccountPrefs" flags; fetchProfile runs only
 * while those flags say the user is logged in. Saved tokens, config and key material all come from
 * the shared AccountHolder.CryptoKeyProvider.
 */
package app.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cloud.tornetra.sdk.TornetraUtils;
import com.google.gson.Gson;
import com.transsion.palmsdk.PalmAuthParam;
import com.transsion.palmsdk.PalmSdkMarker;
import com.transsion.palmsdk.auth.AuthRequestManager;
import com.transsion.palmsdk.data.PalmAuthRequest;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.auth.data.AuthTokenReq;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.model.data.CommReq;
import com.transsion.xuanniao.account.model.data.Config;
import com.transsion.xuanniao.account.model.data.LoginRes;

import ads.util.AccountHolder;

import app.account2.AccountEncoder;
import app.network.AccountManager;
import app.network.BaseNetCallback;
import app.network.NetRequestSender;
import app.network.NetWorkProxy;
import app.ui.helper.AppHelper;

import crypto.KeyMaterial;

import navigation.NavigationHelper;

import login.OAuthClient;

import token.TokenRefreshListener;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.u0_2;

public final class AccountAuthManager {
  public static AccountAuthManager instance;

  /**
   * Lazily creates the single shared instance. The second null check inside the lock stops two
   * threads that both passed the first check from each creating one.
   */
  public static AccountAuthManager getInstance() {
    if (instance == null) {
      synchronized (AccountAuthManager.class) {
        if (instance == null) {
          instance = new AccountAuthManager();
        }
      }
    }
    return instance;
  }

  /**
   * Looks up the pending request by requestId. With a network present, it copies the request's
   * auth parameters, the given code and grant_type into an AuthTokenReq, encrypts it with the
   * current key material and posts it asynchronously. Errors go to the request itself: 40103 with
   * "network unavailable" when no usable network is found, and 40104 with the exception message if
   * building or sending fails.
   */
  public static void exchangeAuthCode(AccountAuthManager manager, Context context2, String requestId, String code) {
    PalmAuthRequest palmRequest = AuthRequestManager.getInstance(context2).getRequest(requestId);
    // 检查当前是否有可用网络（WiFi / 蜂窝 / VPN / 以太网）
    boolean networkAvailable = false;
    // A null context leaves networkAvailable false, so the call ends in the 40103 error without
    // touching the network.
    if (context2 != null) {
      ConnectivityManager connectivityManager = (ConnectivityManager) context2.getApplicationContext()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
      if (connectivityManager != null) {
        try {
          Network activeNetwork = connectivityManager.getActiveNetwork();
          if (activeNetwork != null) {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            // Only Wi-Fi, cellular, VPN and Ethernet transports count. An active network with any
            // other transport, or with no capabilities, is treated as unavailable.
            networkAvailable = capabilities != null
              && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
              || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
              || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
              || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    if (networkAvailable) {
      // code and grant_type go into the same map, so the setters below read every field from one
      // place; client_id, redirect_uri and scope come straight from the request's auth parameters.
      HashMap<String, String> params = palmRequest.getAuthParam().toParamMap();
      params.put("code", code);
      params.put("grant_type", "authorization_code");
      try {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.b(40L, timeUnit);
        builder.d(40L, timeUnit);
        new OkHttpClient(builder);
        // The callback's onFinish calls this method again with the same manager, context,
        // requestId and code.
        BaseNetCallback callback = new AuthTokenCallback(manager, context2, context2, palmRequest, requestId, code);
        AuthTokenReq req = new AuthTokenReq();
        req.setClientId(params.get("client_id"));
        req.setRedirectUri(params.get("redirect_uri"));
        req.setScope(params.get("scope"));
        req.setCode(params.get("code"));
        req.setGrantType(params.get("grant_type"));
        KeyMaterial keys = AccountHolder.CryptoKeyProvider.getKeyMaterial();
        // The callback holds the same key material that encrypts the body below.
        callback.cryptoKeys = keys;
        Object reqBody = CommReq.generateReq(context2, keys, req);
        NetWorkProxy.postAsync(context2, AccountEncoder.buildAccountUrl("/client/token-crypt"), reqBody, callback);
        return;
      } catch (Exception e) {
        palmRequest.deliverError(40104, e.getMessage());
        Bundle bundle = new Bundle();
        bundle.putString("appid", palmRequest.getAuthParam().getAppid());
        bundle.putString("version", "2.0.0.27_202308161529");
        bundle.putString("ti_s_result", "failure");
        bundle.putInt("errcode", 40104);
        TornetraUtils.executeBiddingWithBundle("sdk_auth_result", 7710, bundle);
        return;
      }
    }
    palmRequest.deliverError(40103, "network unavailable");
  }

  /**
   * 刷新 token
   */
  public static boolean refreshLoginToken(Context context, String tkStr, PalmSdkMarker listener) {
    // A non-empty tkStr is used as the refresh token. Otherwise the saved config is reloaded and
    // its refresh token used, and a missing config gives an empty string. Any non-null listener
    // must be a TokenRefreshListener, because every report casts it.
    AccountManager manager = AccountHolder.CryptoKeyProvider;
    String refreshToken;
    if (tkStr != null && tkStr.length() > 0) {
      refreshToken = tkStr;
    } else {
      manager.loadConfig(context);
      Config config = manager.getConfig();
      refreshToken = config != null ? config.refreshToken : "";
    }
    // With no refresh token the listener gets 40105 "not login" and nothing is sent.
    if (TextUtils.isEmpty(refreshToken)) {
      if (listener != null) {
        ((TokenRefreshListener) listener).logRefreshFailure(40105, "not login");
      }
      return false;
    }
    HashMap params = TornetraUtils.singletonStringMap("refreshToken", refreshToken);
    try {
      String url = AccountEncoder.buildAccountUrl("/sdk/login/refresh-token");
      // The response is read directly from this call, so the method returns only after the server
      // answers or the call throws.
      u0_2 resp = NetWorkProxy.postSync(context, url, params);
      boolean refreshed = false;
      // When k() on the response is true, the new access and refresh tokens are saved,
      // is_logged_in and key_refresh_time are updated, and the listener gets the new access token.
      // This is the only branch that returns true.
      if (resp != null && resp.k()) {
        String jsonStr = resp.g.string();
        LoginRes.SdkToken tk = new Gson().fromJson(jsonStr, LoginRes.SdkToken.class);
        manager.saveToken(context, tk.accessToken, tk.refreshToken);
        SharedPreferences.Editor spEd =
          context.getApplicationContext()
            .getSharedPreferences("AccountPrefs", 0)
            .edit();
        spEd.putBoolean("is_logged_in", true);
        spEd.putLong("key_refresh_time", System.currentTimeMillis());
        // An explicit tkStr marks the refresh as a relogin and, below, opens settings with notify
        // and is_login set. A refresh from the saved token does neither.
        if (!TextUtils.isEmpty(tkStr)) {
          spEd.putBoolean("key_tudc_relogin", true);
        }
        spEd.apply();
        if (!TextUtils.isEmpty(tkStr)) {
          Bundle args = new Bundle();
          args.putBoolean("notify", true);
          args.putBoolean("is_login", true);
          Uri.parse("content:///setting");
          NavigationHelper.openSettings(context, args);
        }
        if (listener != null) {
          String refreshTk = tk.accessToken;
          ((TokenRefreshListener) listener).logRefreshSuccess(refreshTk);
        }
        refreshed = true;
      } else if (resp != null && resp.d == 400) {
        // With field d equal to 400, the body is parsed as BaseData. Code 400006 marks the login
        // as timed out, logs out, opens settings and reports 40105 with the server message. Any
        // other code reports 40104 as "code,message"; for example, code 400012 with message "bad"
        // gives "400012,bad".
        try {
          String jsonStr = resp.g.string();
          BaseData baseData = new Gson().fromJson(jsonStr, BaseData.class);
          if (baseData.code == 400006) {
            SharedPreferences.Editor editor =
              context.getApplicationContext()
                .getSharedPreferences("AccountPrefs", 0)
                .edit();
            editor.putBoolean("is_login_time_out", true);
            editor.putLong("login_time_out", System.currentTimeMillis());
            editor.apply();
            AccountEncoder.logout(context);
            Uri.parse("content:///setting");
            NavigationHelper.openSettings(context, null);
            if (listener != null) {
              String errorMsg = baseData.message;
              ((TokenRefreshListener) listener).logRefreshFailure(40105, errorMsg);
            }
          } else if (listener != null) {
            String error = baseData.code + "," + baseData.message;
            ((TokenRefreshListener) listener).logRefreshFailure(40104, error);
          }
        } catch (Exception e) {
          // A body that fails to parse is only logged; the listener hears nothing and false is
          // returned.
          Log.getStackTraceString(e);
        }
      } else if (resp == null && listener != null) {
        ((TokenRefreshListener) listener).logRefreshFailure(40104, "response is null");
      } else if (resp != null) {
        // Any other non-null response only has its body closed; the listener is not told.
        resp.g.close();
      }
      return refreshed;
    } catch (Exception e) {
      // Exceptions from the request, or from parsing a successful body, end here with 40104
      // carrying the exception message and a false result.
      Log.getStackTraceString(e);
      if (listener != null) {
        String errorMsg = e.getMessage();
        ((TokenRefreshListener) listener).logRefreshFailure(40104, errorMsg);
      }
      return false;
    }
  }

  /**
   * Does nothing unless is_logged_in is set in "AccountPrefs". Otherwise it posts an encrypted
   * get-profile request whose GetProfileCallback saves the returned account and, on finish, calls
   * this method again. Any exception is swallowed.
   */
  public final void fetchProfile(Context context) {
    try {
      if (!context.getApplicationContext()
        .getSharedPreferences("AccountPrefs", 0)
        .getBoolean("is_logged_in", false)) {
        return;
      }
      BaseNetCallback callback =
        new GetProfileCallback(this, context, context);
      NetRequestSender sender = new NetRequestSender(context);
      String path = "/sdk/account/get-profile-crypt";
      KeyMaterial keys = AccountHolder.CryptoKeyProvider.getKeyMaterial();
      // Key material is attached to the callback before the body is encrypted with it, as in
      // exchangeAuthCode.
      callback.cryptoKeys = keys;
      HashMap<String, String> params = new HashMap<>();
      params.put("sign", "sign");
      params.put("enableBase64Img", "1");
      sender.postJson(path,
        CommReq.generateReq(context, keys, params),
        callback);
    } catch (Exception e) {
      e.getMessage();
    }
  }

  /**
   * Does nothing when no request matches requestId. With a network, it sends an authorization GET
   * whose headers carry the saved token, the language and the calling app's id, signature and
   * package. Its query holds the auth parameters plus grant_type and response_type=code. With no
   * network the request gets 40103.
   */
  public final void startAuthorize(Context context, String requestId) {
    PalmAuthRequest request = AuthRequestManager.getInstance(context).getRequest(requestId);
    if (request != null) {
      // 检查当前是否有可用网络（WiFi / 蜂窝 / VPN / 以太网）
      boolean networkAvailable = false;
      if (context != null) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
          .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
          try {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
              NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
              networkAvailable = capabilities != null
                && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
      if (networkAvailable) {
        PalmAuthParam param = request.getAuthParam();
        HashMap<String, String> headers = new HashMap<>();
        StringBuilder tokenBuilder = new StringBuilder();
        tokenBuilder.append("Bearer ");
        AccountManager manager = AccountHolder.CryptoKeyProvider;
        manager.loadConfig(context);
        Config config = manager.getConfig();
        // With no saved config the header is just "Bearer " with an empty token.
        tokenBuilder.append(config != null ? config.token : "");
        headers.put("Authorization", tokenBuilder.toString());
        Resources res = context.getResources();
        // Language comes from the xn_language string resource, or is empty when resources are
        // null.
        headers.put("Language", res != null ? res.getString(R.string.xn_language) : "");
        headers.put("Client-ID", param.getAppid());
        headers.put("AppSign", param.getAppSign());
        headers.put("AppPackage", param.getPkgName());
        HashMap<String, String> queryParams = param.toParamMap();
        queryParams.put("grant_type", "authorization_code");
        queryParams.put("response_type", "code");
        new OAuthClient().sendGetRequest(headers, queryParams, new AppHelper(this, request, context, requestId, param));
        return;
      }
      request.deliverError(40103, "network unavailable");
    }
  }
}
