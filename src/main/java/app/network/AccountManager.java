package app.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.transsion.xuanniao.account.model.data.AccountRes;
import com.transsion.xuanniao.account.model.data.Config;

import crypto.KeyMaterial;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import palmaccount.AccountBridge;

/**
 * The account library's store, kept in the "AccountPrefs" preferences: the signed-in account
 * (as JSON), its access and refresh tokens (every request carries the access token), the client key pair whose public half and id are sent
 * to the server when a key is applied for, and fresh AES keys for each encrypted request. It is also
 * the account SDK's bridge (SdkHolder.state.bridge) when the SDK runs with this library (the full SDK):
 * its signed-in state, access token and account are the ones the SDK's provider and auth service show.
 */
public class AccountManager implements AccountBridge {
    private static final String PREFS = "AccountPrefs";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_ACCESS = "access_token";
    private static final String KEY_REFRESH = "refresh_token";
    private static final String KEY_PUBLIC = "client_public_key";
    private static final String KEY_PRIVATE = "client_private_key";
    private static final String KEY_ID = "client_key_id";

    private final SecureRandom random = new SecureRandom();
    private volatile AccountRes account;
    private volatile Config config;
    /** Set when requests are to be signed with the device key; null leaves them unsigned. */
    public volatile Object requestSender;
    /** The sender whose store also keeps the account; null when there is none. */
    public volatile Object netSender;

    private static volatile OkHttpClient client;

