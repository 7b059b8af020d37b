/*
 * Keeps one token and open id in memory and loads or clears them in one of two stores, chosen by
 * the namespace. An empty or null namespace uses a lazily created AppPreferences with keys "TOKEN"
 * and "OPENID". Any other namespace uses the SharedPreferences file of that name with keys "token"
 * and "openid". getInstance shares one instance, and clearToken depends on the token it has
 * cached.
 */
package auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import net.grandcentrix.tray.AppPreferences;

import logging.Logger2;

public final class TokenStore {
    public static TokenStore instance;
    public String token;
    public long openId;
    public AppPreferences preferences;
    public final String namespace;

    public TokenStore(String namespace) {
        this.namespace = namespace;
    }

    /**
     * Double-checked creation: only the first call's namespace is used, and later calls get that
     * instance whatever string they pass.
     */
    public static TokenStore getInstance(String str) {
        if (TokenStore.instance == null) {
            synchronized (TokenStore.class) {
                if (TokenStore.instance == null) {
                    TokenStore.instance = new TokenStore(str);
                }
            }
        }
        return TokenStore.instance;
    }

    public final boolean loadToken(Context context) {
        TokenStore tokenStore = this;
        if (TextUtils.isEmpty(tokenStore.namespace)) {
            // Created once and reused by clearToken.
            if (tokenStore.preferences == null) {
                tokenStore.preferences = new AppPreferences(context);
            }
            AppPreferences appPreferences = tokenStore.preferences;
            tokenStore.token = appPreferences.getString("TOKEN", "");
            tokenStore.openId = appPreferences.getLong("OPENID", 0L);
        } else {
            SharedPreferences sharedPreferences = context.getSharedPreferences(tokenStore.namespace, 0);
            tokenStore.token = sharedPreferences.getString("token", "");
            tokenStore.openId = sharedPreferences.getLong("openid", 0L);
        }
        // True only with a non-empty token and a positive open id, so token "abc" with open id 0
        // gives false.
        return tokenStore.token.length() > 0 && tokenStore.openId > 0;
    }

    public final void clearToken(Context context) {
        TokenStore tokenStore = this;
        // Nothing is cleared, in memory or on disk, unless this instance holds a non-empty token,
        // for example after a successful loadToken.
        if (TextUtils.isEmpty(tokenStore.token)) {
            return;
        }
        tokenStore.token = "";
        tokenStore.openId = 0L;
        if (TextUtils.isEmpty(tokenStore.namespace)) {
            if (tokenStore.preferences == null) {
                tokenStore.preferences = new AppPreferences(context);
            }
            AppPreferences appPreferences = tokenStore.preferences;
            appPreferences.remove("TOKEN");
            appPreferences.remove("OPENID");
        } else {
            SharedPreferences.Editor edit = context.getSharedPreferences(tokenStore.namespace, 0).edit();
            // The keys stay, overwritten with an empty token and open id 0, which loadToken reads
            // back as false.
            edit.putString("token", "").putLong("openid", 0L).apply();
        }
        Logger2.Companion.log("tudc token clear");
    }
}
