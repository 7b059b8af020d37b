/*
 * Handles the response to an auth-token request for PalmPrevActivity. Errors go to the activity's
 * onAuthFailed and to a failure report with the server code. A result becomes a bundle of token
 * JSON, plus the stored account's profile when there is one. A success report is submitted, the
 * bundle is delivered to the activity's pending request if one is still set, and the activity
 * finishes; any exception on that path is reported as code 40104. The appid in every report comes
 * from the auth param held here, not from the activity's request, and onFinish passes the stored
 * key and that param to exchangeCode.
 */
package auth.palm;

import android.os.Bundle;
import android.util.Log;

import ads.util.AccountHolder;
import app.network.BaseNetCallback;
import com.cloud.tornetra.sdk.SdkHelpers;
import com.tornetra.fblibrary.excuter.bidding.BiddingExecutor;
import com.transsion.palmsdk.PalmAuthParam;
import com.transsion.palmsdk.data.PalmAuthRequest;
import com.transsion.xuanniao.account.auth.data.AuthTokenRes;
import com.transsion.xuanniao.account.auth.view.PalmPrevActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.model.data.AccountRes;

import device.DeviceBrand;
import org.json.JSONObject;

public final class PalmPrevAuthCallback extends BaseNetCallback {
    public final PalmPrevActivity activity;
    /**
     * Source of the appid for every report; also passed back to exchangeCode in onFinish.
     */
    public final PalmAuthParam authParam;
    public final String pendingKey;

    /**
     * The first activity receives the callbacks; the second goes to the base constructor with
     * AuthTokenRes.class, the type onResult casts to.
     */
    public PalmPrevAuthCallback(PalmPrevActivity palmPrevActivity, PalmPrevActivity palmPrevActivity2, PalmAuthParam palmAuthParam, String str) {
        super(palmPrevActivity2, AuthTokenRes.class);
        this.activity = palmPrevActivity;
        this.authParam = palmAuthParam;
        this.pendingKey = str;
    }

    @Override
    public final void handleError(BaseData baseData, String str) {
        // Notified before the report is built, so a failure in reporting cannot hide the error
        // from the activity.
        this.activity.onAuthFailed(baseData.code, baseData.message);
        Bundle bundle = new Bundle();
        bundle.putString("appid", this.authParam.getAppid());
        bundle.putString("version", "2.0.0.27_202308161529");
        bundle.putString("ti_s_result", "failure");
        bundle.putInt("errcode", baseData.code);
        BiddingExecutor report = new BiddingExecutor("sdk_auth_result", 7710);
        report.setBundle(bundle);
        report.submit();
    }

    @Override
    public final void onFinish() {
        PalmPrevActivity palmPrevActivity = this.activity;
        String str = this.pendingKey;
        PalmAuthParam palmAuthParam = this.authParam;
        PalmPrevActivity.exchangeCode(palmPrevActivity, str, palmAuthParam);
    }

    @Override
    public final void onResult(Object obj, String str) {
        // If obj is null, the field reads for token_info throw inside the outer try and end in the
        // 40104 path.
        AuthTokenRes authTokenRes = (AuthTokenRes) obj;
        try {
            AccountRes account = AccountHolder.CryptoKeyProvider.getAccount(this.activity);
            Bundle bundle = new Bundle();
            // token_info is filled outside the inner try, so a failure there is reported as an
            // error instead of a success without tokens.
            bundle.putString("token_info", new JSONObject().put("access_token", authTokenRes.accessToken).put("refresh_token", authTokenRes.refreshToken).put("expires_in", authTokenRes.expiresIn).put("open_id", authTokenRes.openId).toString());
            try {
                if (account != null) {
                    bundle.putString("user_info", new JSONObject().put("nickName", account.nickname).put("userName", account.username).put("avatarUrl", account.avatarUrl).toString());
                    // Only the id's hashCode as decimal text is sent, not the id.
                    bundle.putString("linked_id", String.valueOf(account.xuanniaoId.hashCode()));
                    bundle.putString("linked_pkg", this.activity.getPackageName());
                    bundle.putString("linked_bd", DeviceBrand.get());
                }
            } catch (Exception e2) {
                // A failed account field stops filling the account fields, but the result is still
                // delivered with token_info
                Log.w("PalmPrevAuthCallback", "Failed to fill auth result bundle", e2);
            }
            // The report uses a separate bundle, keeping tokens and profile out of it.
            Bundle bundle2 = new Bundle();
            bundle2.putString("appid", this.authParam.getAppid());
            bundle2.putString("version", "2.0.0.27_202308161529");
            bundle2.putString("ti_s_result", "success");
            BiddingExecutor report = new BiddingExecutor("sdk_auth_result", 7710);
            report.setBundle(bundle2);
            report.submit();
            PalmAuthRequest palmAuthRequest = this.activity.palmAuthRequest;
            // The request may already be gone, for example after PalmPrevClickListener cancelled
            // and cleared it; then nothing is delivered but the activity still finishes. Clearing
            // the field after delivery stops a second delivery through it.
            if (palmAuthRequest != null) {
                palmAuthRequest.deliverResult(bundle);
                this.activity.palmAuthRequest = null;
            }
            this.activity.finish();
        } catch (Exception e3) {
            // Any exception from token_info, the reports or delivery lands here with fixed code
            // 40104. This path reports through SdkHelpers.u and leaves the activity open.
            this.activity.onAuthFailed(40104, e3.getMessage());
            Bundle bundle3 = new Bundle();
            bundle3.putString("appid", this.authParam.getAppid());
            bundle3.putString("version", "2.0.0.27_202308161529");
            bundle3.putString("ti_s_result", "failure");
            bundle3.putInt("errcode", 40104);
            SdkHelpers.u("sdk_auth_result", 7710, bundle3);
        }
    }
}
