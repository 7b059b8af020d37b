/*
 * Runs the authorization-code step for a pending auth request made by another app. onCreate looks
 * up the request by id and sends the user to LoginActivity when the stored login flag is false;
 * otherwise it shows the layout and calls requestAuthCode with a loading dialog. requestAuthCode
 * and exchangeCode each check for a usable network first, then send through OAuthClient with a
 * callback built around this activity. Results arrive through the RefreshResultListener methods: a
 * refresh success retries without the dialog, a refresh error fails the request, and a login
 * timeout reroutes to login. The failure paths in this class end in onAuthFailed, which delivers
 * the error and finishes.
 */
package com.transsion.xuanniao.account.auth.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.support.v4.media.session.MultiRoleCallback;

import com.cloud.tornetra.sdk.SdkHelpers;
import com.transsion.palmsdk.PalmAuthParam;
import com.transsion.palmsdk.data.PalmAuthRequest;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.login.view.LoginActivity;
import com.transsion.xuanniao.account.model.data.Config;

import ads.util.AccountHolder;

import app.network.AccountManager;

import auth.palm.PalmAuthActivityCallback;

import login.OAuthClient;
import login.RefreshResultListener;

import ui.DialogUtils;

import java.util.HashMap;

public class PalmAuthActivity extends BaseActivity implements RefreshResultListener {
    public OAuthClient presenter;
    public PalmAuthRequest authRequest;
    public boolean isAuthInProgress = false;

