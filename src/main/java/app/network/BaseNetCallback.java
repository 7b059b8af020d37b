/*
 * Handles OkHttp replies for account API calls and reports each outcome by posting a runnable to
 * the main-looper handler in MainHandlerHolder. A successful body is parsed into responseClass.
 * When the URL contains one of encryptedPaths, the body is instead read as EncryptRes, its
 * signature is checked, it is decrypted with cryptoKeys and checked again before parsing. HTTP 400
 * codes 400301 and 400302 and HTTP 401 lead to applyKey, a stored clock offset or refreshToken;
 * the first and last send blocking requests through NetWorkProxy.postSync on the calling thread
 * and then post a token-refresh runnable. A dispatch is dropped whenever isActive is false.
 */
package app.network;

import account.mvp.callback.ExecuteRunnable;
import account.mvp.callback.LoginTimeoutRunnable;
import account.mvp.callback.NotifyDataRunnable;
import account.mvp.callback.NotifyObjectRunnable;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.text.TextUtils;

import com.cloud.hisavana.sdk.SdkTaskHolder;
import com.google.gson.Gson;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.model.data.ApplyKeyReq;
import com.transsion.xuanniao.account.model.data.CloudConfigRes;
import com.transsion.xuanniao.account.model.data.Config;
import com.transsion.xuanniao.account.model.data.EncryptRes;
import com.transsion.xuanniao.account.model.data.LoginRes;

import ads.util.AccountHolder;

import app.account2.AccountEncoder;
import app.tls.NetworkErrorReporter;

import crypto.KeyMaterial;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.internal.connection.RealCall;

public abstract class BaseNetCallback implements Callback {

    /**
     * Used for string resources, preferences, connectivity and liveness; a null context makes
     * isActive false, so nothing is dispatched.
     */
    public final Context context;

    /**
     * Gson target type for successful bodies, whether plain or decrypted.
     */
    public final Class responseClass;

    /**
     * Counts refreshToken calls on this instance; once it reaches 3, further calls return at once,
     * and nothing in this class resets it.
     */
    public int refreshCount = 0;

    /**
     * Counts 400302 replies; on the second one an error is dispatched as well, and the count goes
     * back to 0.
     */
    public int timeDiffRetryCount = 0;

    // Paths whose responses are signed and encrypted
    public static final ArrayList<String> encryptedPaths = new ArrayList<>();

    /**
     * Keys for decrypting encrypted-path replies; onResponse reads its name, so it has to be set
     * before such a reply arrives, or the exception that follows becomes an error dispatch.
     */
    public KeyMaterial cryptoKeys;

    public String apiPath;

    static {
        // Each entry is matched with contains against the full request URL, so any URL holding one
        // of these strings is treated as encrypted.
        encryptedPaths.add("/sdk/login/login-by-password-with-captcha-crypt");
        encryptedPaths.add("/sdk/account/get-profile-crypt");
        encryptedPaths.add("/sdk/account/update-profile-crypt");
        encryptedPaths.add("/sdk/account/bind-phone-email-crypt");
        encryptedPaths.add("/app/address/list-crypt");
        encryptedPaths.add("/app/address/new-crypt");
        encryptedPaths.add("/app/address/update-crypt");
        encryptedPaths.add("/sdk/login/login-by-third-crypt");
        encryptedPaths.add("/sdk/password/new-crypt");
        encryptedPaths.add("/sdk/password/reset-crypt");
        encryptedPaths.add("/sdk/password/change-crypt");
        encryptedPaths.add("/sdk/password/verify-crypt");
        encryptedPaths.add("/sdk/verification/verify-code-crypt");
        encryptedPaths.add("/client/token-crypt");
    }

    public BaseNetCallback(Context context, Class responseClass) {
        this.responseClass = responseClass;
        this.context = context;
    }

    public BaseNetCallback(Context context, Class responseClass, String apiPath) {
        this.apiPath = apiPath;
        this.responseClass = responseClass;
        this.context = context;
    }

