/*
 * Handles the HTTP response of a token refresh request. A successful response is parsed with Gson
 * into LoginRes.SdkToken, the new access and refresh tokens are saved, and the refresh time is
 * stored in preferences. A 400 response whose body code is 400006 marks the login as timed out,
 * logs out and opens navigation, while other 400 bodies, network failures and exceptions report
 * error 40104. Each listener call is guarded by view.g() and goes to view.b cast as a
 * RefreshResultListener.
 */
package login;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.cloud.hisavana.sdk.SdkTaskHolder;
import com.google.gson.Gson;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.model.data.LoginRes;

import java.io.IOException;

import app.account2.AccountEncoder;
import nav.NavigationHelper;
import app.network.BaseNetCallback;
import okhttp3.Call;
import okhttp3.Response;
import ads.util.AccountHolder;

/**
 *  refreshToken网络请求
 */
public final class TokenRefreshCallback extends BaseNetCallback {

    /**
     * Used for token storage, preferences, logout and navigation, apart from the context passed to
     * the base class.
     */
    public final Context appContext;

    /**
     * Its b field must be a RefreshResultListener whenever g() returns true, since every
     * notification casts it.
     */
    public final OAuthClient view;

    public TokenRefreshCallback(OAuthClient view, Context context, Context appContext) {
        super(context, LoginRes.SdkToken.class);
        this.view = view;
        this.appContext = appContext;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        try {
            Log.getStackTraceString(e);
            // The catch below keeps an exception thrown by the listener from escaping onFailure.
            if (this.view.g()) {
                ((RefreshResultListener) this.view.b).onRefreshError(40104, e.getMessage());
            }
        } catch (Exception e2) {
            Log.getStackTraceString(e2);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (response.isSuccessful()) {
                // The body is read once as a string; OkHttp allows only one read of a response
                // body.
                LoginRes.SdkToken loginRes = (LoginRes.SdkToken) new Gson().fromJson(response.body().string(), LoginRes.SdkToken.class);
                AccountHolder.CryptoKeyProvider.saveTokens(this.appContext, loginRes.accessToken, loginRes.refreshToken);
                SdkTaskHolder prefs = SdkTaskHolder.fromContext(this.appContext);
                prefs.drainQueue();
                ((SharedPreferences.Editor) prefs.secondary).putLong("key_refresh_time", System.currentTimeMillis());
                prefs.applyEdits();
                if (this.view.g()) {
                    ((RefreshResultListener) this.view.b).onRefreshSuccess();
                }
            } else if (response.code() == 400) {
                // Only this body code counts as a timeout; any other 400 body reports error 40104.
                if (((BaseData) new Gson().fromJson(response.body().string(), BaseData.class)).code == 400006) {
                    SdkTaskHolder prefs = SdkTaskHolder.fromContext(this.appContext);
                    prefs.drainQueue();
                    ((SharedPreferences.Editor) prefs.secondary).putBoolean("is_login_time_out", true);
                    long currentTimeMillis = System.currentTimeMillis();
                    prefs.drainQueue();
                    ((SharedPreferences.Editor) prefs.secondary).putLong("login_time_out", currentTimeMillis);
                    // The flag and the timestamp are both written before logout, so they are set
                    // by the time onLoginTimeout runs.
                    prefs.applyEdits();
                    // Logout and navigation run even with no listener attached, since the g()
                    // check comes after them.
                    AccountEncoder.logout(this.appContext);
                    Uri.parse("content:///setting");
                    NavigationHelper.open(this.appContext, null);
                    if (this.view.g()) {
                        ((RefreshResultListener) this.view.b).onLoginTimeout();
                        return;
                    }
                    return;
                }
                if (this.view.g()) {
                    ((RefreshResultListener) this.view.b).onRefreshError(40104, "palmid refreshToken error");
                }
            } else {
                // Any other status is closed without notifying the listener.
                response.close();
            }
        } catch (Exception e) {
            // Parse failures and a null body end here and are reported as error 40104.
            Log.getStackTraceString(e);
            if (this.view.g()) {
                ((RefreshResultListener) this.view.b).onRefreshError(40104, "palmid refreshToken error");
            }
        }
    }

    @Override
    public void onResult(Object obj, String str) {
    }

    @Override
    public void onFinish() {
    }
}
