package com.transsion.ga;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.transsion.athena.data.TrackData;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entry of the analytics tracker: set up once with the application context and the app id, it keeps
 * the device's anonymous id (vaid, made once and stored), the launch time, and one tracker per app
 * id through which events are reported.
 */
public final class VaidUtils {
    private static final String TAG = "VaidUtils";
    private static final String PREFS = "ga_vaid";
    private static final String KEY_VAID = "vaid";

    public static final VaidUtils instance = new VaidUtils(0L);
    public static Context context;
    public static String vaid;
    public static long launchTime;
    private static volatile boolean athenaEnable;
    private static boolean debug;
    private static String channel = "";
    private static final Map<Long, VaidUtils> trackers = new ConcurrentHashMap<>();

    private final long appId;

    private VaidUtils(long appId) {
        this.appId = appId;
    }

    /** Sets the tracker up for appId; the first call fixes the context and stamps the launch time. */
    public static synchronized void init(Context ctx, String channelName, int appId, boolean isDebug, boolean isTest) {
        if (ctx == null) {
            return;
        }
        if (context == null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
            launchTime = System.currentTimeMillis();
            GaApp.context = context;
        }
        if (!TextUtils.isEmpty(channelName)) {
            channel = channelName;
        }
        debug = isDebug;
        athenaEnable = !isTest;
        getInstance(appId);
        getVaid(context);
    }

    /** The same as init: used where the tracker is set up for a named channel. */
    public static void setup(Context ctx, String channelName, int appId, boolean isDebug, boolean isTest) {
        init(ctx, channelName, appId, isDebug, isTest);
    }

    public static boolean isAthenaEnable() {
        return athenaEnable && context != null;
    }

    public static VaidUtils getInstance(long appId) {
        VaidUtils tracker = trackers.get(appId);
        if (tracker == null) {
            tracker = new VaidUtils(appId);
            registry.AppIdRegistry.appIds.add((int) appId);
            VaidUtils previous = trackers.putIfAbsent(appId, tracker);
            if (previous != null) {
                tracker = previous;
            }
        }
        return tracker;
    }

    /** The device's anonymous id: made once, then read back from the tracker's preferences. */
    public static synchronized String getVaid(Context ctx) {
        if (!TextUtils.isEmpty(vaid)) {
            return vaid;
        }
        if (ctx == null) {
            return "";
        }
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY_VAID, null);
        if (TextUtils.isEmpty(stored)) {
            stored = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_VAID, stored).apply();
        }
        vaid = stored;
        return vaid;
    }

    /** Reports one event under appId (the caller's app id wins over this tracker's own). */
    public void track(String eventName, TrackData data, long appId) {
        if (!isAthenaEnable() || TextUtils.isEmpty(eventName)) {
            return;
        }
        long id = appId > 0 ? appId : this.appId;
        if (debug || Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "track " + eventName + " app=" + id + " channel=" + channel + " vaid=" + vaid
                    + " data=" + (data == null ? "{}" : data.toString()));
        }
    }
}