    /**
     * 解析结果
     *
     * @param data    解析结果
     * @param message 错误信息
     */
    public abstract void onResult(Object data, String message);

    /**
     * 请求结束
     */
    public abstract void onFinish();

    /**
     * Transport failures become code 1 errors: a timeout gets the timeout text, and every other
     * IOException gets the network-unavailable text.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        BaseData data = new BaseData();
        if (e instanceof SocketTimeoutException) {
            data.code = 1;
            data.message = context.getString(R.string.xn_request_timeout);
            dispatchError(data);
        } else {
            data.code = 1;
            data.message = context.getString(R.string.xn_net_unavailable);
            dispatchError(data);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        int httpCode = response.code();
        try {
            if (response.isSuccessful()) {
                // The body can be read only once; every branch below works from this string.
                String string = response.body().string();
                // An empty body counts as success with null data and is not parsed.
                if (string == null || "".equals(string)) {
                    dispatchSuccess(null);
                    return;
                }

                {
                    boolean is_encrypted_api = false;
                    Gson gson = new Gson();
                    String requestUrl = call.request().url().toString();
                    // The first matching path is enough to mark the reply as encrypted.
                    for (String ep : encryptedPaths) {
                        if (requestUrl.contains(ep)) {
                            is_encrypted_api = true;
                            break;
                        }
                    }
                    if (!is_encrypted_api) {
                        dispatchSuccess(gson.fromJson(string, responseClass));
                        return;
                    }

                    EncryptRes encryptRes = gson.fromJson(string, EncryptRes.class);
                    // On a bad signature the raw body is parsed as BaseData, so the server code is
                    // kept while the message is replaced by the generic text.
                    if (!encryptRes.checkSign()) {
                        BaseData exception = gson.fromJson(string, BaseData.class);
                        exception.message = context.getString(R.string.xn_net_unavailable);
                        dispatchError(exception);
                        return;
                    }

                    // From here on, string holds the decrypted JSON, and both branches below parse
                    // that instead of the raw body.
                    string = encryptRes.dataJson(cryptoKeys);

                    // isSafe receives the decrypted JSON and the key name; only a pass yields
                    // success data.
                    if (encryptRes.isSafe(string, this.cryptoKeys.name)) {
                        dispatchSuccess(gson.fromJson(string, responseClass));
                    } else {
                        BaseData exception = gson.fromJson(string, BaseData.class);
                        exception.message = context.getString(R.string.xn_net_unavailable);
                        dispatchError(exception);
                    }
                }
            } else { // 做一些错误处理
                if (httpCode == 400) {
                    String string = response.body().string();
                    BaseData exception = new Gson().fromJson(string, BaseData.class);
                    // 400301 runs applyKey, which posts a token-refresh runnable if the key
                    // request succeeds.
                    if (exception.code == 400301) {
                        applyKey();
                    } else if (exception.code == 400302) {
                        if (exception.errorExtend != null) {
                            timeDiffRetryCount++;
                            long remoteTime = exception.errorExtend.currentTime;
                            long localTime = System.currentTimeMillis();
                            // The offset is server time minus local time in ms. For example,
                            // server 1000500 and local 1000000 give 500, which is stored as 0 if
                            // 500 is within CloudConfigRes.getValidPeriod, and as 500 otherwise.
                            long timeDiff = remoteTime - localTime;
                            if (Math.abs(timeDiff) <= CloudConfigRes.getValidPeriod(context)) {
                                timeDiff = 0;
                            }
                            // The edit is opened by ensureEditor, filled through getEditor and
                            // finished by applyEdits, and the three calls keep that order.
                            SdkTaskHolder spUtils = SdkTaskHolder.fromContext(context);
                            spUtils.ensureEditor();
                            ((SharedPreferences.Editor) spUtils.getEditor()).putLong("key_time_diff", timeDiff);
                            spUtils.applyEdits();
                            // A token-refresh runnable is posted on every 400302 that carries
                            // errorExtend; on the second such reply an error follows it.
                            dispatchTokenRefresh();
                            if (timeDiffRetryCount > 1) {
                                exception.message = context.getString(R.string.xn_net_unavailable);
                                dispatchError(exception);
                                timeDiffRetryCount = 0;
                            }
                        }
                    } else {
                        // Any other 400 business code is passed on unchanged, keeping the server's
                        // own message.
                        dispatchError(exception);
                    }
                } else if (httpCode == 401) {
                    // Reading the body consumes it before the blocking refreshToken call; its
                    // content is not used.
                    String string = response.body().string();
                    refreshToken();
                } else {
                    String string = response.body().string();
                    // Other HTTP statuses keep the server code from the body but replace the
                    // message with the generic text.
                    BaseData exception = new Gson().fromJson(string, BaseData.class);
                    exception.message = context.getString(R.string.xn_net_unavailable);
                    dispatchError(exception);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            BaseData exception = new BaseData();
            exception.code = httpCode;
            exception.message = context.getString(R.string.xn_net_unavailable);
            dispatchError(exception);
            e.getMessage();
        }

    }

    /**
     * Posting to the main looper moves delivery off the thread that called onResponse; nothing is
     * posted once isActive is false.
     */
    public final void dispatchSuccess(Object value) {
        if (!isActive()) {
            return;
        }
        ((Handler) MainHandlerHolder.mainHandler.trace).post(new NotifyObjectRunnable(this, value));
    }

