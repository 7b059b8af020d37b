/*
 * Static helper that decides whether the privacy agreement dialog must be shown, stores the user's
 * consent in SharedPreferences and forwards tracking calls to TrackManager. showPrivacyIfNeeded
 * either treats consent as given when the system user-experience setting is on, or starts a worker
 * thread running PrivacyCheckTask. That task reads the version JSON from a content provider and
 * compares its versionCodeT with the stored agreed version, and PrivacyResultTask then acts on the
 * result on the main thread. Consent state is kept in two preference keys, the agreement flag and
 * the agreed version, plus the static gdprVersion cache that reportPrivacyVersion reads later.
 */
package com.transsion.privacy;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.transsion.athena.data.TrackData;
import com.transsion.transsion_gdpr.GdprHelper;

import org.json.JSONObject;

import unnamed.MarkPointApi;
import unnamed.PrivacyCallback;
import unnamed.PrivacyCallbackAdapter;
import unnamed.TrackManager;

public class MarkPointUtil implements MarkPointApi {
    /**
     * The bundle key, event id and value passed as the timestamp by reportPrivacyVersion; callers
     * set them before consent is reported.
     */
    public static String versionKey = "";
    public static String eventName = "";
    public static long eventValue = 0;
    /**
     * Raw version JSON cached by fetchRemoteGdprVersion; it keeps its previous value when the
     * provider returns no row.
     */
    public static String gdprVersion;
    public static SharedPreferences prefs;
    /**
     * Custom preference file name and mode; getPrefs uses them only when the name is non-empty and
     * the mode is not -1.
     */
    public static String prefsName;
    public static int prefsMode = -1;
    public static String userExperienceKey = "user_experience";

    public static boolean isPrivacyUpdateRequired(Context ctx) {
        return checkPrivacyUpdate(ctx);
    }

    public static void reportAgreement() {
        reportPrivacyVersion();
    }

    public static boolean isUserExperienceOn(Context ctx) {
        // A missing setting defaults to 0, so only an explicit 1 counts as on.
        int s = Settings.System.getInt(ctx.getContentResolver(), userExperienceKey, 0);
        boolean isUserExpOn = (s == 1);
        return isUserExpOn;
    }

    public static boolean hasAgreedPrivacy(Context ctx) {
        return getPrefs(ctx).getBoolean("new_agreed_privacy", false);
    }

    public static String fetchRemoteGdprVersion(Context ctx) {
        Uri gdprConfig = Uri.parse("content://com.obdaza.cloudControl.RemoteConfigProvider/config/os_common_gdpr_privacy_version");
        Cursor query = ctx.getContentResolver().query(gdprConfig, null, null, null, null);
        // Only the first row is read; a null or empty cursor leaves the cached gdprVersion
        // unchanged, and that cached value is returned.
        if (query != null && query.moveToNext()) {
            gdprVersion  = query.getString(query.getColumnIndex("os_common_gdpr_privacy_version"));
        }
        if (query != null) {
            query.close();
        }
        return gdprVersion;
    }

    /**
     * An assigned prefs instance comes first; otherwise the custom file when both name and mode
     * are configured; otherwise a private file named after the package.
     */
    public static SharedPreferences getPrefs(Context ctx) {
        if (prefs != null) {
            return prefs;
        } else if (prefsName == null || "".equals(prefsName) || prefsMode == -1) {
            return ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
        } else {
            return ctx.getSharedPreferences(prefsName, prefsMode);
        }
    }

