/*
 * Performs SDK start-up. It applies the server mode, sets up standalone account storage when the
 * SDK is not the full build, configures the account bridge and refreshes user data. When the user
 * is logged in and binding is requested, it binds to the linked account app and compares that
 * app's profile hash with one computed locally, asking for a token on mismatch. It then sends an
 * sdk_init event. When the cached entry is missing or older than a day, it also fetches the cloud
 * client config and caches the type 17 entry in SharedPreferences.
 */
package com.transsion.palmsdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.UserManager;
import android.text.TextUtils;
import android.util.Log;

import com.tornetra.fblibrary.excuter.bidding.BiddingExecutor;
import com.transsion.palmsdk.auth.AuthServiceConnection;
import com.transsion.palmsdk.auth.UserDataManager;
import com.transsion.palmsdk.network.HttpClient;

import hyperion.hap.IStoreManager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import palmaccount.AccountBridge;
import account3.SdkHolder;
import palmaccount.StoreHelper;
import palmstate.AccountState;
import palmutils.Logger2;
import retrofit2.StandaloneAccountBridge;

class InitTask implements Runnable {
    final Context context;
    final AbstractPalmSdk owner;

    public InitTask(AbstractPalmSdk palmSdk, Context context) {
        this.owner = palmSdk;
        this.context = context;
    }

