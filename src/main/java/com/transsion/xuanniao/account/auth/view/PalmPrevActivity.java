/*
 * Shows the last signed-in account as a preview before continuing a pending auth request for
 * another app. onCreate looks up the request and redirects to LoginActivity when the stored login
 * flag is false. If an account is cached, it shows that account and fetches a fresh profile; if
 * none is cached, it hands off to PalmAuthActivity. The palmAuthRequest field marks that this
 * screen still holds the request: each hand-off, delivered error or cancel sets it to null, and
 * onStop cancels whatever is still held, so later paths skip a request that is already settled.
 * requestAuthCode and exchangeCode follow the same network check, headers and parameters as
 * PalmAuthActivity, but use their own callback types.
 */
package com.transsion.xuanniao.account.auth.view;

import account.image.save.BitmapSaveTask;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.work.impl.model.KindAction;
import com.google.common.reflect.MultiPurposeHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.tornetra.sdk.SdkHelpers;
import com.transsion.palmsdk.PalmAuthParam;
import com.transsion.palmsdk.data.PalmAuthRequest;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.comm.widget.RoundImageView;
import com.transsion.xuanniao.account.login.view.LoginActivity;
import com.transsion.xuanniao.account.model.data.AccountRes;
import com.transsion.xuanniao.account.model.data.CommReq;
import com.transsion.xuanniao.account.model.data.Config;

import ads.util.AccountHolder;
import ads.util.MediaUtil;

import app.network.AccountManager;
import app.network.NetRequestSender;

import auth.palm.PalmPrevAccountCallback;
import auth.palm.PalmPrevAuthCallback;
import auth.palm.PalmPrevClickListener;

import brand.DeviceBrand;

import login.OAuthClient;
import login.RefreshResultListener;

import ui.DialogUtils;

import java.io.File;
import java.util.HashMap;

public class PalmPrevActivity extends BaseActivity implements RefreshResultListener {

    public PalmAuthRequest palmAuthRequest;
    public OAuthClient presenter;
    public boolean isAuthInProgress = false;
    public static final int STATE_NONE = 0;

