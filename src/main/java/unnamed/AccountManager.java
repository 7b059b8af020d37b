package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.daldalia.xradio.account.FmUserInfo;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The signed-in user of the app: read from the app's account preferences at start, handed to the
 * screens, cleared on logout, with listeners told of every change. The sign-in service itself is
 * not reachable from this build, so a login without a stored user ends in onError.
 */
public final class AccountManager {
    public static final int ERROR_SIGN_IN_UNAVAILABLE = -1;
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

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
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

    public static void login(Context context, LoginCallback callback) {
        if (isLoggedIn()) {
            callback.onSuccess(getCurrentUser());
        } else {
            callback.onError(ERROR_SIGN_IN_UNAVAILABLE, "sign-in service unavailable");
        }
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
