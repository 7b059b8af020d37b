/*
 * Reads a cached client configuration that is stored as JSON under "key_cloud_config" in the
 * "AccountPrefs" preferences. Each static helper parses that JSON again with Gson, and findConfig
 * picks the first ConfigItem of a given type number. The privacy helpers compare the versions in
 * the type 15 item with the ones saved in the same preferences, and privacyAgree saves the newer
 * ones. Each reader has a fixed fallback for when no JSON is cached.
 */
package com.transsion.xuanniao.account.model.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.transsion.xuanniao.account.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class CloudConfigRes implements Serializable {
    public static final String UNIT_HOUR = "hour";
    public static final String UNIT_TIMES = "times";
    /**
     * These type numbers are matched against ConfigItem.type by findConfig and getCount.
     */
    public static final int TYPE_CODE_REMAIN_TIME = 8;
    public static final int TYPE_SUPPORT_LIST = 14;
    public static final int TYPE_PRIVACY_UPDATE = 15;
    public static final int TYPE_CAPTURE_OPEN = 7;
    public String versionId;
    public long validPeriod;
    public String versionName;
    public ArrayList<ConfigItem> cloudClientConfigs;
    /**
     * Compared with System.currentTimeMillis in needRefresh, so it is read as milliseconds.
     */
    public long timeStamp;
    public long sysTime;

    public static class ConfigItem implements Serializable {
        public String configId;
        public String configName;
        public int type;
        public String typeName;
        /**
         * Gson fills this with values typed as Object, so readers below convert them with
         * String.valueOf or an instanceof Number check.
         */
        public HashMap<String, Object> configMap;
    }

    public static class Condition implements Serializable{
        public String unit;
        public int range;
    }

    public static boolean needRefresh(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE);
        String content = pref.getString("key_cloud_config", "");
        if (!TextUtils.isEmpty(content)) {
            CloudConfigRes res = new Gson().fromJson(content, CloudConfigRes.class);
            // The limit is 86,400,000 ms, which is 24 hours; a cache stamped 25 hours ago returns
            // true and one stamped 2 hours ago returns false. With no cache the result is always
            // true.
            return (System.currentTimeMillis() - res.timeStamp) >= 60 * 60 * 1000 * 24;
        }
        return true;
    }

    public static ArrayList loadConfigs(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE);
        String content = pref.getString("key_cloud_config", "");
        if (!TextUtils.isEmpty(content)) {
            CloudConfigRes res = new Gson().fromJson(content, CloudConfigRes.class);
            // May still be null when the cached JSON has no config list.
            return res.cloudClientConfigs;
        }
        return null;
    }

    public static long getValidPeriod(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE);
        String content = pref.getString("key_cloud_config", "");
        if (!TextUtils.isEmpty(content)) {
            CloudConfigRes res = new Gson().fromJson(content, CloudConfigRes.class);
            return res.validPeriod;
        }
        // Fallback of 60,000 when nothing is cached.
        return 1*60*1000;
    }

    public static String getVersion(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE);
        String content = pref.getString("key_cloud_config", "");
        if (!TextUtils.isEmpty(content)) {
            CloudConfigRes res = new Gson().fromJson(content, CloudConfigRes.class);
            return res.versionId;
        }
        return "";
    }

    public static ConfigItem findConfig(Context context, int type) {
        ArrayList<ConfigItem> configs = loadConfigs(context);
        if (configs != null) {
            for (int i = 0; i < configs.size(); i++) {
                // The first item with a matching type wins; later items of the same type are never
                // read.
                if (type == configs.get(i).type) {
                    return configs.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Returns 0 for null, empty or non-numeric input, printing the stack trace for the last case:
     * "12" gives 12, "abc" gives 0.
     */
    public static int parseIntSafely(String intString) {
        if (!TextUtils.isEmpty(intString)) {
            try {
                return Integer.parseInt(intString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static boolean privacyNeedAgree(Context context) {
        Context appContext = context.getApplicationContext();
        SharedPreferences pref = appContext.getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE);
        ConfigItem item = findConfig(context, TYPE_PRIVACY_UPDATE);
        if (item != null && item.configMap != null) {
            // A missing key gives the text "null", which parses to 0 and so never counts as newer.
            String newPrivacyVersion = String.valueOf(item.configMap.get("privacyVersion"));
            String newUserAgreementVersion = String.valueOf(item.configMap.get("userAgreementVersion"));
            // Before any agreement is saved, the stored versions fall back to the string
            // resources.
            String oldPrivacyVersion = pref.getString("privacy_version", appContext.getString(R.string.xn_privacy_version));
            String oldUserAgreementVersion = pref.getString("user_agreement_version", appContext.getString(R.string.xn_user_agreement_version));
            boolean privacyUpdate = parseIntSafely(newPrivacyVersion) > parseIntSafely(oldPrivacyVersion);
            boolean userAgreementUpdate = parseIntSafely(newUserAgreementVersion) > parseIntSafely(oldUserAgreementVersion);
            // Agreement is needed when either remote version is strictly greater; remote privacy 3
            // against stored 2 gives true, while equal versions give false.
            return privacyUpdate || userAgreementUpdate;
        }
        return false;
    }

    public static void privacyAgree(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE);
        ConfigItem item = findConfig(context, TYPE_PRIVACY_UPDATE);
        if (item != null && item.configMap != null) {
            String newPrivacyVersion = String.valueOf(item.configMap.get("privacyVersion"));
            String newUserAgreementVersion = String.valueOf(item.configMap.get("userAgreementVersion"));
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("privacy_version", newPrivacyVersion);
            editor.putString("user_agreement_version", newUserAgreementVersion);
            // apply writes in the background; once saved, privacyNeedAgree returns false until the
            // remote versions rise again.
            editor.apply();
        }
    }

    public static String privacyVersion(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE);
        ConfigItem item = findConfig(context, TYPE_PRIVACY_UPDATE);
        if (item != null && item.configMap != null) {
            String newPrivacyVersion = String.valueOf(item.configMap.get("privacyVersion"));
            // Returns the remote value only, not the one saved in preferences, and "" when the
            // config has no type 15 item.
            return newPrivacyVersion;
        }
        return "";
    }

    public static boolean captureOpen(Context context) {
        ConfigItem item = findConfig(context, TYPE_CAPTURE_OPEN);
        if (item != null && item.configMap != null && item.configMap.containsKey("capture-open")) {
            // Only a value equal to the string "true" turns capture on; a missing key or no config
            // gives false.
            return "true".equals(item.configMap.get("capture-open"));
        }
        return false;
    }

    public static String support(Context context) {
        ConfigItem item = findConfig(context, TYPE_SUPPORT_LIST);
        if (item != null && item.configMap != null && item.configMap.containsKey("support")) {
            String content = String.valueOf(item.configMap.get("support"));
            // Removes one fixed entry from the comma-separated list before returning it.
            content = content.replace(", Carlcare Account", "");
            return content;
        }
        // Default list used when no config or no "support" key exists.
        return "Hi Account,X Account";
    }

    public static int getCount(Context context) {
        ArrayList<ConfigItem> configs = loadConfigs(context);
        if (configs != null) {
            for (int i = 0; i < configs.size(); i++) {
                if (TYPE_CODE_REMAIN_TIME == configs.get(i).type) {
                    if (configs.get(i).configMap != null && configs.get(i).configMap.containsKey("remainTime")) {
                        Object remainTime = configs.get(i).configMap.get("remainTime");
                        if (remainTime instanceof Number) {
                            // A number such as 5.0 is truncated to 5.
                            return ((Number) remainTime).intValue();
                        }
                        // Any other value is parsed as text, and non-numeric text throws
                        // NumberFormatException to the caller.
                        return Integer.parseInt(String.valueOf(remainTime));
                    } else {
                        // A type 8 item without "remainTime" gives 100, the same as when no such
                        // item exists.
                        return 100;
                    }
                }
            }
        }
        return 100;
    }
}