    /**
     * Unparseable input or a missing versionCodeT yields 3, the same as the default stored agreed
     * version, so that case never counts as an update.
     */
    public static int parseVersionCode(String version) {
        int verCode = 3;
        try {
            JSONObject jsonObject = new JSONObject(version);
            verCode = jsonObject.getInt("versionCodeT");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verCode;
    }

    /**
     * Falls back to the fixed default name when parsing fails or versionNameT is empty.
     */
    public static String parseVersionName(String version) {
        String verName = "20210705V3";
        try {
            JSONObject jsonObject = new JSONObject(version);
            verName = jsonObject.getString("versionNameT");
            if (TextUtils.isEmpty(verName)) {
                return "20210705V3";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * Example: remote JSON {"versionCodeT":5} with nothing stored compares 5 against the default
     * 3, so the flag is cleared, 5 is stored and true is returned; a second call sees 5 <= 5 and
     * returns false.
     */
    public static boolean checkPrivacyUpdate(Context ctx) {
        gdprVersion = fetchRemoteGdprVersion(ctx);
        // Without a provider value the stored state is left untouched.
        if (TextUtils.isEmpty(gdprVersion)) {
            return false;
        }
        int newVersion = parseVersionCode(gdprVersion);
        int oldVersion = getPrefs(ctx).getInt("new_agreed_privacy_version", 3);
        if (newVersion <= oldVersion) {
            return false;
        }
        // The version is stored at once, before the user answers, so re-consent is enforced by the
        // cleared flag: hasAgreedPrivacy stays false until a positive callback saves it again.
        clearAgreement(ctx);
        saveAgreedVersion(ctx, newVersion);
        return true;
    }

    public static void showAgreementDialog(Context cxt, String title ,int contentResId, int titleColor, boolean showNotes, boolean containFaq) {
        TrackManager.getInstance().showAgreementDialog(cxt,title,contentResId,titleColor, showNotes, containFaq);
    }

    public static void clearAgreement(Context ctx) {
        SharedPreferences.Editor editor = getPrefs(ctx).edit();
        editor.putBoolean("new_agreed_privacy", false);
        // apply writes to disk asynchronously, but later reads through the same SharedPreferences
        // see the new value at once.
        editor.apply();
    }

    public static void saveAgreement(Context ctx) {
        SharedPreferences.Editor editor = getPrefs(ctx).edit();
        editor.putBoolean("new_agreed_privacy", true);
        editor.apply();
    }

    public static void showPrivacyAgreement(PrivacyCallback callback) {
        // A null callback is replaced by NoOpPrivacyCallback, so accepting still saves, marks and
        // reports consent either way.
        GdprHelper.setCallback(callback == null ? new MarkPointUtil.NoOpPrivacyCallback() : new MarkPointUtil.PrivacyCallbackWrapper(callback));
    }

    public static void setTimeout(long timeout) {
        TrackManager.getInstance().setTimeout(timeout);
    }

    public static void setEnabled(boolean isCentralDataEngineEnabled) {
        TrackManager.getInstance().setEnabled(isCentralDataEngineEnabled);
    }

    public static void showPrivacyIfNeeded(Context cxt, FragmentManager fm, boolean cancelable, GdprHelper.Listener callback) {
        // With the setting on, no remote check and no dialog run.
        if (isUserExperienceOn(cxt)) {
            TrackManager.getInstance().setPrivacyAgreed(true);
        } else {
            // Read the remote privacy version off the main thread, then show the dialog on the main thread
            HandlerThread workThread = new HandlerThread("dealPrivacy");
            workThread.start();
            // PrivacyResultTask calls quitSafely on this thread after the result is handled on the
            // main looper, so each call here starts and ends one thread.
            Handler workHandler = new Handler(workThread.getLooper());
            Handler uiHandler = new Handler(Looper.getMainLooper());
            // cancelable is carried as the task's force flag and becomes the second argument of
            // GdprHelper.showDialog.
            workHandler.post(new PrivacyCheckTask(cxt, uiHandler, fm, cancelable, callback, workThread));
        }

    }

    public static void reportEvent(String eventId, Bundle eventValues, long timeStamp) {
        TrackManager.getInstance().reportEvent(eventId, eventValues, timeStamp);
    }

    public static void reportTrackData(String eventId, TrackData trackData, long timeStamp) {
        TrackManager.getInstance().reportTrackData(eventId, trackData, timeStamp);
    }

    public static void sendEvent(String eventType) {
        TrackManager.getInstance().sendEvent(eventType, null);
    }

    public static void sendEventBundle(String eventType, Bundle eventValues) {
        TrackManager.getInstance().sendEvent(eventType, eventValues);
    }

    public static void saveAgreedVersion(Context ctx, int version) {
        SharedPreferences.Editor editor = getPrefs(ctx).edit();
        editor.putInt("new_agreed_privacy_version", version);
        editor.apply();
    }

    /**
     * Exceptions are printed and swallowed so that consent handling goes on even if reporting
     * fails.
     */
    public static void reportPrivacyVersion() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString(versionKey, parseVersionName(gdprVersion));
            reportEvent(eventName, bundle, eventValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showPrivacyDialog(Context cxt, FragmentManager fm, boolean cancelable, GdprHelper.Listener callback) {
        showPrivacyIfNeeded(cxt, fm, cancelable, callback);
    }
    /**
     * Fallback callback: declining does nothing, while accepting saves the flag, marks
     * TrackManager agreed and reports the version.
     */
    public static class NoOpPrivacyCallback extends PrivacyCallbackAdapter {
        public NoOpPrivacyCallback() {
        }

        @Override
        public void onNegativeCallback(Activity privacyActivity) {
        }

        @Override
        public void onPositiveCallback(Activity privacyActivity) {
            MarkPointUtil.saveAgreement(TrackManager.getInstance().getContext());
            TrackManager.getInstance().setPrivacyAgreed(true);
            MarkPointUtil.reportAgreement();
        }
    }
    public static class PrivacyCallbackWrapper implements PrivacyCallback {
        public final PrivacyCallback mCallback;

        public PrivacyCallbackWrapper(PrivacyCallback callback) {
            this.mCallback = callback;
        }

        /**
         * Local consent is saved and TrackManager marked before the client's callback runs, and
         * the version is reported only after that callback returns.
         */
        @Override
        public void onPositiveCallback(Activity privacyActivity) {
            saveAgreement(TrackManager.getInstance().getContext());
            TrackManager.getInstance().setPrivacyAgreed(true);
            this.mCallback.onPositiveCallback(privacyActivity);
            reportAgreement();
        }

        @Override
        public void onNegativeCallback(Activity privacyActivity) {
            this.mCallback.onNegativeCallback(privacyActivity);
        }

        @Override
        public void onUserAgreementCallback(View view) {
            this.mCallback.onUserAgreementCallback(view);
        }

        @Override
        public void onPrivacyAgreementCallback(View view) {
            this.mCallback.onPrivacyAgreementCallback(view);
        }
    }

}