    @Override
    public final void run() {
        PalmSdkBase.serverMode = owner.authParam.getServerMode();
        AccountState state = SdkHolder.state;
        // Only the non-full SDK installs its own store, preferences and StandaloneAccountBridge. A
        // full SDK relies on whatever SdkHolder.state already holds, so bridge may be null below.
        if (!owner.fullSdk) {
            state.store = StoreHelper.getInstance(PalmSdkBase.appContext);
            state.prefs = PalmSdkBase.appContext.getSharedPreferences("AccountPrefs", 0);
            state.bridge = new StandaloneAccountBridge(owner.authParam);
        }
        String appid = owner.authParam.getAppid();
        int serverMode = owner.authParam.getServerMode();
        AccountBridge bridge = (AccountBridge) state.bridge;
        if (bridge != null) {
            bridge.setRequest(owner.context, serverMode, appid);
        }
        // 刷新用户数据
        UserDataManager userDataManager = UserDataManager.getInstance(owner.context);
        userDataManager.param = owner.authParam;
        userDataManager.refreshIfNeed(null, true);
        // Login state is read once, after the refresh request, and reused both for linked mode and
        // for the sdk_init event.
        boolean isLogin = state.isShowable(owner.context);
        //linked mode
        if (isLogin && owner.authParam.isBindTransID()) {
            // Linked mode goes on only when the package of the account app found by findPalmIntent
            // equals the one stored under linked_pkg. A null intent or a different package skips
            // both binding and the hash check.
            String linkedPkg = ((IStoreManager) StoreHelper.getInstance(context).storeManager).loadString("linked_pkg");
            Intent intent = Logger2.findPalmIntent(context, true);
            Logger2.log.info("palm id intent = " + intent + " linkedPkg = " + linkedPkg);
            if (intent != null && TextUtils.equals(intent.getPackage(), linkedPkg)) {
                AuthServiceConnection connection = new AuthServiceConnection(context, intent, owner.authParam);
                connection.linkedMode = true;
                try {
                    // A bind error is only logged; the hash check below still runs because it
                    // queries the provider directly.
                    connection.context.bindService(connection.intent, connection, Context.BIND_AUTO_CREATE);
                } catch (Exception e) {
                    Logger2.log.error(Log.getStackTraceString(e));
                }
                Cursor cursor = null;
                try {
                    // Each of the two known linked packages has its own provider authority. Any
                    // other package leaves cursor null, and the check is skipped.
                    boolean isNewPid = "tech.belraria.id".equals(linkedPkg);
                    if (isNewPid) {
                        cursor = owner.context.getContentResolver().query(Uri.parse("content://com.palm.id.account.AccountProvider/hash_info"), null, null, null, null);
                    } else if ("com.velsatec.mi".equals(linkedPkg)) {
                        cursor = owner.context.getContentResolver().query(Uri.parse("content://com.palm.id.old.account.AccountProvider/hash_info"), null, null, null, null);
                    }
                    if (cursor != null && cursor.moveToNext()) {
                        PalmID.Profile profile = owner.getProfile();
                        if (profile != null) {
                            String osHashCode = cursor.getString(0);
                            // The local hash is the decimal String.hashCode of avatarUrl, nickname
                            // and username joined in that order, with null fields adding the text
                            // null. For example, a, b and c join to abc, whose hash is 97*961 +
                            // 98*31 + 99 = 96354.
                            String hashCode = (profile.avatarUrl + profile.nickname + profile.username).hashCode() + "";
                            Logger2.log.info("osHashCode = " + osHashCode + ", hashCode = " + hashCode);
                            // When the provider's first column differs from the local hash,
                            // getToken is called with true. Equal values, a null profile or an
                            // empty cursor do nothing.
                            if (!TextUtils.equals(osHashCode, hashCode)) {
                                bridge = (AccountBridge) state.bridge;
                                if (bridge != null) {
                                    bridge.getToken(owner.context, true);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Provider errors are logged at info level and never abort initialization.
                    Logger2.log.info(Log.getStackTraceString(e));
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("appid", owner.authParam.getAppid());
        // A fixed version string is sent with every sdk_init event, together with the appid and
        // the login flag.
        bundle.putString("version", "2.0.0.27_202308161529");
        bundle.putBoolean("isLogged", isLogin);
        BiddingExecutor executor = new BiddingExecutor("sdk_init", 7710);
        executor.setExtras(bundle);
        executor.execute();

        Context ctx = owner.context;
        try {
            UserManager um = (UserManager) ctx.getSystemService(Context.USER_SERVICE);
            Context storageContext = ctx;
            // Before the user unlocks the device, credential-encrypted storage is unavailable, so
            // device-protected storage is used. These are separate files, so a cache written
            // before unlock is not seen after it.
            if (!um.isUserUnlocked()) {
                storageContext = ctx.createDeviceProtectedStorageContext();
            }
            SharedPreferences sp = storageContext.getSharedPreferences("palm_config", Context.MODE_PRIVATE);
            String s = sp.getString("palm_app_array", null);
            long updateTime = sp.getLong("palm_update_time", 0);
            // The config is refetched when nothing is cached, or when the stored time is more than
            // 86,400,000 ms (24 hours) away in either direction. Math.abs also covers a clock set
            // backwards.
            if (s == null || Math.abs(System.currentTimeMillis() - updateTime) > 1000 * 60 * 60 * 24) {
                if (Logger2.isNetworkAvailable(ctx)) {
                    String result = null;
                    HashMap<String, String> params = Logger2.buildCommonParams(ctx);
                    HashMap<String, String> headerMap = new HashMap<>();
                    headerMap.put("Client-ID", "palmid");
                    HttpClient client = HttpClient.getInstance();
                    try {
                        // A failed request leaves result null and the parsing is skipped.
                        result = HttpClient.doPost(client.getBaseUrl() + "/app/cloud/config", headerMap, params);
                    } catch (Exception e) {
                        Logger2.log.error(Log.getStackTraceString(e));
                    }
                    if (result != null) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            JSONArray array = obj.getJSONArray("cloudClientConfigs");
                            // The full response is always staged under cloudClientConfigs.
                            // palm_app_array and palm_update_time are written only for the first
                            // entry of type 17; if there is none, the timestamp stays old and the
                            // fetch repeats on the next run.
                            SharedPreferences.Editor editor = sp.edit().putString("cloudClientConfigs", result);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject cloudClientConfig = array.getJSONObject(i);
                                int type = cloudClientConfig.getInt("type");
                                if (type == 17) {
                                    JSONObject configMap = cloudClientConfig.getJSONObject("configMap");
                                    editor.putString("palm_app_array", configMap.toString()).putLong("palm_update_time", System.currentTimeMillis());
                                    break;
                                }
                            }
                            // apply writes asynchronously. A JSON error before this line drops
                            // every staged edit, including cloudClientConfigs.
                            editor.apply();
                        } catch (Exception e) {
                            Logger2.log.error(Log.getStackTraceString(e));
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }
}
