/*
 * Holds the parameters of an authorization request and carries them in Intents or Bundles as a
 * Parcelable. The options constructor fills the defaults and builds the scope string, initAppSign
 * then records the package name and signing digest, and toParamMap exports the four request
 * fields. copyForToken derives a token-request variant that keeps the same state value.
 * writeToParcel and the Parcel constructor must use the same field order, with three login options
 * packed into one trailing JSON string; server mode, the app bypass flag, the sp name, the process
 * and the bind flag are not parcelled and come back at Java defaults.
 */
package com.transsion.palmsdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;
import java.util.HashMap;

import org.json.JSONObject;

import com.transsion.core.log.CoreLogger;


import logging.Logger2;

public class PalmAuthParam implements Parcelable {
  public static final Creator<PalmAuthParam> CREATOR = new Creator<PalmAuthParam>() {
    @Override
    public PalmAuthParam createFromParcel(Parcel source) {
      return new PalmAuthParam(source);
    }

    @Override
    public PalmAuthParam[] newArray(int size) {
      return new PalmAuthParam[size];
    }
  };
  /**
   * Sent as client_id by toParamMap.
   */
  private String mAppid;
  /** 应用申请的权限列表 */
  private String mScopes;
  /** 重定向地址 */
  private String mRedirectUri;
  /** 客户端随机值 */
  private String mState;
  private boolean mReqToken;
  private boolean mShowTPLogin;
  /**
   * Set to 4 by the options constructor, but left at 0 in copies and in unparcelled instances,
   * which never assign it.
   */
  private int mServerMode;
  private String mPkgName;
  /**
   * Uppercase MD5 hex of the first signing certificate, or null until initAppSign succeeds.
   */
  private String mAppSign;
  private boolean mIgnorePalmApp;

  private boolean mOnlyPhoneNum;
  /** 是否显示历史登录，默认显示上一次登录方式 */
  private boolean mShowPrevLogin;
  /** 唤醒调用端页面 */
  private String mIntentActivity;
  /** 进程名 */
  private String mAppProcess;
  /** 是否绑定账号 */
  private boolean mBindTransID;
  private String mTudcSpName;

  private PalmAuthParam() {
    super();
  }

  /**
   * 初始化基本参数
   */
  public PalmAuthParam(
      androidx.core.os.OptionsHolder opts
  ) {
    // 授权key
    mAppid = "YOUR_APP_ID";
    String[] scopes = (String[]) opts.d;
    // 支持传空
    if (scopes == null || 0 == scopes.length) {
      mScopes = "id.info.basic";
    } else {
      // Scopes are joined with single spaces; for example ["a", "b"] becomes "id.info.basic a b"
      // once the basic scope is prepended below.
      StringBuilder ss = new StringBuilder();
      for (String scope : (String[]) opts.d) {
        if (ss.length() == 0) {
          ss.append(scope);
        } else {
          ss.append(" ").append(scope);
        }
      }
      // 约定至少有一个id.info.basic
      if (ss.indexOf("id.info.basic") < 0) {
        // indexOf is a substring test, so any scope text that contains id.info.basic counts as
        // present and skips this insert.
        ss.insert(0, "id.info.basic ");
      }

      mScopes = ss.toString();
    }

    String redirectUri = "";
    // The local is empty here, so the default callback URI is always the one used.
    if (TextUtils.isEmpty(redirectUri)) {
      redirectUri = "https://account.example/client/callback";
    }
    // 默认的回调地址
    mRedirectUri = redirectUri;
    // 随机值
    mState = Logger2.newState();
    // opts.b decides whether a token is requested, and opts.c below controls previous-login
    // display.
    mReqToken = opts.b;
    mIgnorePalmApp = false;
    // 显示tp引导登录
    mShowTPLogin = true;
    mServerMode = 4;
    mTudcSpName = null;
    // 本机号码一键登录
    mOnlyPhoneNum = false;
    // 是否显示历史登录
    mShowPrevLogin = opts.c;
    // 唤醒调用端页面
    mIntentActivity = null;
    // 进程名
    mAppProcess = null;
    mBindTransID = true;
  }

  /** 获取应用进程 */
  public final String getAppProcess() {
    return mAppProcess;
  }

  /** 是否绑定账号 */
  public final boolean isBindTransID() {
    return mBindTransID;
  }

  /** 是否仅本机号码一键登录 */
  public final boolean isOnlyPhoneNum() {
    return mOnlyPhoneNum;
  }

  public final String getTudcSpName() {
    return mTudcSpName;
  }

  public final boolean hasTudcSpName() {
    return mTudcSpName != null;
  }

  /** 服务器模式 */
  public final int getServerMode() {
    return mServerMode;
  }

  public final boolean isTokenRequestToCallback() {
    // True only when a token is requested and the redirect is exactly the default callback;
    // copyForToken sets both, so its copies always return true.
    String cb = mRedirectUri;
    return mReqToken && android.text.TextUtils.equals(cb, "https://account.example/client/callback");
  }

  /** 获取建议切换登录 */
  public final boolean isShowPrevLogin() {
    return mShowPrevLogin;
  }

  /** 获取引导登录 */
  public final boolean isShowTPLogin() {
    return mShowTPLogin;
  }

