package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.daldalia.xradio.account.FmUserInfo;
import com.google.gson.Gson;
import com.transsion.palmsdk.PalmAuthParam;
import com.transsion.palmsdk.PalmSdkImpl;
import com.transsion.xuanniao.account.login.view.LoginActivity;
import com.transsion.xuanniao.account.model.data.AccountRes;

import account3.SdkHolder;
import ads.util.AccountHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The signed-in user of the app: read from the app's account preferences at start, handed to the
 * screens, cleared on logout, with listeners told of every change. A login takes the user the
 * account library's sign-in keeps (its account and access token).
 */
public final class AccountManager {
    private static final String PREFS = "fm_account";
    private static final String KEY_USER = "user_info";

    /** Set when the user's binder info came back with an open id. */
    public static boolean isBound;

    private static Context appContext;
    private static FmUserInfo currentUser;
    private static final Map<String, AccountListener> LISTENERS = new LinkedHashMap<>();

    private AccountManager() {
    }

    /** The outcome of a login or logout. */
    public interface LoginCallback {
        void onSuccess(FmUserInfo fmUserInfo);

        default void onCancel() {
        }

        default void onError(int errorCode, String errMsg) {
            onFailure(errorCode, errMsg);
        }

        default void onFailure(int code, String msg) {
        }
    }

    /**
     * Reads the kept user and starts the account SDK: the full SDK, whose bridge is the account
     * library's store (its provider and auth service answer with that library's sign-in).
     */
    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SdkHolder.state.bridge = AccountHolder.accountManager;
        androidx.core.os.OptionsHolder options = new androidx.core.os.OptionsHolder();
        options.b = true; // the SDK's sign-in asks for the app's token, which PalmIdLoginCallback hands on
        androidx.work.CommonHelpers.b = new PalmSdkImpl(appContext, new PalmAuthParam(options));
        String json = prefs().getString(KEY_USER, null);
        if (!TextUtils.isEmpty(json)) {
            try {
                currentUser = new Gson().fromJson(json, FmUserInfo.class);
            } catch (RuntimeException e) {
                currentUser = null;
            }
        }
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized FmUserInfo getCurrentUser() {
        return currentUser;
    }

    public static FmUserInfo getUserInfo() {
        return getCurrentUser();
    }

    public static synchronized boolean isLoggedIn() {
        return currentUser != null && !TextUtils.isEmpty(currentUser.access_token);
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    /**
     * Signs in through the account library's sign-in screen (the program's own login): a user signed in
     * there is kept as this app's user at once; otherwise the screen opens, and when it closes the
     * callback hears the kept user, or onCancel if no one signed in.
     */
    public static void login(Context context, final LoginCallback callback) {
        if (isLoggedIn() || keepSignedInAccount()) {
            callback.onSuccess(getCurrentUser());
            return;
        }
        final Application app = (Application) appContext;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity instanceof LoginActivity) {
                    app.unregisterActivityLifecycleCallbacks(this);
                    if (keepSignedInAccount()) {
                        callback.onSuccess(getCurrentUser());
                    } else {
                        callback.onCancel();
                    }
                }
            }
        });
        // "isFinish": the sign-in screen closes once signed in instead of going on to the user centre.
        Intent intent = new Intent(context, LoginActivity.class).putExtra("isFinish", true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Keeps the account library's signed-in account (with its access token) as the user; false when there is none. */
    private static boolean keepSignedInAccount() {
        app.network.AccountManager accounts = AccountHolder.manager;
        AccountRes account = accounts.getAccount(appContext);
        accounts.loadConfig(appContext);
        if (account == null || accounts.getConfig() == null || TextUtils.isEmpty(accounts.getConfig().token)) {
            return false;
        }
        FmUserInfo user = new FmUserInfo();
        user.nickName = account.nickname;
        user.userName = account.username;
        user.avatarUrl = account.avatarUrl;
        user.openId = account.openId;
        user.gender = account.getGender();
        user.access_token = accounts.getConfig().token;
        synchronized (AccountManager.class) {
            currentUser = user;
            prefs().edit().putString(KEY_USER, new Gson().toJson(user)).apply();
        }
        notifyListeners(user);
        return true;
    }

    /**
     * Logs in for an action that the server refused with 401; the outcome is posted as an
     * {@link ActionEvent} carrying the code, so the screen can retry that action.
     */
    public static void requestLogin(final int code) {
        login(appContext, new LoginCallback() {
            @Override
            public void onSuccess(FmUserInfo fmUserInfo) {
                EventBus.getDefault().post(new ActionEvent(true, code));
            }

            @Override
            public void onCancel() {
                EventBus.getDefault().post(new ActionEvent(false, code));
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                EventBus.getDefault().post(new ActionEvent(false, code));
            }
        });
    }

    public static void logout(LoginCallback callback) {
        synchronized (AccountManager.class) {
            currentUser = null;
            isBound = false;
            if (appContext != null) {
                prefs().edit().remove(KEY_USER).apply();
            }
        }
        notifyListeners(null);
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public static synchronized void addListener(String key, AccountListener listener) {
        LISTENERS.put(key, listener);
    }

    public static synchronized void removeListener(String key) {
        LISTENERS.remove(key);
    }

    private static void notifyListeners(FmUserInfo user) {
        AccountListener[] listeners;
        synchronized (AccountManager.class) {
            listeners = LISTENERS.values().toArray(new AccountListener[0]);
        }
        for (AccountListener listener : listeners) {
            listener.onUserChanged(user);
        }
    }
}
