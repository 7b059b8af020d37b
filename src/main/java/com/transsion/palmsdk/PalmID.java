/*
 * Defines the abstract account API that subclasses implement: login, silent login, auth codes,
 * tokens, profile and open API calls, with results delivered through the nested callback
 * interfaces. Alongside it, the class keeps two listener lists that callers register on, a static
 * application context read through getAppContext, and Serializable data holders for profile and
 * login records.
 */
package com.transsion.palmsdk;

import android.app.Activity;
import android.content.Context;

import com.transsion.palmsdk.data.PalmAuthResult;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.annotations.SerializedName;

public abstract class PalmID {
    /**
     * CopyOnWriteArrayList copies on each write, so listeners can be added or removed while
     * another thread iterates the list without a ConcurrentModificationException.
     */
    public List<ProfileListener> profileListeners = new CopyOnWriteArrayList<>();
    public List<LoginListener> loginListeners = new CopyOnWriteArrayList<>();
    public static volatile PalmID instance;
    /**
     * getAppContext returns whatever was assigned here, and null until then; XNManager.init calls
     * methods on the result, so this must be set before init runs.
     */
    public static Context appContext;

    public static Context getAppContext(){
        return appContext;
    }

    public void addProfileListener(ProfileListener listener) {
        // Null and duplicate listeners are ignored, so each listener is held at most once.
        if(listener != null && !profileListeners.contains(listener)) profileListeners.add(listener);
    }
    public void removeProfileListener(ProfileListener listener) {
        if(listener != null) profileListeners.remove(listener);
    }
    public void addLoginListener(LoginListener listener) {
        if(listener != null && !loginListeners.contains(listener)) loginListeners.add(listener);
    }
    public void removeLoginListener(LoginListener listener) {
        if(listener != null) loginListeners.remove(listener);
    }

    /**
     * 登录
     */
    public abstract void login(Context context, boolean reqToken, AuthCallback callback);

    /**
     * 获取授权码
     */
    public abstract void getAuthCode(ResultCallback<String> callback);

    /**
     * token
     */
    public abstract String getToken();

    /**
     * profile
     */
    public abstract Profile getProfile();

    /**
     * 是否登录
     */
    public abstract boolean isLoggedIn();

    /**
     * 静默登录
     */
    public abstract void silentLogin(boolean ifReq, ResultCallback<Boolean> callback);

    /**
     * 开放接口
     */
    public abstract void requestOpenApi(String url, String contentType, Map<String, Object> params, ResultCallback<String> callback);

    public abstract void startAuth(Activity context, String scope);

    public static class LoginRecord implements Serializable {
        public String loginType;
        public long loginTime;
    }

    public static class Profile implements Serializable {
        public int gender;
        public String email, avatarUrl, phone, countryCode, openId, uniqueId, base64Avatar, signature;
        /**
         * Gson reads this field from either "nickname" or "nickName" and writes it as "nickname";
         * username below follows the same rule.
         */
        @SerializedName(alternate = "nickName", value = "nickname")
        public String nickname;
        @SerializedName(alternate = "userName", value = "username")
        public String username;
        public String birthday;
        public String countryName, country, state, city;
        public String fullName;
    }

    public interface ProfileListener {
        void onProfile(PalmID.Profile profile);
    }
    public interface LoginListener {
        void onChanged(boolean loggedIn);
    }
    /**
     * XNManager.refreshToken hands the new access token to onSuccess, and the server's error code
     * and message to onError.
     */
    public interface ResultCallback<T> {
        void onError(int errorCode, String errorMsg);
        void onSuccess(T result);
    }
    public interface StatusListener {
        void onStatus(int status);
        void onFailure(int status, String msg);
    }

    public interface AuthCallback {
        void onCancel();
        void onError(int errorCode, String errorMsg);
        void onResult(PalmAuthResult result);
    }
}
