/*
 * Takes the reply to a token request for a third-party sign-in, stores the token and auth type on
 * the login activity, and opens a browser page for binding with them. The page URL joins a host
 * chosen by DeviceBrand.environment, passed through GslbSdk.getDomain, with the auth type, token,
 * client id and package name. A null reply shows a network-unavailable toast instead. Errors go to
 * the base class and onFinish calls applyThirdPartyToken again for the same auth type, both only
 * while the presenter is attached.
 */
package account.login;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.account2.AccountEncoder;
import app.account.AuthConfigHolder;
import app.config.DeviceBrand;
import app.network.BaseNetCallback;

import com.transsion.gslb.GslbSdk;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.login.view.LoginActivity;
import com.transsion.xuanniao.account.model.data.ApplyTokenRes;

public final class ApplyTokenCallback extends BaseNetCallback {
    public final LoginPresenter presenter;
    
    /**
     * The auth type this request was made for; it is stored on the activity and also put in the
     * URL.
     */
    public final int authType;
    
    public final LoginActivity activity;

    public ApplyTokenCallback(LoginPresenter presenter, LoginActivity activityWeakReference, int authType, LoginActivity activity) {
        super(activityWeakReference, ApplyTokenRes.class);
        this.presenter = presenter;
        this.authType = authType;
        this.activity = activity;
    }


    @Override
    public final void onResult(Object result, String tag) {
        ApplyTokenRes baseData = (ApplyTokenRes) result;
        LoginPresenter loginPresenter = presenter;
        if (!loginPresenter.isAttached()) return;
        loginPresenter.getLoginActivity().dismissDialog();
        if (baseData != null) {
            LoginActivity loginActivity = (LoginActivity) loginPresenter.b;
            String token = baseData.getToken();
            // Chained assignment: the activity's thirdType and the local type both take authType.
            int type = loginActivity.thirdType = authType;
            loginActivity.thirdToken = token;
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                // When isChromeEnabled is false no package is set, so the system picks any app
                // that can view the URL.
                if (AccountEncoder.isChromeEnabled(loginActivity)) {
                    intent.setPackage("com.android.chrome");
                }
                // Environment 1 or 2 selects the test host, 3 the pre host, and any other value
                // the main host.
                int environment = DeviceBrand.environment;
                // Pick the auth host that matches the configured environment
                String host = environment != 1 && environment != 2
                        ? environment == 3 ? "https://pre-auth-account.example" : "https://auth-account.example"
                        : "https://test-auth-account.example";
                // With authType 2, for example, the query reads
                // actionType=0&authType=2&authToken=<token>&clientId=<id>&pkgName=<this app's
                // package>.
                intent.setData(Uri.parse(new StringBuilder().append(GslbSdk.getDomain(host, true))
                        .append("/auth-page/authBind?actionType=0&authType=").append(type).append("&authToken=")
                        .append(token).append("&clientId=").append(AuthConfigHolder.instance.clientId).append("&pkgName=")
                        .append(loginActivity.getPackageName()).toString()));
                loginActivity.startActivity(intent);
            } catch (Exception e) {
                // If no app can handle the intent, startActivity throws ActivityNotFoundException,
                // which lands here and shows the browser-unavailable toast.
                loginActivity.showToast(loginActivity.getString(R.string.xn_browser_unavailable));
                Log.getStackTraceString(e);
            }
        } else {
            // The string comes from the activity given to the constructor, while the toast is
            // shown on the presenter's activity.
            loginPresenter.getLoginActivity().showToast(activity.getString(R.string.xn_net_unavailable));
        }
    }


    @Override
    public final void handleError(BaseData baseData, String tag) {
        if (!presenter.isAttached()) return;
        super.handleError(baseData, tag);
    }

    @Override
    public final void onFinish() {
        LoginPresenter loginPresenter = presenter;
        if (!loginPresenter.isAttached()) return;
        loginPresenter.applyThirdPartyToken(authType);
    }
}
