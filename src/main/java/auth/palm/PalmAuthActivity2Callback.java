/*
 * Handles the response to an auth-token request made for PalmAuthActivity2. On a server error it
 * passes the code and message to the activity and submits a failure report carrying that code. On
 * a result it packs the tokens, plus the stored account's profile when one exists, into a bundle.
 * It then submits a success report, hands the bundle to the activity's auth request and finishes
 * the activity; an exception on that path is reported as code 40104 instead. onFinish passes the
 * stored key to the activity's static exchangeCode.
 */
package auth.palm;

import android.os.Bundle;
import android.util.Log;

import ads.util.AccountHolder;
import app.network.BaseNetCallback;
import com.cloud.tornetra.sdk.SdkHelpers;
import com.tornetra.fblibrary.excuter.bidding.BiddingExecutor;
import com.transsion.xuanniao.account.auth.data.AuthTokenRes;
import com.transsion.xuanniao.account.auth.view.PalmAuthActivity2;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.model.data.AccountRes;

import device.DeviceBrand;
import org.json.JSONObject;

public final class PalmAuthActivity2Callback extends BaseNetCallback {
    public final PalmAuthActivity2 activity;
    /**
     * Key handed back to PalmAuthActivity2.exchangeCode when onFinish runs.
     */
    public final String pendingKey;

    /**
     * The first activity is kept for the callbacks; the second goes to the base constructor with
     * AuthTokenRes.class, the type onResult casts its argument to.
     */
    public PalmAuthActivity2Callback(PalmAuthActivity2 palmAuthActivity2, PalmAuthActivity2 palmAuthActivity22, String str) {
        super(palmAuthActivity22, AuthTokenRes.class);
        this.activity = palmAuthActivity2;
        this.pendingKey = str;
    }

    @Override
    public final void handleError(BaseData baseData, String str) {
        // The activity is told first, so it hears of the error even if building or submitting the
        // report below throws.
        this.activity.onRefreshError(baseData.code, baseData.message);
        Bundle bundle = new Bundle();
        bundle.putString("appid", this.activity.authRequest.getAuthParam().getAppid());
        bundle.putString("version", "2.0.0.27_202308161529");
        bundle.putString("ti_s_result", "failure");
        // The server's own code is reported here, whereas the exception path in onResult always
        // reports 40104.
        bundle.putInt("errcode", baseData.code);
        BiddingExecutor report = new BiddingExecutor("sdk_auth_result", 7710);
        report.setBundle(bundle);
        report.submit();
    }

    @Override
    public final void onFinish() {
        PalmAuthActivity2 palmAuthActivity2 = this.activity;
        String str = this.pendingKey;
        PalmAuthActivity2.exchangeCode(palmAuthActivity2, str);
    }

    @Override
    public final void onResult(Object obj, String str) {
        PalmAuthActivity2 palmAuthActivity2 = this.activity;
        // A null obj passes this cast, but reading its fields for token_info then throws inside
        // the outer try and ends in the 40104 path.
        AuthTokenRes authTokenRes = (AuthTokenRes) obj;
        try {
            // The stored account may be null; then the bundle carries token_info only.
            AccountRes account = AccountHolder.CryptoKeyProvider.getAccount(palmAuthActivity2);
            Bundle bundle = new Bundle();
            // token_info is filled outside the inner try, so a failure there is reported as an
            // error instead of a success without tokens.
            bundle.putString("token_info", new JSONObject().put("access_token", authTokenRes.accessToken).put("refresh_token", authTokenRes.refreshToken).put("expires_in", authTokenRes.expiresIn).put("open_id", authTokenRes.openId).toString());
            try {
                if (account != null) {
                    bundle.putString("user_info", new JSONObject().put("nickName", account.nickname).put("userName", account.username).put("avatarUrl", account.avatarUrl).toString());
                    // Only the id's hashCode, as decimal text, is sent, not the id itself.
                    bundle.putString("linked_id", String.valueOf(account.xuanniaoId.hashCode()));
                    bundle.putString("linked_pkg", palmAuthActivity2.getPackageName());
                    bundle.putString("linked_bd", DeviceBrand.get());
                }
            } catch (Exception e2) {
                // A failed account field stops filling the account fields, but the result is still
                // delivered with token_info
                Log.getStackTraceString(e2);
            }
            // The report gets its own bundle, so no token or profile values go into it.
            Bundle bundle2 = new Bundle();
            bundle2.putString("appid", this.activity.authRequest.getAuthParam().getAppid());
            bundle2.putString("version", "2.0.0.27_202308161529");
            bundle2.putString("ti_s_result", "success");
            BiddingExecutor report = new BiddingExecutor("sdk_auth_result", 7710);
            report.setBundle(bundle2);
            report.submit();
            // Delivery comes after the success report; if delivery or finish throws, the catch
            // below also submits a failure report, so both reports are sent.
            this.activity.authRequest.deliverResult(bundle);
            this.activity.finish();
        } catch (Exception e3) {
            // Any exception from token_info, the reports or delivery lands here with fixed code
            // 40104. This path reports through SdkHelpers.u and leaves the activity open.
            this.activity.onRefreshError(40104, e3.getMessage());
            Bundle bundle3 = new Bundle();
            bundle3.putString("appid", this.activity.authRequest.getAuthParam().getAppid());
            bundle3.putString("version", "2.0.0.27_202308161529");
            bundle3.putString("ti_s_result", "failure");
            bundle3.putInt("errcode", 40104);
            SdkHelpers.u("sdk_auth_result", 7710, bundle3);
        }
    }
}
