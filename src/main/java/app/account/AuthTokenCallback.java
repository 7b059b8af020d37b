/*
 * Turns the reply to an authorization-code exchange into the outcome of a pending PalmAuthRequest.
 * A successful reply is combined with the locally saved account profile into a result bundle,
 * while a server error is passed on with its own code. Both paths report an "sdk_auth_result"
 * event tagged with the requester's app id. When the network call finishes, onFinish runs
 * exchangeAuthCode again with the stored request id and code.
 */
package app.account;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.cloud.tornetra.sdk.TornetraUtils;
import com.tornetra.fblibrary.excuter.bidding.BiddingExecutor;
import com.transsion.palmsdk.data.PalmAuthRequest;
import com.transsion.xuanniao.account.auth.data.AuthTokenRes;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.model.data.AccountRes;

import ads.util.AccountHolder;

import app.network.BaseNetCallback;

import org.json.JSONObject;

public final class AuthTokenCallback extends BaseNetCallback {
  public final String authCode;
  public final AccountAuthManager accountManager;
  /**
   * Context used for the profile lookup and for exchangeAuthCode; the constructor's context2 goes
   * only to the base class.
   */
  public final Context context3;
  public final PalmAuthRequest palmRequest;
  public final String requestId;

  @Override
  public final void onFinish() {
    AccountAuthManager.exchangeAuthCode(this.accountManager, this.context3, this.requestId, this.authCode);
  }

  @Override
  public final void handleError(BaseData errorData, String responseBody) {
    // The server's code and message reach the requester unchanged, and the same code is recorded
    // in the failure event.
    this.palmRequest.deliverError(errorData.code, errorData.message);
    Bundle bundle = new Bundle();
    bundle.putString("appid", this.palmRequest.getAuthParam().getAppid());
    bundle.putString("version", "2.0.0.27_202308161529");
    bundle.putString("ti_s_result", "failure");
    bundle.putInt("errcode", errorData.code);
    BiddingExecutor eventTracker = new BiddingExecutor("sdk_auth_result", 7710);
    eventTracker.setBundle(bundle);
    eventTracker.execute();
  }

  @Override
  public final void onResult(Object result, String responseBody) {
    PalmAuthRequest request = this.palmRequest;
    AuthTokenRes authTokenRes = (AuthTokenRes) result;
    try {
      // The profile comes from saved account data, not from this reply. When none is saved, the
      // bundle carries only token_info.
      AccountRes accountRes = AccountHolder.CryptoKeyProvider.getAccountRes(this.context3);
      Bundle resultBundle = new Bundle();
      // The inner try keeps a JSON failure from blocking success. The bundle is still delivered,
      // possibly without user_info.
      try {
        if (accountRes != null) {
          JSONObject userJson = new JSONObject();
          userJson.put("nickName", accountRes.nickname).put("userName", accountRes.username).put("avatarUrl", accountRes.avatarUrl);
          resultBundle.putString("user_info", userJson.toString());
          // linked_id holds the hash of xuanniaoId, not the id itself. It is left out when
          // xuanniaoId is null.
          if (accountRes.xuanniaoId != null) {
            resultBundle.putString("linked_id", String.valueOf(accountRes.xuanniaoId.hashCode()));
          }
        }
      } catch (Exception e) {
        Log.getStackTraceString(e);
      }
      JSONObject tokenJson = new JSONObject();
      // A null authTokenRes throws here and is delivered as error 40104 by the outer catch.
      tokenJson.put("access_token", authTokenRes.accessToken).put("refresh_token", authTokenRes.refreshToken).put("expires_in", authTokenRes.expiresIn).put("open_id", authTokenRes.openId);
      resultBundle.putString("token_info", tokenJson.toString());
      // The success event is reported before the result is delivered; an exception from delivery
      // still falls into the outer catch and delivers 40104.
      Bundle successBundle = new Bundle();
      successBundle.putString("appid", request.getAuthParam().getAppid());
      successBundle.putString("version", "2.0.0.27_202308161529");
      successBundle.putString("ti_s_result", "success");
      BiddingExecutor eventTracker = new BiddingExecutor("sdk_auth_result", 7710);
      eventTracker.setBundle(successBundle);
      eventTracker.execute();
      request.deliverResult(resultBundle);
    } catch (Exception e) {
      // Any failure in building the token JSON or in delivery ends as 40104 with the exception
      // message and a failure event.
      request.deliverError(40104, e.getMessage());
      Bundle errorBundle = new Bundle();
      errorBundle.putString("appid", request.getAuthParam().getAppid());
      errorBundle.putString("version", "2.0.0.27_202308161529");
      errorBundle.putString("ti_s_result", "failure");
      errorBundle.putInt("errcode", 40104);
      TornetraUtils.executeBiddingWithBundle("sdk_auth_result", 7710, errorBundle);
    }
  }

  /**
   * context2 goes to the base class with AuthTokenRes as the reply type; context3 is kept for the
   * profile lookup and for onFinish.
   */
  public AuthTokenCallback(AccountAuthManager accountManager, Context context2, Context context3, PalmAuthRequest request, String requestId, String authCode) {
    super(context2, AuthTokenRes.class);
    this.accountManager = accountManager;
    this.context3 = context3;
    this.palmRequest = request;
    this.requestId = requestId;
    this.authCode = authCode;
  }
}