    /**
     * Needs authRequest to be set. After the network check, it copies the request's parameter map,
     * adds the code and grant_type, and calls exchangeCodeForToken with a PalmAuthActivityCallback
     * that holds the activity and the code.
     */
    public static void exchangeCode(PalmAuthActivity activity, String code) {
        ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isNetworkAvailable = false;
        try {
            if (cm != null) {
                Network network = cm.getActiveNetwork();
                if (network != null) {
                    NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                    if (capabilities != null) {
                        // Only Wi-Fi, cellular, VPN or Ethernet transport counts. Any other
                        // transport, no active network, or an exception while checking leaves the
                        // flag false.
                        isNetworkAvailable = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isNetworkAvailable) {
            // onAuthFailed finishes the activity, and the return keeps the token call from being
            // made afterward.
            activity.onAuthFailed(40103, "network unavailable");
            return;
        }
        HashMap<String, String> params = activity.authRequest.getAuthParam().toParamMap();
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        try {
            PalmAuthActivityCallback callback = new PalmAuthActivityCallback(activity, activity, code);
            OAuthClient.exchangeCodeForToken(activity, params, callback);
        } catch (Exception e) {
            activity.onAuthFailed(40104, e.getMessage());
            // This class's onAuthFailed does not clear authRequest, so the appid can still be read
            // from it after the failure is delivered.
            Bundle bundle = new Bundle();
            bundle.putString("appid", activity.authRequest.getAuthParam().getAppid());
            bundle.putString("version", "2.0.0.27_202308161529");
            bundle.putString("ti_s_result", "failure");
            bundle.putInt("errcode", 40104);
            // The bundle carries the appid, a fixed version string, the result "failure" and
            // errcode 40104, under the event name sdk_auth_result.
            SdkHelpers.u("sdk_auth_result", 7710, bundle);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String requestId = null;

        // A saved id takes priority over the intent extra, so a recreated activity keeps the
        // request it stored in onSaveInstanceState. The intent is used only when nothing was
        // saved.
        if (savedInstanceState != null) {
            requestId = savedInstanceState.getString("auth_request");
        }
        if (requestId == null) {
            requestId = getIntent().getStringExtra("auth_request");
        }
        authRequest = com.transsion.palmsdk.auth.AuthRequestManager.getInstance(this).getRequest(requestId);
        // Without a request nothing else runs and presenter stays null, which is why onDestroy
        // checks it.
        if (authRequest == null) finish();
        else {
            presenter = new OAuthClient();
            // Stores this activity in presenter.b; onDestroy sets it back to null.
            presenter.b = this;
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE);
            // A missing preference reads as false, which sends the user to login.
            boolean isLoggedIn = sharedPreferences.getBoolean("is_logged_in", false);
            if (!isLoggedIn) {
                Intent loginIntent = new Intent(PalmAuthActivity.this,
                        LoginActivity.class);
                // The login screen receives isFinish, the calling package name as source, and the
                // request id. This activity then finishes without delivering or cancelling the
                // request.
                loginIntent.putExtra("isFinish", true);
                loginIntent.putExtra("source", authRequest.getAuthParam().getPkgName());
                loginIntent.putExtra("auth_request", authRequest.getAuthRequestId());
                startActivity(loginIntent);
                finish();
            } else {
                setContentView(R.layout.xn_activity_palm_auth);
                // Only this first call shows the loading dialog.
                requestAuthCode(true);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (authRequest != null) {
            // The id is written only when a request exists, so the same request can be found again
            // after recreation.
            outState.putString("auth_request", authRequest.getAuthRequestId());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (presenter != null)
            presenter.b = null;
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The loading dialog is dismissed whenever the activity stops, but the request itself is
        // left pending.
        dismissDialog();
    }

    @Override
    public final void applyOrientationAndTheme() {
        // The theme is applied only when the sdk_theme_is_dynamic resource flag is true.
        if(getResources().getBoolean(R.bool.sdk_theme_is_dynamic)){
            DialogUtils.applyTheme(this, R.style.XNTranslucent, R.style.XNTranslucent_xos, R.style.XNTranslucent_itel);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void requestAuthCode(boolean showLoading) {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isNetworkAvailable = false;
        try {
            if (cm != null) {
                Network network = cm.getActiveNetwork();
                if (network != null) {
                    NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                    if (capabilities != null) {
                        isNetworkAvailable = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isNetworkAvailable) {
            onAuthFailed(40103, "network unavailable");
        } else {
            PalmAuthParam authParam = authRequest.getAuthParam();
            HashMap<String, String> headers = new HashMap<>();

            AccountManager accountManager = AccountHolder.accountManager;
            accountManager.load(this);
            Config config = accountManager.getConfig();
            // A missing config still yields a header: "Bearer " followed by an empty token.
            String token = config != null ? config.token : "";
            headers.put("Authorization", "Bearer " + token);
            Resources resources = getResources();
            headers.put("Language", resources != null ? resources.getString(R.string.xn_language) : "");
            headers.put("Client-ID", authParam.getAppid());
            headers.put("AppSign", authParam.getAppSign());
            headers.put("AppPackage", authParam.getPkgName());

            // The query is the auth parameter map plus grant_type and response_type=code. The
            // headers carry the token, the language string, and the calling app's id, signature
            // and package.
            HashMap<String, String> params = authParam.toParamMap();
            params.put("grant_type", "authorization_code");
            params.put("response_type", "code");
            if (showLoading) {
                showDialog(getString(R.string.xn_loading_login));
            }
            // MultiRoleCallback receives this activity and the auth parameters.
            presenter.sendGetRequest(headers, params,
                    new MultiRoleCallback(this, authParam));
        }
    }

    @Override
    public final void onRefreshError(int code, String msg) {
        onAuthFailed(code, msg);
    }

    /**
     * authRequest is not cleared after the error is delivered.
     */
    public final void onAuthFailed(int code, String message) {
        if (authRequest != null) {
            authRequest.deliverError(code, message);
        }
        finish();
    }

    @Override
    public final void onLoginTimeout() {
        // Sends the same three extras as the login redirect in onCreate, then finishes.
        Intent loginIntent = new Intent(PalmAuthActivity.this,
                LoginActivity.class);
        loginIntent.putExtra("isFinish", true);
        loginIntent.putExtra("source", authRequest.getAuthParam().getPkgName());
        loginIntent.putExtra("auth_request", authRequest.getAuthRequestId());
        startActivity(loginIntent);
        finish();
    }

    @Override
    public final void onRefreshSuccess() {
        // After a token refresh, the code request is retried without the loading dialog.
        requestAuthCode(false);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The pending request is cancelled after the default back handling runs, and only if one
        // was found.
        if (authRequest != null)
            authRequest.cancel();
    }
}
