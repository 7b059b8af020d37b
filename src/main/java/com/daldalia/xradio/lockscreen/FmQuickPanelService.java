/*
 * Serves the lockscreen quick-tools panel for FM and online radio playback. A host binds, calls
 * getRemoteViews for the panel's initial layout, and passes an IQTService proxy through
 * attachQuickTools. While that proxy is attached, every player status change pushes new title and
 * play/pause visibility through it. The panel's buttons carry PendingIntents aimed back at this
 * service, and onStartCommand turns their actions into previous, next, play toggle or opening
 * ScreenTransparentActivity. onCreate registers the service as a PlayManager listener and
 * onDestroy unregisters it.
 */
package com.daldalia.xradio.lockscreen;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.daldalia.xradio.R;
import com.daldalia.xradio.analytics.AnalyticsInfo;
import com.daldalia.xradio.core.MainApp;
import com.daldalia.xradio.play.PlayManager;
import com.dorverix.fmplay.TrFmManager;
import com.transsion.bean.LiveStreamInfo;
import com.transsion.sdk.quicktools.IQTService;
import com.transsion.sdk.quicktools.QuickToolsInterface;

import java.util.List;

import unnamed.DeviceUtils;
import unnamed.PlaylistManager;
import unnamed.ToastUtils;

public class FmQuickPanelService extends Service implements PlayManager.PlayerStatusListener {
    private static final String FM_ACTION_SEEK_PREVIOUS = "fmradio.seek.previous";
    private static final String FM_ACTION_SEEK_NEXT = "fmradio.seek.next";
    private static final String FM_ACTION_TURNOFF = "fmradio.turnoff";
    private static final String FM_ACTION_QUICK_PANEL_TO_MAIAN_ACTIVITY = "fmradio.goto.main.activity";

    /**
     * The same binder instance is returned for every bind.
     */
    public final IBinder binder = new QuickPanelBinder();
    public PlayManager playManager;
    /**
     * Non-null only between attachQuickTools and detachQuickTools; status updates are dropped
     * while it is null.
     */
    public IQTService quickToolsProxy;

    public class QuickPanelBinder extends QuickPanelStub {
        public QuickPanelBinder() {
            super();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The FM manager is initialised with the application instance, set not to use its default
        // database, before PlayManager is obtained.
        TrFmManager.getInstance().init(MainApp.getInstance()).setUseDefaultDB(false).setDebug(true);
        playManager = PlayManager.getInstance(getApplicationContext());
        playManager.addPlayerStatusListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        playManager.removePlayerStatusListener(this);
    }