    public final void dispatchError(BaseData exception) {
        if (!isActive()) {
            return;
        }
        ((Handler) MainHandlerHolder.mainHandler.trace).post(new NotifyDataRunnable(this, exception));
    }

    /**
     * Contexts that are not activities always count as active; only a null context or a finishing
     * BaseActivity stops dispatches.
     */
    public final boolean isActive() {
        if (this.context == null) {
            return false;
        } else if (this.context instanceof BaseActivity
                && ((BaseActivity) this.context).isFinishing()) {
            return false;
        } else {
            return true;
        }
    }

    public final void dispatchTokenRefresh() {
        if (!isActive()) {
            return;
        }
        ((Handler) MainHandlerHolder.mainHandler.trace).post(new ExecuteRunnable(this));
    }

    /**
     * httpCode is not read. A BaseActivity's dialog is dismissed, and a toast appears only when
     * data.message is non-empty; the toast shows the fixed network-unavailable string rather than
     * that message.
     */
    public void handleError(BaseData data, String httpCode) {
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            activity.dismissDialog();
            if (!TextUtils.isEmpty(data.message)) {
                activity.showToast(activity.getString(R.string.xn_net_unavailable));
            }
        }
    }

    // 申请key,用于加解密
    public final void applyKey() {
        // This blocks on a network call, so it runs on whatever thread invoked it, here the one
        // delivering onResponse.
        ApplyKeyReq req = new ApplyKeyReq();
        req.publicKey1061 = AccountHolder.cryptoKeyProvider.getPublicKey(context);
        // Without a public key no request is sent, and an error with code 400 is dispatched
        // instead.
        if (req.publicKey1061 == null) {
            BaseData exception = new BaseData();
            exception.code = 400;
            exception.message = context.getString(R.string.xn_net_unavailable);
            dispatchError(exception);
            return;
        }
        req.keyId = AccountHolder.cryptoKeyProvider.getKeyId(context);
        req.deviceId = AccountEncoder
                .getDeviceId(context);
        Response response = null;
        // The network counts as usable only if the active network has a Wi-Fi, cellular, Ethernet
        // or VPN transport; a missing manager, no active network or an exception leaves this
        // false.
        boolean network_available = false;
        ConnectivityManager manager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            try {
                Network n = manager.getActiveNetwork();
                NetworkCapabilities nc;
                if (n != null) {
                    nc = manager.getNetworkCapabilities(n);
                } else {
                    nc = null;
                }
                if (nc != null) {
                    boolean wifi = nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                    boolean cellular = nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                    boolean ethernet = nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                    boolean vpn = nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                    network_available = wifi || cellular || ethernet || vpn;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (network_available) {
            response = NetWorkProxy.postSync(context,
                    AccountEncoder.buildAccountUrl("/sdk/config/apply-key"), req);
        } else if (context instanceof Activity) {
            NetworkErrorReporter.instance.showNetworkError(context);
        }

        try {
            // Success closes the response and posts a token-refresh runnable, 400 parses and
            // dispatches the server error, and other statuses are closed with no dispatch.
            if (response.isSuccessful()) {
                response.close();
                dispatchTokenRefresh();
            } else if (response.code() == 400) {
                String str = response.body().string();
                BaseData exception = new Gson().fromJson(str, BaseData.class);
                dispatchError(exception);
            } else {
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            BaseData exception = new BaseData();
            exception.code = response != null ? response.code() : 1;
            exception.message = context.getString(R.string.xn_net_unavailable);
            dispatchError(exception);
            e.getMessage();
        }

    }

    /**
     * 刷新token
     */
    public final void refreshToken() {
        // Refresh attempts are capped at 3 per instance: counts 0, 1 and 2 proceed, and the fourth
        // call returns without sending.
        if (this.refreshCount >= 3)
            return;
        this.refreshCount++;
        HashMap<String, String> params = new HashMap<>();
        // The config is reloaded through loadConfig first; if none is returned, an empty refresh
        // token is sent.
        AccountHolder.cryptoKeyProvider.loadConfig(context);
        Config config = AccountHolder.cryptoKeyProvider.getConfig();
        params.put("refreshToken", config != null ? config.refreshToken : "");

        Response response = null;
        boolean network_available = false;
        // This uses the same transport test as applyKey, guarded here by a null check on context.
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                try {
                    Network n = manager.getActiveNetwork();
                    NetworkCapabilities nc;
                    if (n != null) {
                        nc = manager.getNetworkCapabilities(n);
                    } else {
                        nc = null;
                    }
                    if (nc != null) {
                        boolean wifi = nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                        boolean cellular = nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                        boolean ethernet = nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                        boolean vpn = nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                        network_available = wifi || cellular || ethernet || vpn;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (network_available) {
            response = NetWorkProxy
                    .postSync(context, AccountEncoder.buildAccountUrl("/sdk/login/refresh-token"), params);
        } else if (context instanceof Activity) {
            NetworkErrorReporter.instance.showNetworkError(context);
        }

        try {
            // On success the new tokens are saved, the refresh time in ms is stored under
            // key_refresh_time, and a token-refresh runnable is posted.
            if (response.isSuccessful()) {
                String str = response.body().string();
                LoginRes.SdkToken token = new Gson().fromJson(str, LoginRes.SdkToken.class);
                AccountHolder.cryptoKeyProvider.saveToken(
                        context, token.accessToken, token.refreshToken);
                SdkTaskHolder spUtil = SdkTaskHolder.fromContext(context);
                long currentTimeMillis = System.currentTimeMillis();
                spUtil.ensureEditor();
                ((SharedPreferences.Editor) spUtil.getEditor()).putLong("key_refresh_time", currentTimeMillis);
                spUtil.applyEdits();
                dispatchTokenRefresh();
            } else {
                if (response.code() == 400) {
                    String str = response.body().string();
                    BaseData exception = new Gson().fromJson(str, BaseData.class);
                    // Business code 400006 posts a LoginTimeoutRunnable instead of an error, other
                    // 400 codes are dispatched as errors, and statuses other than 400 are closed
                    // silently.
                    if (exception.code == 400006) {
                        ((Handler) MainHandlerHolder.mainHandler.trace)
                                .post(new LoginTimeoutRunnable(this));
                    } else {
                        dispatchError(exception);
                    }
                } else {
                    response.close();
                }
            }
        } catch (Exception e) {
            // A null response, from being offline or from postSync catching an exception, lands
            // here as code 1, as in applyKey.
            e.printStackTrace();
            BaseData exception = new BaseData();
            exception.code = response != null ? response.code() : 1;
            exception.message = context.getString(R.string.xn_net_unavailable);
            dispatchError(exception);
            e.getMessage();
        }
    }

}