  /** 关闭建议切换登录 */
  public final void disablePrevLogin() {
    mShowPrevLogin = false;
  }

  /** 是否绕过应用授权 */
  public final boolean isIgnorePalmApp() {
    return mIgnorePalmApp;
  }

  public final void initAppSign(
      Context context
  ) {
    // The package name is stored before the try, so it is set even when hashing fails.
    mPkgName = context.getPackageName();
    CoreLogger log = Logger2.logger;
    String sign = null;
    try {
      // Only the first signature is hashed; a null or empty array leaves the sign null.
      PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
      MessageDigest md = MessageDigest.getInstance("MD5");
      Signature[] sigs = pi.signatures;
      if (sigs != null && sigs.length > 0) {
        byte[] raw = md.digest(sigs[0].toByteArray());
        StringBuilder hexText = new StringBuilder();
        for (byte byt : raw) {
          // Adding 0x100 forces three hex digits and substring(1, 3) keeps the low two, giving
          // zero-padded bytes: 0x0A becomes 10a, then 0a.
          hexText.append(Integer.toHexString(0x0100 + (byt & 0xff)).substring(1, 3));
        }
        // The 16 digest bytes give 32 uppercase hex characters.
        sign = hexText.toString().toUpperCase();
      }
    } catch (Exception e) {
      // Any failure is only logged and leaves mAppSign null.
      Logger2.logger.error(Log.getStackTraceString(e));
    }
    mAppSign = sign;
  }

  public final HashMap<String, String> toParamMap() {
    // Fields are put as stored, so a null field becomes a null map value.
    HashMap<String, String> data = new HashMap<>();
    // 授权key
    data.put("client_id", mAppid);
    // 回调
    data.put("redirect_uri", mRedirectUri);
    // 权限
    data.put("scope", mScopes);
    // 客户端随机值
    data.put("state", mState);
    return data;
  }

  /** 复制参数，改为 token 授权并使用默认回调地址 */
  public final PalmAuthParam copyForToken() {
    // Fields not copied keep Java defaults here: server mode 0, bypass flag false, sp name and
    // process null.
    PalmAuthParam param = new PalmAuthParam();
    param.mAppid = mAppid;
    param.mScopes = mScopes;
    param.mState = mState;
    param.mAppSign = mAppSign;
    param.mPkgName = mPkgName;
    param.mReqToken = true;
    param.mShowTPLogin = mShowTPLogin;
    param.mRedirectUri = "https://account.example/client/callback";
    param.mOnlyPhoneNum = mOnlyPhoneNum;
    param.mShowPrevLogin = mShowPrevLogin;
    param.mIntentActivity = mIntentActivity;
    param.mBindTransID = mBindTransID;
    return param;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // This write order must match the Parcel constructor's read order exactly.
    dest.writeString(mAppid);
    dest.writeString(mScopes);
    dest.writeString(mRedirectUri);
    dest.writeString(mState);
    // Booleans go out as 1 or 0 ints and are read back by comparing with 1.
    dest.writeInt(mReqToken ? 1 : 0);
    dest.writeInt(mShowTPLogin ? 1 : 0);
    dest.writeString(mPkgName);
    dest.writeString(mAppSign);
    try {
      // Putting a null intentActivity removes that key in org.json, so the reader falls back to an
      // empty string.
      JSONObject json = new JSONObject().put("onlyPhoneNum", mOnlyPhoneNum)
      .put("showPrevLogin", mShowPrevLogin)
      .put("intentActivity", mIntentActivity);
      dest.writeString(json.toString());
    } catch (Exception e) {
    }

  }

  public PalmAuthParam(
      Parcel in
  ) {
    mAppid = in.readString();
    mScopes = in.readString();
    mRedirectUri = in.readString();
    mState = in.readString();
    mReqToken = in.readInt() == 1;
    mShowTPLogin = in.readInt() == 1;
    mPkgName = in.readString();
    mAppSign = in.readString();
    // 其余参数以 JSON 读取
    try {
      // A null or malformed option string makes the JSONObject constructor throw, which lands in
      // the catch.
      String option = in.readString();
      Logger2.logger.debug("option = " + option);
      JSONObject json = new JSONObject(option);
      // 仅支持本机号码一键登录
      mOnlyPhoneNum = json.optBoolean("onlyPhoneNum", false);
      mShowPrevLogin = json.optBoolean("showPrevLogin", true);
      mIntentActivity = json.optString("intentActivity", "");
    } catch (Exception e) {
      // On failure previous-login display is turned back on, matching the optBoolean default,
      // while onlyPhoneNum stays false.
      mShowPrevLogin = true;
    }
  }

  @Override
  public final String toString() {
    // The state and signature are left out of this text.
    return mAppid + "," + mScopes + "," + mRedirectUri;
  }

  public final String getAppid() {
    return mAppid;
  }

  public final String getPkgName() {
    return mPkgName;
  }

  public final String getAppSign() {
    return mAppSign;
  }

  public final String getIntentActivity() {
    return mIntentActivity;
  }

  public final String getScopes() {
    return mScopes;
  }

  public final String getState() {
    return mState;
  }

}
