/*
 * Sets up the SDK once per process and gives callers login, token refresh, profile and
 * auth-service entry points. The constructor decides whether the running process matches the
 * configured app process. Only in that main process does it start InitTask and register the
 * ID-change, silent-logout, time-tick and connectivity receivers; other processes only copy the
 * server mode. Account state is read through the SdkHolder.service bridge in the main process and
 * through the PalmAccProvider content URIs elsewhere, so both paths must keep giving the same
 * data. Subclasses supply checkFullSdk, which is called once during construction.
 */
package com.transsion.palmsdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cloud.tornetra.sdk.TornetraUtils;
import com.google.gson.Gson;
import com.tornetra.fblibrary.excuter.bidding.BiddingExecutor;
import com.transsion.audio.floating.mediasession.NotificationHelper;
import com.transsion.core.log.TranssionLog;
import com.transsion.gslb.GslbSdk;
import com.transsion.ga.VaidUtils;
import com.transsion.infra.gateway.core.utils.CallbackDispatcher;
import com.transsion.palmsdk.account.PalmAccProvider;
import com.transsion.palmsdk.auth.AuthRefresher;
import com.transsion.palmsdk.auth.AuthServiceConnection;
import com.transsion.palmsdk.auth.NetworkTickReceiver;
import com.transsion.palmsdk.auth.PalmIdChangeReceiver;
import com.transsion.palmsdk.data.PalmAuthResult;
import c3.LocalBroadcastHelper;
import palmstate.AccountState;
import app.support.tasks.PalmIdLoginCallback;
import app.security.ImageHelper;
import vs.ExecutorHolder;
import vs.Logger2;
import account3.PalmSdkBridge;
import account3.SdkHolder;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractPalmSdk extends PalmSdkBase {

    /**
     * Holds the application context taken from the argument, so the SDK keeps no reference to a
     * passed Activity after construction.
     */
    public final Context context;
    public final PalmAuthParam authParam;

    /**
     * Set once in the constructor from checkFullSdk and mirrored into the base-class fullSdk
     * field.
     */
    public boolean isFullSDK = false;

    /**
     * True when no app process is configured or the current process name equals it; it decides
     * receiver registration, the init task, and bridge versus content provider reads.
     */
    public boolean isMainProcess = false;
    /**
     * Created only in the main process; stays null in other processes.
     */
    public PalmIdChangeReceiver receiver;

    public AbstractPalmSdk(Context context, PalmAuthParam authParams) {
        super(0, false);
        this.context = context.getApplicationContext();
        this.authParam = authParams;
        authParams.initAppSign(context);
        VaidUtils.init(this.context, "", 7710, false, false);

        GslbSdk.init(this.context,
                new String[]{"account.idservice.example", "auth-account.idservice.example",
                        "api-cloud.idservice.example"}, null);

        // An empty configured process name skips the lookup and treats every process as main.
        String mainProcess = authParams.getAppProcess();
        if (!TextUtils.isEmpty(mainProcess)) {
            String processName = null;
            try {
                // API 28 and later read the name directly; older versions scan the running
                // processes for the entry whose pid equals this process's pid.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    processName = Application.getProcessName();
                } else {
                    int pid = android.os.Process.myPid();
                    ActivityManager mActivityManager = (ActivityManager)
                            this.context.getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
                            mActivityManager.getRunningAppProcesses();
                    if (runningAppProcesses != null) {
                        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                            if (appProcess.pid == pid) {
                                processName = appProcess.processName;
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // A failed or empty lookup falls back to the package name, so a configured process
            // such as "pkg:worker" then fails to match and isMainProcess becomes false.
            if (TextUtils.isEmpty(processName)) {
                processName = this.context.getPackageName();
            }

            isMainProcess = TextUtils.equals(mainProcess, processName);

        } else {
            isMainProcess = true;
        }

        // Runs after isMainProcess is settled because subclasses receive it as the argument.
        fullSdk = isFullSDK = checkFullSdk(isMainProcess);

        if (isMainProcess) {
            // Initialisation work runs on the shared executor rather than on the constructing
            // thread.
            ExecutorHolder.getExecutor().execute(new InitTask(this, this.context));

            receiver = new PalmIdChangeReceiver(authParams);
            IntentFilter filter = new IntentFilter();
            filter.addAction("intent.action.PALM_ID_CHANGE");
            // With isIgnorePalmApp set, the system-wide registration is skipped, but the local
            // broadcast registration below still happens.
            if (!authParams.isIgnorePalmApp()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    this.context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
                } else {
                    this.context.registerReceiver(receiver, filter);
                }
            }
            // This action is added only after the system-wide registerReceiver call and is part of
            // the filter given to the local broadcast helper.
            filter.addAction("intent.action.SILENT_LOGOUT");
            LocalBroadcastHelper.getInstance(this.context).registerReceiver(receiver, filter);
            IntentFilter networkTick = new IntentFilter();
            networkTick.addAction(Intent.ACTION_TIME_TICK);
            networkTick.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // On Android 13 and later the registration goes through
            // NotificationHelper.registerAuthReceiver; earlier versions call registerReceiver
            // directly with a new NetworkTickReceiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                NotificationHelper.registerAuthReceiver(this.context, new NetworkTickReceiver(), networkTick);
            } else {
                this.context.registerReceiver(new NetworkTickReceiver(), networkTick);
            }
        } else {
            // Non-main processes register nothing and only copy the configured server mode into
            // the static PalmSdkBase.serverMode.
            PalmSdkBase.serverMode = authParams.getServerMode();
        }

        TranssionLog logger = Logger2.logger;
        StringBuilder sb = new StringBuilder("initSDK isFullSDK = ").append(isFullSDK);
        sb.append(", version = ").append("2.0.0.27_202308161529");
        logger.info(sb.toString());
    }

    /**
     * Called from this class's constructor, so it runs before a subclass constructor body:
     * subclass fields assigned there are still at their default values.
     */
    public abstract boolean checkFullSdk(boolean mainProcess);


    /**
     * Records an "sdk_refresh_token" event carrying the appid, then leaves the decision and the
     * callback to AuthRefresher.refreshIfNeed.
     */
    public final void refreshToken(final ImageHelper callback) {
        Bundle args = new Bundle();
        args.putString("appid", this.authParam.getAppid());
        args.putString("version", "2.0.0.27_202308161529");
        TornetraUtils.executeBiddingWithBundle("sdk_refresh_token", 7710, args);
        AuthRefresher.getInstance(this.context).refreshIfNeed(callback, false);
    }

    /**
     * Returns null when the bridge is absent, there is no JSON, the cursor is empty or any
     * exception occurs, which is logged.
     */
    public final PalmID.Profile getProfile() {
        PalmID.Profile profile = null;
        Cursor query = null;
        try {
            if (isMainProcess) {
                // In the main process the profile JSON comes from the bridge's getToken result; no
                // content provider query is made.
                PalmSdkBridge bridge = (PalmSdkBridge) SdkHolder.service.bridge;
                String jsonResult = bridge != null ? bridge.getToken(context, false) : null;
                if (jsonResult != null) {
                    profile = new Gson().fromJson(jsonResult, PalmID.Profile.class);
                }
                // The query is still null on this path, so the finally block has nothing to close.
                return profile;
            }

            query = this.context.getContentResolver().query(
                    Uri.parse("content://" + PalmAccProvider.getAuthority(this.context) + "/profile"),
                    null, null, null, null
            );
            // The count check keeps moveToFirst off an empty cursor; only column 0 of the first
            // row is parsed.
            if (query != null && query.getCount() > 0) {
                query.moveToFirst();
                String profileJson = query.getString(0);
                profile = new Gson().fromJson(profileJson, PalmID.Profile.class);
            }
        } catch (Exception e) {
            Logger2.logger.error(Log.getStackTraceString(e));
        } finally {
            // Closes the cursor on both the success path and the exception path.
            if (null != query) {
                query.close();
            }
        }

        return profile;
    }

    public final void notifyIdChanged() {
        try {
            Iterator listener = ((CopyOnWriteArrayList) this.idChangeListeners).iterator();

            if (listener.hasNext()) {
                // No entry type is accepted here: any registered entry fails and is logged below
                if (listener.next() == null) {
                    throw new NullPointerException();
                }
                throw new ClassCastException();
            }
        } catch (Exception e) {
            // Exceptions are logged at info level and not rethrown, so callers of this method
            // never see them; with an empty list nothing happens.
            Logger2.logger.info(Log.getStackTraceString(e));
        }

    }

    public final void notifyProfileUpdated(String json) {
        try {
            // A null parse result skips the listener pass; malformed JSON throws inside the try
            // and is only logged.
            PalmID.Profile profile = new Gson().fromJson(json, PalmID.Profile.class);
            if (profile != null) {
                Iterator listener = ((CopyOnWriteArrayList) this.profileListeners).iterator();

                if (listener.hasNext()) {
                    // No entry type is accepted here: any registered entry fails and is logged below
                    if (listener.next() == null) {
                        throw new NullPointerException();
                    }
                    throw new ClassCastException();
                }
            }
        } catch (Exception e) {
            Logger2.logger.info(Log.getStackTraceString(e));
        }

    }


    public final void login(final Context context, final PalmIdLoginCallback cb) {
        Bundle startArgs = new Bundle();
        String appid = authParam.getAppid();
        startArgs.putString("appid", appid);
        startArgs.putString("version", "2.0.0.27_202308161529");
        // Only an Activity context adds its class simple name as ti_s_source to the event extras.
        if (context instanceof Activity) {
            startArgs.putString("ti_s_source", context.getClass().getSimpleName());
        }

        BiddingExecutor startExecutor = new BiddingExecutor("sdk_start_auth", 7710);
        startExecutor.setExtras(startArgs);
        startExecutor.execute();

        // Every outcome below, including the offline failure, is delivered through this wrapper
        // rather than straight to cb.
        final CallbackDispatcher wrappedCb = new CallbackDispatcher(this, cb);
        // The network check comes before any account lookup: when offline, failure 40103 is
        // reported synchronously, and the same extras, now carrying the result and errcode, are
        // sent as the "sdk_start_auth_callback" event.
        if (!Logger2.isNetworkAvailable(this.context)) {
            wrappedCb.onFailure(40103, "network unavailable");
            startArgs.putString("ti_s_result", "failure");
            startArgs.putInt("errcode", 40103);
            TornetraUtils.executeBiddingWithBundle("sdk_start_auth_callback", 7710, startArgs);
            return;
        }
        Cursor query = null;
        boolean isLoggedIn = false;
        try {

            // The main process asks AccountState.isShowable; other processes read the provider's
            // "/status" row, where only the value 1 means logged in.
            if (isMainProcess) {
                AccountState bridge = SdkHolder.service;
                isLoggedIn = bridge.isShowable(this.context);
            } else {
                query = this.context.getContentResolver().query(
                        Uri.parse("content://" + PalmAccProvider.getAuthority(this.context) + "/status"),
                        null, null, null, null);
                if (query != null && query.getCount() > 0) {
                    query.moveToFirst();
                    int result = query.getInt(0);
                    isLoggedIn = result == 1;
                }
            }
        } catch (Exception e) {
            // Any lookup exception leaves isLoggedIn false, so login falls through to silent
            // authentication.
            Logger2.logger.error(Log.getStackTraceString(e));
        } finally {
            if (null != query) {
                query.close();
            }
        }

        if (isLoggedIn) {

            // This branch reads the user id and token from SdkHolder's bridge in both process
            // kinds; either value is null if no bridge is set.
            PalmSdkBridge bridge = (PalmSdkBridge) SdkHolder.service.bridge;
            String userId = bridge != null ? bridge.getUserId(this.context) : null;
            PalmSdkBridge bridge1 = (PalmSdkBridge) SdkHolder.service.bridge;
            String token = bridge1 != null ? bridge1.getToken(this.context, false) : null;
            wrappedCb.onSuccess(new PalmAuthResult(userId, token));
            Logger2.logger.info("palm id is already logged in");
        } else {
            // Only the main process calls the bridge's reportError with the server mode and appid
            // before silent authentication starts.
            if (isMainProcess) {
                final String authAppid = authParam.getAppid();
                int serverMode = authParam.getServerMode();
                PalmSdkBridge bridge = (PalmSdkBridge) SdkHolder.service.bridge;
                if (bridge != null) bridge.reportError(this.context, serverMode, authAppid);
            }
            // The silent-auth task gets the wrapped callback and the event extras and runs on the
            // shared executor, so login returns before authentication finishes.
            Runnable task = new SilentAuthTask(this, wrappedCb, startArgs, false);
            ExecutorHolder.getExecutor().execute(task);
        }
    }


    /**
     * The intent is limited to the host app's package, so the auth action resolves only inside
     * this app. Each attempt builds a fresh AuthServiceConnection, and the loop stops at the first
     * bindService that returns true; if both return false, this method itself never calls cb.
     */
    public static void launchAccountAuth(AbstractPalmSdk sdk, final PalmAuthCallback cb) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("auth_param", sdk.authParam.copyForToken());
        Intent bindIntent = new Intent("intent.action.PALM_ACCOUNT_AUTH");
        bindIntent.setPackage(sdk.context.getPackageName());

        // Try binding the auth service at most twice
        for (int i = 0; i < 2; ++i) {
            boolean success = (new AuthServiceConnection(sdk.context, bindIntent, bundle, cb,
                    sdk.isMainProcess)
            ).bindService();
            if (success) {
                break;
            }
        }

    }
}