    @Override
    public void onPlayerStatusChange(PlayManager musicPlayerManager) {
        if (quickToolsProxy == null)
            return;
        boolean isPlaying = PlayManager.getInstance(getApplicationContext()).isPlaying();

        LiveStreamInfo currentStreamInfo = PlaylistManager.getInstance().getCurrentStreamInfo();
        if (currentStreamInfo == null) {
            return;
        }
        String title;
        // The title is chosen by stream kind. A recorded item or a live show uses getTitle with
        // the online layout. A non-live stream (local FM) uses the station name with the FM layout
        // (isAllFm). Any other live stream uses getTitle.
        boolean isAllFm = false;
        boolean isLive = currentStreamInfo.isLive();
        boolean isRecorded = currentStreamInfo.isRecorded();
        if (isRecorded || (isLive && currentStreamInfo.isShows())) {
            title = currentStreamInfo.getTitle();
        } else if (!isLive) {
            title = currentStreamInfo.getStationName();
            isAllFm = true;
        } else {
            title = currentStreamInfo.getTitle();
        }
        // An empty title falls back to "WOW FM" and forces the online layout, so the FM name slot
        // is never shown blank.
        if (TextUtils.isEmpty(title)) {
            title = "WOW FM";
            isAllFm = false;
        }
        // These are cross-process calls into the host; a failure is logged and does not escape the
        // listener.
        try {
            if (isAllFm) {
                quickToolsProxy.setViewVisibility(R.id.tv_fm_title, View.VISIBLE);
                quickToolsProxy.setViewVisibility(R.id.tv_fm_name, View.VISIBLE);
                quickToolsProxy.setViewVisibility(R.id.tv_online_title, View.GONE);
                quickToolsProxy.setTextViewText(R.id.tv_fm_name, title);
            } else {
                quickToolsProxy.setViewVisibility(R.id.tv_fm_title, View.GONE);
                quickToolsProxy.setViewVisibility(R.id.tv_fm_name, View.GONE);
                quickToolsProxy.setViewVisibility(R.id.tv_online_title, View.VISIBLE);
                quickToolsProxy.setTextViewText(R.id.tv_online_title, title);
            }

            // The two buttons are complementary: exactly one of them is visible for any play
            // state.
            quickToolsProxy.setViewVisibility(R.id.keyguard_media_action_play, isPlaying ? View.VISIBLE : View.INVISIBLE);
            quickToolsProxy.setViewVisibility(R.id.keyguard_media_action_pause, isPlaying ? View.INVISIBLE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // With START_NOT_STICKY, a null intent only comes from unusual restarts; there is no
        // action to run, so the service returns at once.
        if (intent == null)
            return START_NOT_STICKY;
        String action = intent.getAction();
        Log.i("FmQuickPanelService", "aciton=" + action);
        if (FM_ACTION_SEEK_PREVIOUS.equals(action)) {
            playManager.playPrevious(new AnalyticsInfo());
        } else if (FM_ACTION_SEEK_NEXT.equals(action)) {
            playManager.playNext(new AnalyticsInfo(), false);
        } else if (FM_ACTION_TURNOFF.equals(action)) {
            LiveStreamInfo currentStreamInfo = PlaylistManager.getInstance().getCurrentStreamInfo();
            if (currentStreamInfo == null) {
                return START_NOT_STICKY;
            }
            if (currentStreamInfo.isLive() || currentStreamInfo.isShows()) {
                playManager.togglePlay(currentStreamInfo, new AnalyticsInfo(), false);
            } else {
                // Online streams toggle right away; other streams (local FM) toggle only with an
                // earphone connected and otherwise show a hint toast.
                if (!DeviceUtils.isEarphoneConnected()) {
                    ToastUtils.showToast(R.string.plug_in_earphone);
                } else {
                    playManager.togglePlay(currentStreamInfo, new AnalyticsInfo(), false);
                }
            }
        } else if (FM_ACTION_QUICK_PANEL_TO_MAIAN_ACTIVITY.equals(action)) {
            try {
                Intent mainIntent = new Intent();
                // NEW_TASK is needed because the activity is started from a service context, not
                // from an activity.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mainIntent.setClassName("com.daldalia.xradio", "com.daldalia.xradio.lockscreen.ScreenTransparentActivity");
                startActivity(mainIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return START_NOT_STICKY;
    }

    public class QuickPanelStub extends QuickToolsInterface.QuickToolsStub {
        @Override
        public List<RemoteViews> getRemoteViewsList() throws RemoteException {
            return null;
        }

        @Override
        public RemoteViews getRemoteViews() throws RemoteException {
            // Builds the panel from the current play state each time the host asks, using the same
            // title rules as onPlayerStatusChange.
            boolean isPlaying = PlayManager.getInstance(getApplicationContext()).isPlaying();
            LiveStreamInfo currentStreamInfo = PlaylistManager.getInstance().getCurrentStreamInfo();
            String title = "WOW FM";
            boolean isAllFm = false;
            // With no current stream, the panel shows the default title in the online layout.
            if (currentStreamInfo == null) {
                return buildRemoteViews(getApplicationContext(), isPlaying, title, isAllFm);
            }


            boolean isLive = currentStreamInfo.isLive();
            boolean isRecorded = currentStreamInfo.isRecorded();
            if (isRecorded || (isLive && currentStreamInfo.isShows())) {
                title = currentStreamInfo.getTitle();
            } else if (!isLive) {
                title = currentStreamInfo.getStationName();
                isAllFm = true;
            } else {
                title = currentStreamInfo.getTitle();
            }
            Log.i("FmQuickPanelService", "title =" + title);
            if (TextUtils.isEmpty(title)) {
                title = "WOW FM";
                isAllFm = false;
            }
            return buildRemoteViews(getApplicationContext(), isPlaying, title, isAllFm);
        }

        @Override
        public void onEvent(String s) throws RemoteException {

        }

        @Override
        public void attachQuickTools(IQTService iqtService) throws RemoteException {
            // Stores the host's proxy so later status changes can update the panel in place.
            quickToolsProxy = iqtService;
        }

        @Override
        public void detachQuickTools(IQTService iqtService) throws RemoteException {
            // The argument is ignored; any detach clears the stored proxy.
            quickToolsProxy = null;
        }
    }

    /**
     * Static, so it needs only a context; it sets text and visibility in the same way
     * onPlayerStatusChange does, then wires every button to an action handled in onStartCommand.
     */
    public static RemoteViews buildRemoteViews(Context context, boolean isPlaying, String title, boolean isAllFm) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.lockscreen_remote_view);
        if (isAllFm) {
            views.setViewVisibility(R.id.tv_fm_title, View.VISIBLE);
            views.setViewVisibility(R.id.tv_fm_name, View.VISIBLE);
            views.setViewVisibility(R.id.tv_online_title, View.GONE);
            views.setTextViewText(R.id.tv_fm_name, title);
        } else {
            views.setViewVisibility(R.id.tv_fm_title, View.GONE);
            views.setViewVisibility(R.id.tv_fm_name, View.GONE);
            views.setViewVisibility(R.id.tv_online_title, View.VISIBLE);
            views.setTextViewText(R.id.tv_online_title, title);
        }
        // Previous, Play and Next Quick Panel
        int playDrawableId = R.drawable.ic_fm_lock_screen_xos_play;
        int stopDrawableId = R.drawable.ic_fm_lock_screen_xos_stop;
        // HiOS devices get their own play and stop icons; all other devices keep the XOS icons.
        if (DeviceUtils.isHiOs()) {
            playDrawableId = R.drawable.ic_fm_lock_screen_hios_play;
            stopDrawableId = R.drawable.ic_fm_lock_screen_hios_stop;
        }
        views.setImageViewResource(R.id.keyguard_media_action_play, playDrawableId);
        views.setImageViewResource(R.id.keyguard_media_action_pause, stopDrawableId);

        views.setViewVisibility(R.id.keyguard_media_action_play, isPlaying ? View.VISIBLE : View.INVISIBLE);
        views.setViewVisibility(R.id.keyguard_media_action_pause, isPlaying ? View.INVISIBLE : View.VISIBLE);


        Intent previousIntent = new Intent(FM_ACTION_SEEK_PREVIOUS);
        previousIntent.setClass(context, FmQuickPanelService.class);
        int pendingFlag = 0;
        // Android 12 (API 31) and later require an explicit mutability flag on PendingIntents, so
        // FLAG_IMMUTABLE is added only there.
        if (Build.VERSION.SDK_INT > 30) {
            pendingFlag = PendingIntent.FLAG_IMMUTABLE;
        }
        // All four PendingIntents use request code 0, but each intent has a different action, so
        // they stay distinct and none replaces another.
        views.setOnClickPendingIntent(R.id.keyguard_media_action_previous, PendingIntent.getService(context, 0, previousIntent, pendingFlag));

        Intent turnoffIntent = new Intent(FM_ACTION_TURNOFF);
        turnoffIntent.setClass(context, FmQuickPanelService.class);
        // Play and pause share one PendingIntent because both send the same toggle action.
        PendingIntent play_or_pasue_pending = PendingIntent.getService(context, 0, turnoffIntent, pendingFlag);
        views.setOnClickPendingIntent(R.id.keyguard_media_action_play, play_or_pasue_pending);
        views.setOnClickPendingIntent(R.id.keyguard_media_action_pause, play_or_pasue_pending);

        Intent nextIntent = new Intent(FM_ACTION_SEEK_NEXT);
        nextIntent.setClass(context, FmQuickPanelService.class);
        views.setOnClickPendingIntent(R.id.keyguard_media_action_next, PendingIntent.getService(context, 0, nextIntent, pendingFlag));


        Intent mainIntent = new Intent(FM_ACTION_QUICK_PANEL_TO_MAIAN_ACTIVITY);
        mainIntent.setClass(context, FmQuickPanelService.class);
        // A tap on the panel background opens the app through the service instead of starting an
        // activity directly.
        views.setOnClickPendingIntent(R.id.main_fm_bg, PendingIntent.getService(context, 0, mainIntent, pendingFlag));

        return views;
    }

}