    /**
     * The catch block reads the appid from the authParam argument, because onAuthFailed has
     * already set palmAuthRequest to null by then.
     */
    public static void exchangeCode(PalmPrevActivity activity, String code, PalmAuthParam authParam) {
        ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isNetworkAvailable = false;
        try {
            if (cm != null) {
                Network network = cm.getActiveNetwork();
                if (network != null) {
                    NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                    if (capabilities != null) {
                        // Same rule as requestAuthCode: only these four transports count as a
                        // usable network.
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
            // onAuthFailed has already finished the activity, and the return keeps the token call
            // from being made.
            activity.onAuthFailed(40103, "network unavailable");
            return;
        }
        HashMap<String, String> params = authParam.toParamMap();
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        try {
            PalmPrevAuthCallback callback = new PalmPrevAuthCallback(activity, activity, authParam, code);
            OAuthClient.exchangeCodeForToken(activity, params, callback);
        } catch (Exception e) {
            activity.onAuthFailed(40104, e.getMessage());
            Bundle bundle = new Bundle();
            bundle.putString("appid", authParam.getAppid());
            bundle.putString("version", "2.0.0.27_202308161529");
            bundle.putString("ti_s_result", "failure");
            bundle.putInt("errcode", 40104);
            SdkHelpers.u("sdk_auth_result", 7710, bundle);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Here the intent extra comes first, and saved state is read only when the extra is empty.
        // This is the reverse of PalmAuthActivity's order.
        String str = getIntent().getStringExtra("auth_request");
        if (savedInstanceState != null && TextUtils.isEmpty(str)) {
            str = savedInstanceState.getString("auth_request", null);
        }
        palmAuthRequest = com.transsion.palmsdk.auth.AuthRequestManager.getInstance(this).getRequest(str);
        // Without a request the screen closes at once and presenter stays null, hence the null
        // check in onDestroy.
        if (palmAuthRequest == null) finish();
        else {
            presenter = new OAuthClient();
            // Stores this activity in presenter.b; onDestroy sets it back to null.
            presenter.b = this;
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE);
            // A missing preference reads as false, which takes the login branch.
            boolean isLoggedIn = sharedPreferences.getBoolean("is_logged_in", false);
            if (!isLoggedIn) {
                Intent loginIntent = new Intent(PalmPrevActivity.this,
                        LoginActivity.class);
                loginIntent.putExtra("isFinish", true);
                loginIntent.putExtra("source", palmAuthRequest.getAuthParam().getPkgName());
                loginIntent.putExtra("auth_request", palmAuthRequest.getAuthRequestId());
                startActivity(loginIntent);
                // The field is cleared before finish, so onStop does not cancel the request now
                // passed to the login screen.
                palmAuthRequest = null;
                finish();
            } else {
                AccountManager accountManager = AccountHolder.accountManager;
                setContentView(R.layout.xn_activity_palm_prev);

                AccountRes lastLoginAcc = accountManager.getLastAccount(this);

                if (lastLoginAcc != null) {
                    // The cached account is shown right away, before the profile request is sent.
                    showAccount(lastLoginAcc);
                    try {
                        PalmPrevAccountCallback accountCallback = new PalmPrevAccountCallback(this, this, this);
                        NetRequestSender netRequestSender = new NetRequestSender(this);
                        // The callback keeps the key material, and the same keys are used to build
                        // the request below.
                        accountCallback.cryptoKeys = accountManager.getKeyMaterial();
                        HashMap<String, String> paramMap = new HashMap<>();
                        // The body carries sign and enableBase64Img=1. It is built by
                        // CommReq.generateReq and posted as JSON to the get-profile-crypt path,
                        // with the same callback.
                        paramMap.put("sign", "sign");
                        paramMap.put("enableBase64Img", "1");
                        CommReq commReq = (CommReq) CommReq.generateReq(this, accountCallback.cryptoKeys, paramMap);
                        netRequestSender.postJson("/sdk/account/get-profile-crypt", commReq, accountCallback);
                    } catch (Exception exception) {
                        // An exception while building or posting skips the refresh, and the cached
                        // account stays on screen.
                        exception.getMessage();
                    }
                } else {
                    if (palmAuthRequest != null) {
                        // With no cached account, the request goes to PalmAuthActivity by id and
                        // the field is cleared, so onStop here does not cancel it.
                        Intent authIntent = new Intent(PalmPrevActivity.this, PalmAuthActivity.class);
                        authIntent.putExtra("auth_request", palmAuthRequest.getAuthRequestId());
                        startActivity(authIntent);
                        palmAuthRequest = null;
                    }
                    // finish does not return, so the title and click listeners below are still set
                    // on this branch.
                    finish();
                }
                TextView tvTitle = findViewById(R.id.tvTitle);
                // The title is the xn_app_name string passed through DeviceBrand.format.
                tvTitle.setText(DeviceBrand.format(getString(R.string.xn_app_name)));
                // Index 0 is bound to btnLoginNow, 1 to tvSwitchAcc and 2 to btnClose. Each
                // PalmPrevClickListener receives this activity and its index.
                findViewById(R.id.btnLoginNow).setOnClickListener(new PalmPrevClickListener(this, 0));
                findViewById(R.id.tvSwitchAcc).setOnClickListener(new PalmPrevClickListener(this, 1));
                findViewById(R.id.btnClose).setOnClickListener(new PalmPrevClickListener(this, 2));
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (palmAuthRequest != null) {
            // The id is saved only while this screen still holds the request. After a hand-off,
            // cancel or error, nothing is saved.
            outState.putString("auth_request", palmAuthRequest.getAuthRequestId());
        }
    }

    /**
     * The displayed name falls back to username when nickname is empty. The avatar is read from a
     * cached file first; if none decodes, a background thread saves it to that path. When the
     * files dir is null, Glide loads the URL directly instead.
     */
    public final void showAccount(AccountRes accountRes) {

        TextView tvNickname = findViewById(R.id.nickName);

        if (TextUtils.isEmpty(accountRes.nickname)) {
            tvNickname.setText(accountRes.username);
        } else {
            tvNickname.setText(accountRes.nickname);
        }

        RoundImageView ivPortrait = findViewById(R.id.portrait);

        if(getFilesDir()!=null){
            Bitmap bitmap = null;
            String url = accountRes.avatarUrl;
            if (!TextUtils.isEmpty(url) && url.lastIndexOf("/") != -1) {
                if(getFilesDir()!=null){
                    // fileName keeps the leading slash: a URL ending in /a.png gives "/a.png", so
                    // the path ends in avatar//a.png. The save path below is built the same way,
                    // so both paths agree.
                    String fileName = url.substring(url.lastIndexOf("/"));
                    String filePath = MediaUtil.getPicturesDir(this).getAbsolutePath() + "/OriPicture" + "/avatar/" + fileName;
                    try {
                        // decodeFile returns null for a missing or unreadable file, which sends
                        // control to the download branch.
                        bitmap = BitmapFactory.decodeFile(filePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (bitmap == null) {
                MultiPurposeHolder avatarLoadCallback = new MultiPurposeHolder(this, accountRes, ivPortrait);
                String avatarUrl = accountRes.avatarUrl;
                // Without a usable URL, a is called on the holder with null and no thread starts.
                if (TextUtils.isEmpty(avatarUrl) || avatarUrl.lastIndexOf("/") == -1 || getFilesDir() == null) {
                    avatarLoadCallback.a((String) null);
                } else {
                    String fileName = avatarUrl.substring(avatarUrl.lastIndexOf("/"));
                    File avatarFile = new File(MediaUtil.getPicturesDir(this).getAbsolutePath() + "/OriPicture" + "/avatar");
                    // The avatar directory is created before the save task writes into it.
                    if (!avatarFile.exists()) {
                        avatarFile.mkdirs();
                    }
                    String filePath = avatarFile.getPath() + "/" + fileName;
                    // BitmapSaveTask runs on a new thread with the URL, the target path and the
                    // holder built above.
                    new Thread(new BitmapSaveTask(null, avatarUrl, filePath, avatarLoadCallback)).start();
                }
            } else {
                ivPortrait.setImageBitmap(bitmap);
            }
        }else{
            // The default portrait is used as the placeholder, for a null URL, and on error.
            RequestBuilder<Drawable> builder = Glide.with(getApplicationContext()).load(accountRes.avatarUrl);
            builder.apply(new RequestOptions().placeholder(
                    R.drawable.xn_palm_portrait_default).
                    fallback(R.drawable.xn_palm_portrait_default).
                    error(R.drawable.xn_palm_portrait_default)).
                    into(ivPortrait);
        }
    }


    /**
     * Needs palmAuthRequest to be non-null; onRefreshSuccess checks this before calling. It builds
     * the same headers and query as PalmAuthActivity and sends them with a KindAction that holds
     * this activity and the auth parameters.
     */
    public final void requestAuthCode(boolean showLoading) {
        boolean isNetworkAvailable = false;
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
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
            // The return is required because onAuthFailed has cleared palmAuthRequest, which the
            // code below reads.
            return;
        }
        PalmAuthParam authParam = palmAuthRequest.getAuthParam();
        HashMap<String, String> headers = new HashMap<>();
        AccountManager accountManager = AccountHolder.accountManager;
        accountManager.load(this);
        Config systemConfig = accountManager.getConfig();
        // A missing config still yields "Bearer " followed by an empty token.
        String token = systemConfig != null ? systemConfig.token : "";
        headers.put("Authorization", "Bearer " + token);
        Resources resources = getResources();
        headers.put("Language", resources != null ? resources.getString(R.string.xn_language) : "");
        headers.put("Client-ID", authParam.getAppid());
        headers.put("AppSign", authParam.getAppSign());
        headers.put("AppPackage", authParam.getPkgName());
        HashMap<String, String> params = authParam.toParamMap();
        params.put("grant_type", "authorization_code");
        params.put("response_type", "code");
        // Only the first call shows the dialog; onStop dismisses it.
        if (showLoading) {
            showDialog(getString(R.string.xn_loading_login));
        }
        presenter.sendGetRequest(headers, params, new KindAction(this,
                7, authParam, false));
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // presenter can be null when onCreate finished early.
        if (presenter != null)
            presenter.b = null;
    }

    @Override
    public final void onStop() {
        super.onStop();
        dismissDialog();
        // Leaving the foreground ends this screen. Hand-offs null the request first, so a request
        // passed to another activity is not cancelled here.
        if (palmAuthRequest != null) {
            palmAuthRequest.cancel();
            palmAuthRequest = null;
        }
        finish();
    }

    @Override
    public final void applyOrientationAndTheme() {
        if(getResources().getBoolean(R.bool.sdk_theme_is_dynamic)){
            DialogUtils.applyTheme(this, R.style.XNTranslucent, R.style.XNTranslucent_xos, R.style.XNTranslucent_itel);
        }
    }

    @Override
    public final void onLoginTimeout() {
        // Redirects only while the request is still held. The field is cleared before finish, so
        // onStop leaves the handed-off request alone.
        if(palmAuthRequest!=null){
            Intent loginIntent = new Intent(PalmPrevActivity.this,
                    LoginActivity.class);
            loginIntent.putExtra("isFinish", true);
            loginIntent.putExtra("source", palmAuthRequest.getAuthParam().getPkgName());
            loginIntent.putExtra("auth_request", palmAuthRequest.getAuthRequestId());
            startActivity(loginIntent);
            palmAuthRequest = null;
        }
        finish();
    }

    @Override
    public final void onRefreshSuccess() {
        // A retry after a token refresh skips the loading dialog. The request may already be
        // cleared by onStop, onAuthFailed or a hand-off.
        if (palmAuthRequest != null) {
            requestAuthCode(false);
        }
    }

    @Override
    public final void onRefreshError(int code, String msg) {
        // A failed token refresh fails the pending request.
        onAuthFailed(code, msg);
    }

    /**
     * Clearing the field after delivering the error means a later onStop does not also cancel the
     * same request. A second call to onAuthFailed only finishes.
     */
    public final void onAuthFailed(int code, String message) {
        if (palmAuthRequest != null) {
            palmAuthRequest.deliverError(code, message);
            palmAuthRequest = null;
        }
        finish();
    }
}