    /** The one HTTP client of the account requests, made on first use (30 s timeouts). */
    public static OkHttpClient getClient(Context context) {
        ads.util.AccountHolder.accountManager.prepareConfig(context);
        OkHttpClient c = client;
        if (c == null) {
            synchronized (AccountManager.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .addInterceptor(AccountManager::withToken)
                            .build();
                }
                c = client;
            }
        }
        return c;
    }

    /** Requests carry the stored access token (the server answers 401 once it has expired, BaseNetCallback then refreshes it). */
    private static okhttp3.Response withToken(okhttp3.Interceptor.Chain chain) throws java.io.IOException {
        Config c = ads.util.AccountHolder.accountManager.getConfig();
        okhttp3.Request request = chain.request();
        if (c != null && !TextUtils.isEmpty(c.token) && request.header("Authorization") == null) {
            request = request.newBuilder().header("Authorization", "Bearer " + c.token).build();
        }
        return chain.proceed(request);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored account, or null when no one is signed in. */
    public AccountRes getAccount(Context context) {
        AccountRes cached = account;
        if (cached != null) return cached;
        String json = prefs(context).getString(KEY_ACCOUNT, "");
        if (TextUtils.isEmpty(json)) return null;
        try {
            cached = new Gson().fromJson(json, AccountRes.class);
        } catch (Exception e) {
            return null;
        }
        account = cached;
        return cached;
    }

    public AccountRes getAccountRes(Context context) {
        return getAccount(context);
    }

    public AccountRes loadAccount(Context context) {
        return getAccount(context);
    }

    public AccountRes getAccountInfo(Context context) {
        return getAccount(context);
    }

    /** The account signed in last (kept until it is cleared), or null. */
    public AccountRes getLastAccount(Context context) {
        return getAccount(context);
    }

    /** True while an account is stored. */
    public boolean isLoggedIn(Context context) {
        return getAccount(context) != null;
    }

    public void saveAccount(Context context, AccountRes res) {
        account = res;
        prefs(context).edit().putString(KEY_ACCOUNT, res == null ? "" : new Gson().toJson(res)).apply();
    }

    /** Drops the cached account and tokens so they are read again from the preferences. */
    public void refresh(Context context) {
        account = null;
        config = null;
        getAccount(context);
        loadConfig(context);
    }

    public void saveToken(Context context, String accessToken, String refreshToken) {
        prefs(context).edit().putString(KEY_ACCESS, accessToken).putString(KEY_REFRESH, refreshToken).apply();
        Config c = new Config();
        c.token = accessToken;
        c.refreshToken = refreshToken;
        config = c;
    }

    public void saveTokens(Context context, String accessToken, String refreshToken) {
        saveToken(context, accessToken, refreshToken);
    }

    /** Reads the stored tokens; {@link #getConfig()} is null while none are stored. */
    public void loadConfig(Context context) {
        SharedPreferences sp = prefs(context);
        String access = sp.getString(KEY_ACCESS, null);
        String refresh = sp.getString(KEY_REFRESH, null);
        if (access == null && refresh == null) {
            config = null;
            return;
        }
        Config c = new Config();
        c.token = access;
        c.refreshToken = refresh;
        config = c;
    }

    public void load(Context context) {
        loadConfig(context);
    }

    /** Reads the stored tokens unless they are already loaded. */
    public void prepareConfig(Context context) {
        if (config == null) loadConfig(context);
    }

    public Config getConfig() {
        return config;
    }

    public void clearAccount(Context context, String accessToken, String refreshToken) {
        account = null;
        prefs(context).edit().remove(KEY_ACCOUNT).putBoolean("is_logged_in", !TextUtils.isEmpty(accessToken)).apply();
        saveToken(context, accessToken, refreshToken);
    }

    public void clearCache(Context context) {
        account = null;
        config = null;
    }

    public AccountRes getCurrentUser(Context context) {
        return getAccount(context);
    }

    /** True once the client key pair and its id exist. */
    public boolean hasKey(Context context) {
        SharedPreferences sp = prefs(context);
        return !TextUtils.isEmpty(sp.getString(KEY_PUBLIC, "")) && !TextUtils.isEmpty(sp.getString(KEY_ID, ""));
    }

    /** The client's RSA public key (X.509, Base64), made on first use; null if it can't be made. */
    public synchronized String getPublicKey(Context context) {
        SharedPreferences sp = prefs(context);
        String key = sp.getString(KEY_PUBLIC, "");
        if (!TextUtils.isEmpty(key)) return key;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024, random);
            KeyPair pair = generator.generateKeyPair();
            key = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
            sp.edit()
                    .putString(KEY_PUBLIC, key)
                    .putString(KEY_PRIVATE, Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP))
                    .putString(KEY_ID, UUID.randomUUID().toString())
                    .apply();
            return key;
        } catch (Exception e) {
            return null;
        }
    }

    /** The id of the client key pair, made together with it. */
    public String getKeyId(Context context) {
        getPublicKey(context);
        return prefs(context).getString(KEY_ID, "");
    }

    /**
     * A fresh AES-256 key and 16-byte IV for one encrypted request; its name, which the answer
     * repeats as "requestKeyName", is the Base64 SHA-256 of the key and IV the server reads.
     */
    public KeyMaterial getKeyMaterial() {
        byte[] iv = new byte[16];
        byte[] key = new byte[32];
        random.nextBytes(iv);
        random.nextBytes(key);
        KeyMaterial material = new KeyMaterial(iv, key);
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(key);
            material.name = Base64.encodeToString(digest.digest(iv), Base64.NO_WRAP);
        } catch (Exception e) {
            material.name = UUID.randomUUID().toString();
        }
        return material;
    }

    public KeyMaterial createKeys() {
        return getKeyMaterial();
    }

    public KeyMaterial generateKeys() {
        return getKeyMaterial();
    }

    public KeyMaterial newKeys() {
        return getKeyMaterial();
    }

    public KeyMaterial currentKeys() {
        return getKeyMaterial();
    }

    public KeyMaterial getCryptoKey() {
        return getKeyMaterial();
    }

    public KeyMaterial getCryptoKeys() {
        return getKeyMaterial();
    }
    // ---- The account SDK's bridge: the SDK reads this library's sign-in ----

    /** The library talks to the host its own settings pick. */
    @Override
    public void setRequest(Context context, int serverMode, String appId) {
    }

    /** Nothing to verify here: the library refreshes its token itself when a call gets 401. */
    @Override
    public boolean authorize(Context context, String account, com.transsion.palmsdk.PalmSdkMarker marker) {
        return false;
    }

    @Override
    public boolean isSignedIn(Context context) {
        return prefs(context).getBoolean("is_logged_in", false);
    }

    /** The signed-in account as JSON (null when none). */
    @Override
    public String getToken(Context context, boolean isRefresh) {
        String json = prefs(context).getString(KEY_ACCOUNT, "");
        return TextUtils.isEmpty(json) ? null : json;
    }

    /** The access token (null when signed out). */
    @Override
    public String getUserId(Context context) {
        return prefs(context).getString(KEY_ACCESS, null);
    }

    /** Keeps the account the SDK's sign-in gave (JSON). */
    @Override
    public void logout(Context context, String account) {
        saveAccount(context, TextUtils.isEmpty(account) ? null : new Gson().fromJson(account, AccountRes.class));
    }

    @Override
    public void removeAccount(Context context, String accountName) {
        app.account2.AccountEncoder.logout(context);
    }

    @Override
    public void saveCredentials(Context context, String token, String refreshToken) {
        saveToken(context, token, refreshToken);
        prefs(context).edit().putBoolean("is_logged_in", !TextUtils.isEmpty(token)).apply();
    }

    @Override
    public void reportError(Context context, int errorType, String errorMsg) {
    }
}
