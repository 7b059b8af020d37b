/*
 * Runs audio playback as an Android service that other code in the app binds to. It owns a Player
 * and passes the player's status and event callbacks on to a single PlayStateListener. It also
 * keeps a foreground media notification whose title, buttons and cover follow the current station.
 * Taps on the notification arrive in onStartCommand as action strings, which become PlayManager
 * calls. Local FM entries saved as JSON in preferences get exact wake-up alarms in onCreate, and
 * those alarms are cancelled in onDestroy. Each alarm restarts this service carrying its entry. A
 * notification refresh runs updateNotification, then loadCoverBitmap, then
 * updateNotificationImage, which Glide calls again once the cover arrives.
 */
package com.daldalia.xradio.play;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.daldalia.xradio.R;
import com.daldalia.xradio.analytics.AnalyticsInfo;
import com.dorverix.fmplay.LocalFmStorageBean;
import com.transsion.bean.LiveStreamInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.AnalyticsManager;
import unnamed.AnalyticsPageCode;
import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.DeviceUtils;
import unnamed.DimenUtils;
import unnamed.FeatureSwitch;
import unnamed.JsonConverter;
import unnamed.LogUtils2;
import unnamed.NotificationFactory;
import unnamed.Player;
import unnamed.PlaylistManager;
import unnamed.RoundedCornersTransform;
import unnamed.SpUtil;
import unnamed.ToastUtils;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.reflect.TypeToken;

/**
 * Registers itself as the Player listener in onCreate, so player timeouts, status and events all
 * arrive here.
 */
public class MusicService extends Service implements Player.Listener {
    private static final String TAG = "MusicService";

    /**
     * Set to true by removeNotification2 and back to false once startForeground succeeds. A cover
     * that finishes loading while this is true is stored but not posted.
     */
    public boolean notificationCancelled;

    public NotificationManager notificationManager;
    public AlarmManager alarmManager;

    /**
     * Used only by removeNotification2. updateNotification writes the same notification fields
     * without holding it.
     */
    public final Object lock = new Object();

    /**
     * Application context assigned in onCreate. PlayManager lookups, Glide, the notification
     * factory and scheduleAlarm all read it, so they depend on onCreate having run first.
     */
    public Context context;
    /**
     * Big content view, and also the collapsed view up to API 30. It is recreated by every
     * updateNotification that gets past its early returns.
     */
    public RemoteViews notificationView;
    /**
     * Collapsed view used only above API 30. It stays null on older devices, which is why every
     * write to it is null-checked.
     */
    public RemoteViews decoratedNotificationView;

    /**
     * Last cover delivered by Glide, or null once a station without a cover URL is shown.
     * updateNotificationImage shows either this bitmap or a placeholder.
     */
    public Bitmap coverBitmap;

    public final JsonConverter gson = new JsonConverter();

    /**
     * Glide scales and crops covers to this size, which is 99 converted by DimenUtils.toPx.
     */
    public final int coverWidth = DimenUtils.toPx(99);
    public final int coverHeight = DimenUtils.toPx(99);

    public Player player;

    /**
     * The single listener. Setting a new one replaces the old one, and while it is null, player
     * status and events are dropped.
     */
    public PlayStateListener callback;

    /**
     * Deduplication state for updateNotification. The key is the resource URL for live items and
     * the station name otherwise, paired with the playing flag. removeNotification2 resets the
     * flag to false, so the next call that reports playing rebuilds the notification even for the
     * same key.
     */
    public boolean lastPlayingState;
    public String lastPlayKey = "title";

    /**
     * Returned from onBind so clients in the same process can cast it and call this service
     * directly.
     */
    public class LocalBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    public void setCallback(PlayStateListener listener) {
        callback = listener;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    /**
     * Created once per service instance; every bind gets this same object.
     */
    public LocalBinder binder = new LocalBinder();

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first because updateLocalFmAlarms below schedules through it.
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        player = new Player(this);
        player.setListener(this);

        context = getApplicationContext();
        notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

        // Comes after the context assignment because scheduleAlarm builds its PendingIntent from
        // the context field.
        updateLocalFmAlarms(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");

        // Cancels every saved alarm while the service shuts down. The player and the notification
        // go next.
        updateLocalFmAlarms(true);
        player.release();
        stopForeground(true);
        if (notificationManager != null) {
            // Uses id 1, the same id passed to startForeground.
            notificationManager.cancel(1);
        }
        PlayManager.getInstance(context.getApplicationContext()).release();

    }

    /**
     * Walks every saved local FM entry. It cancels that entry's alarm when forceStop is true and
     * schedules it otherwise. An empty or missing preference gives an empty list, and then nothing
     * happens. Cancelling works because createLocalFmPendingIntent rebuilds a matching
     * PendingIntent from the entry's notification id.
     */
    public final void updateLocalFmAlarms(boolean forceStop) {
        List<LocalFmStorageBean> localFmList = loadLocalFmList();
        for (int i = 0; i < localFmList.size(); i++) {
            LocalFmStorageBean fmStorageBean = localFmList.get(i);
            if (forceStop) {
                alarmManager.cancel(createLocalFmPendingIntent(getApplicationContext(), fmStorageBean));
            } else {
                scheduleAlarm(fmStorageBean);
            }
        }
    }

    public PlayManager playbackController;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart by the system delivers a null intent. There is nothing to dispatch, but
        // the service stays sticky.
        if (intent == null) {
            return START_STICKY;
        }

        // The PlayManager is looked up lazily on the first real command and reused after that.
        if (playbackController == null) {
            playbackController = PlayManager.getInstance(context.getApplicationContext());
        }

        String action = intent.getAction();
        AnalyticsInfo info;
        // Each PlayManager call below receives an AnalyticsInfo, and which one depends on whether
        // a stream is already active when the action arrives.
        if (isStreamActive()) {
            info = AnalyticsPageCode.create();
        } else {
            info = AnalyticsPageCode.create("013");
        }
        // Intents without an action fall through to the sticky return. The alarm intents from
        // createLocalFmPendingIntent are one example, since they carry only an extra.
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                // Restarts the current station through playStation when it is live or when
                // DeviceUtils.isRadioPlayable() is true. Otherwise only the notification's play
                // button is refreshed.
                case "xradio.pause":
                    LiveStreamInfo stationInfo = PlaylistManager.getInstance().getCurrentStation();
                    if (stationInfo != null && stationInfo.isLive()) {
                        playbackController.playStation(stationInfo, info);
                    } else if (DeviceUtils.isRadioPlayable()) {
                        playbackController.playStation(stationInfo, info);
                    } else {
                        updatePlayPauseIcon(stationInfo);
                    }
                    break;
                case "xradio.exit":
                    playbackController.exit(info);
                    // After PlayManager exits, the foreground notification is taken down as well.
                    removeNotification2();
                    break;
                case "xradio.fast.forward":
                    // Starts the current station first when PlayManager has none loaded, so
                    // fastSeek always has something to act on. The fast-back case does the same.
                    if (!playbackController.hasStation()) {
                        playbackController.playStation(PlaylistManager.getInstance()
                                .getCurrentStation(), info);
                    }
                    playbackController.fastSeek(true);
                    break;
                case "xradio.seek.next":
                    playbackController.seekNext(info, false);
                    break;
                case "xradio.seek.previous":
                    playbackController.seekPrevious(info);
                    break;
                case "xradio.fast.back":
                    if (!playbackController.hasStation()) {
                        playbackController.playStation(PlaylistManager.getInstance()
                                .getCurrentStation(), info);
                    }
                    playbackController.fastSeek(false);
                    break;
                default:
            }
        }
        return START_STICKY;
    }

    /**
     * Reads one JSON string through SpUtil and parses it into LocalFmStorageBean entries. It
     * returns a new, modifiable list that is empty when nothing is stored. The anonymous TypeToken
     * subclass carries the full generic list type at runtime.
     */
    public final List<LocalFmStorageBean> loadLocalFmList() {
        List<LocalFmStorageBean> fmList = new ArrayList<>();
        String json = SpUtil.getString(getApplicationContext(), "notification_local_fm",
                "notification_local_fm_list");
        if (!TextUtils.isEmpty(json)) {
            fmList.addAll(gson.fromJson(json, new TypeToken<List<LocalFmStorageBean>>() {
            }.getType()));
        }
        return fmList;
    }

    /**
     * Set by updateNotification and cleared by removeNotification2. updateNotificationImage
     * rebuilds it from the factory if it is null.
     */
    public Notification.Builder notificationBuilder = null;

    /**
     * Sets the play/pause image in both layouts from isNotificationPlaying. It does nothing until
     * updateNotification has created notificationView. The stationInfo argument is dereferenced
     * once that view exists.
     */
    public void updatePlayPauseIcon(LiveStreamInfo stationInfo) {
        if (notificationView == null) {
            return;
        }

        boolean isPauseing = isNotificationPlaying(stationInfo);
        notificationView.setImageViewResource(R.id.new_playing_notification_play,
                isPauseing ? R.drawable.notification_play : R.drawable.notification_pause);
        if (decoratedNotificationView != null) {
            decoratedNotificationView.setImageViewResource(R.id.new_playing_notification_play,
                    !isPauseing ? R.drawable.notification_pause : R.drawable.notification_play);
        }
    }

    /**
     * Leaves the foreground state and cancels notification 1. It then marks the notification as
     * cancelled so that a late cover load does not post it again. Resetting lastPlayingState and
     * the builder makes the next updateNotification build everything from scratch.
     */
    public void removeNotification2() {
        synchronized (lock) {
            Log.d(TAG, "removeNotification()");

            stopForeground(true);
            if (notificationManager != null) {
                notificationManager.cancel(1);
            }
            notificationCancelled = true;
            lastPlayingState = false;
            if (notificationBuilder != null) {
                notificationBuilder = null;
            }
        }
    }

    public void stopPlayer() {
        player.stop();
    }

    /**
     * Returns 0 when no stream is active, when the player is not ready, or when the engine throws
     * while reporting the duration.
     */
    public long getDuration2() {
        if (!isStreamActive() || !player.isReady()) {
            return 0;
        }

        long duration = 0;
        try {
            duration = player.getEngine().getDuration();
        } catch (Exception e) {
            LogUtils2.logError(TAG, "getPlayingDuration---" + "e=" + e.toString());
        }
        return duration;
    }

    public boolean isStopped() {
        return player.isIdle();
    }

    public boolean isPrepared() {
        return player.isPrepared();
    }

    /**
     * Delegates to PlayManager.isPlayingNonLive. The PlayManager is fetched here too, because this
     * can run before any onStartCommand has set playbackController.
     */
    public boolean isPlaybackPaused() {
        if (playbackController == null) {
            playbackController = PlayManager.getInstance(context.getApplicationContext());
        }
        return playbackController.isPlayingNonLive();
    }

    public boolean isStreamActive() {
        return player.isStreamActive();
    }

    public boolean isSeekable() {
        return player.isSeekable();
    }

    public boolean isBusy() {
        return player.isBusy();
    }

    public boolean isLoading() {
        return player.isLoadingState();
    }

    public int getPlaybackMode() {
        return player.getMode();
    }

    /**
     * For live items the result comes from the player, which counts as playing when it is prepared
     * or playing now. For other items the result comes from PlayManager through isPlaybackPaused.
     * The first assignment matters only when player is null, and info must be non-null.
     */
    public final boolean isNotificationPlaying(LiveStreamInfo info) {
        boolean isPlaying = !isLoading() && !isBusy();

        if (player != null) {
            isPlaying = player.isPrepared() || player.isPlayingNow();
        }
        return !info.isLive() ? isPlaybackPaused() : isPlaying;
    }

    /**
     * Posts the notification under id 1, the id that every removal path cancels. If
     * startForeground throws, the error is logged and notificationCancelled keeps its old value.
     */
    public void showPlayingNotification(Notification notification) {
        try {
            startForeground(1, notification);
            notificationCancelled = false;
        } catch (Exception e) {
            Log.e(TAG, "showPlayingNotification---" + e.toString());
        }
    }

    /**
     * Targets this service and stores the bean as JSON in an extra. The request code is the bean's
     * notification id, because Android does not tell PendingIntents apart by extras alone, so the
     * id gives one PendingIntent per entry. Above API 30 the intent is FLAG_IMMUTABLE, since API
     * 31 requires a mutability flag. Below that, FLAG_UPDATE_CURRENT makes a reused PendingIntent
     * take the new extra.
     */
    public static PendingIntent createLocalFmPendingIntent(Context context,
                                                           LocalFmStorageBean fmStorageBean) {
        Intent intent = new Intent(context, MusicService.class);
        intent.putExtra("notification_local_fm",
                new JsonConverter().toJson(fmStorageBean));
        int pendingFlags = Build.VERSION.SDK_INT > 30 ? PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;
        return PendingIntent.getService(context, fmStorageBean.getNotificationId(),
                intent, pendingFlags);
    }

    public void recordPlayState(String title, int playerState, LiveStreamInfo stationInfo) {
        player.recordState(title, playerState, stationInfo);
    }

    @Override
    public void onPlayTimeout(LiveStreamInfo stationInfo) {
        ToastUtils.show(R.string.play_time_out);
        AnalyticsManager.getInstance()
                .logPlayTimeout(stationInfo.getTitle(), stationInfo.getAlbumItemId());
    }

    @Override
    public void onPlayStatus(int status) {
        if (callback != null) {
            callback.onPlayStatus(this, status);
        }
    }

    @Override
    public void onPlayerEvent(int type, int what) {
        if (callback != null) {
            callback.onPlayerEvent(type, what);
        }
    }

    public void pausePlayback() {
        player.pause();
    }

    public void releasePlayback() {
        player.release();
        PlayManager.getInstance(context.getApplicationContext()).release();
    }

    /**
     * Builds the alarm time on a Calendar set to now. It sets the day of week, the week of year
     * only when nonzero, the hour and the minute, and zeroes the seconds. Milliseconds are kept
     * from the current time. Example: day 2, week 0, hour 7, minute 30 gives Calendar.MONDAY (2)
     * at 07:30:00 in the current week. RTC_WAKEUP together with setExactAndAllowWhileIdle fires at
     * that wall-clock time even in Doze.
     */
    public final void scheduleAlarm(LocalFmStorageBean fmStorageBean) {

        // The manager is fetched again if it is null, so this method also works when called before
        // onCreate.
        if (alarmManager == null) {
            alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        }

        Calendar calendar = Calendar.getInstance();
        PendingIntent pendingIntent = createLocalFmPendingIntent(context, fmStorageBean);

        calendar.set(Calendar.DAY_OF_WEEK, fmStorageBean.getDay());
        if (fmStorageBean.getWeekYear() != 0) {
            calendar.set(Calendar.WEEK_OF_YEAR, fmStorageBean.getWeekYear());
        }

        calendar.set(Calendar.HOUR_OF_DAY, fmStorageBean.getHour());
        calendar.set(Calendar.MINUTE, fmStorageBean.getMinute());
        calendar.set(Calendar.SECOND, 0);
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                pendingIntent);
    }

    /**
     * Loads the cover asynchronously through Glide. The image is center-cropped, given corners
     * rounded by DeviceUtils.dp(8), and sized to coverWidth by coverHeight. On delivery the bitmap
     * is stored and the notification is posted again, unless it has been cancelled in the
     * meantime.
     */
    public final void loadCoverBitmap(String coverUrl, LiveStreamInfo stationInfo) {
        Log.d(TAG, "getCoverBitmap " + coverUrl);
        Glide.with(context)
                .asBitmap()
                .centerCrop()
                .transform(new RoundedCornersTransform(DeviceUtils.dp(8)))
                .override(coverWidth, coverHeight)
                .load(coverUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource,
                                                Transition<? super Bitmap> transition) {
                        Log.d(TAG,
                                "getCoverBitmap " + resource + "," + resource.getHeight() + resource.getWidth());
                        coverBitmap = resource;
                        // Posts the notification again only while it has not been removed.
                        if (!notificationCancelled) {
                            //显示通知栏, 更新icon
                            updateNotificationImage(stationInfo);
                        }
                    }

                });
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * Handles only items that are live, have a nonzero frequency, or are recorded, Bible,
     * FM-recorded or shows items. A null item returns at once, and so does the case where the
     * IS_JUMP_ONLINE_VERSION preference is true.
     */
    public void updateNotification(final LiveStreamInfo info) {
        if (info == null || !(info.isLive() || info.getFrequency() != 0 || info.isRecorded() ||
                info.isBible() || info.isFmRecorded() || info.isShows())) {
            return;
        }

        if (SpUtil.getBoolean(getApplicationContext(), "IS_JUMP_ONLINE_VERSION",
                "IS_JUMP_ONLINE_VERSION", false)) {
            return;
        }

        // Skips the rebuild when both the key and the playing flag match the previous call. Both
        // are stored before any view is built, including on paths that later return early.
        boolean isPlaying = isNotificationPlaying(info);
        String nowKey;

        if (info.isLive()) {
            if (info.getResourceUrl() != null) {
                nowKey = info.getResourceUrl();
            } else {
                nowKey = " ";
            }
            if (lastPlayKey != null) {
                if (lastPlayKey.equals(nowKey) && lastPlayingState == isPlaying) {
                    return; //要求不一样才处理
                }
            }
            lastPlayKey = nowKey;
            lastPlayingState = isPlaying;
        } else {
            if (info.getStationName() != null) {
                nowKey = info.getStationName();
            } else {
                nowKey = " ";
            }
            if (lastPlayKey != null) {
                if (lastPlayKey.equals(nowKey) && lastPlayingState == isPlaying) {
                    return; //要求不一样才处理
                }
            }
            lastPlayKey = nowKey;
            lastPlayingState = isPlaying;
        }

        // Creates a new builder and big view on every call that gets past the deduplication check.
        notificationBuilder = NotificationFactory.createBuilder(notificationManager,
                context, info);
        notificationView = NotificationFactory.createView(context, info.isShows());
        notificationBuilder.setSmallIcon(
                DeviceUtils.isMainVersion(this) ? R.drawable.push_logo : R.drawable.push_logo_wowfm);

        // Above API 30 the notification uses the decorated media style, with the decorated view as
        // the collapsed layout and a timestamp shown. The big layout is always notificationView.
        if (Build.VERSION.SDK_INT > 30) {
            notificationBuilder.setStyle(new Notification.DecoratedMediaCustomViewStyle());
            decoratedNotificationView = NotificationFactory.createDecoratedView(context,
                    info.isShows());
            notificationBuilder.setCustomContentView(decoratedNotificationView);
            notificationBuilder.setShowWhen(true);
        } else {
            notificationBuilder.setCustomContentView(notificationView);
        }
        notificationBuilder.setCustomBigContentView(notificationView);

        // Runs only after both views exist, so both get the current play/pause image.
        updatePlayPauseIcon(info);

        // FLAG_IMMUTABLE above API 30, where a mutability flag is mandatory, and no flags
        // otherwise.
        int pendingFlags = Build.VERSION.SDK_INT > 30 ? PendingIntent.FLAG_IMMUTABLE : 0;
        String coverUrl = null;
        if (info.isLive()) {
            // Live shows enable both fast-seek images and use the album name as the subtitle. The
            // decorated subtitle is hidden when that name is empty.
            if (info.isShows()) {
                notificationView.setTextViewText(R.id.new_playing_notification_title,
                        info.getTitle());
                notificationView.setImageViewResource(R.id.new_playing_notification_seek_previous,
                        R.drawable.notification_fast_back_able);
                notificationView.setImageViewResource(R.id.new_playing_notification_seek_next,
                        R.drawable.notification_fast_forward_able);

                notificationView.setTextViewText(R.id.new_playing_notification_content, info.getAlbumName());

                if (decoratedNotificationView != null) {
                    decoratedNotificationView.setTextViewText(R.id.new_playing_notification_title,
                            info.getTitle());
                    decoratedNotificationView.setTextViewText(
                            R.id.new_playing_notification_content, info.getAlbumName());
                    if (TextUtils.isEmpty(info.getAlbumName())) {
                        decoratedNotificationView.setViewVisibility(R.id.new_playing_notification_content,
                                View.GONE);
                    }
                }

                // Uses the resource image as the cover and falls back to the album URL when the
                // resource image is empty.
                coverUrl = info.getResourceImgUrl();
                if (TextUtils.isEmpty(coverUrl)) {
                    coverUrl = info.getAlbumUrl();
                }
            } else {
                // Live items that are not recorded show disabled seek images, with the FM number
                // as the subtitle when one is present. Their cover comes only from the resource
                // image.
                if (!info.isRecorded()) {
                    notificationView.setTextViewText(R.id.new_playing_notification_title,
                            info.getTitle());
                    notificationView.setImageViewResource(R.id.new_playing_notification_seek_previous,
                            R.drawable.notification_fast_back_unable);
                    notificationView.setImageViewResource(R.id.new_playing_notification_seek_next,
                            R.drawable.notification_fast_forward_unable);
                    final Intent serviceIntent = new Intent("");
                    PendingIntent pendingIntent = PendingIntent.getService(context, 0,
                            serviceIntent, pendingFlags);
                    notificationView.setOnClickPendingIntent(R.id.new_playing_notification_seek_previous,
                            pendingIntent);
                    notificationView.setOnClickPendingIntent(R.id.new_playing_notification_seek_next,
                            pendingIntent);

                    if (!TextUtils.isEmpty(info.getFmNo())) {
                        notificationView.setTextViewText(R.id.new_playing_notification_content,
                                info.getFmNo());
                    }
                    if (decoratedNotificationView != null) {
                        decoratedNotificationView.setTextViewText(R.id.new_playing_notification_title,
                                info.getTitle());
                        decoratedNotificationView.setTextViewText(
                                R.id.new_playing_notification_content, info.getFmNo());
                    }
                    coverUrl = info.getResourceImgUrl();
                } else {
                    notificationView.setTextViewText(R.id.new_playing_notification_title,
                            info.getStationName());

                    notificationView.setImageViewResource(R.id.new_playing_notification_seek_previous,
                            R.drawable.notification_fast_back_unable);
                    notificationView.setImageViewResource(R.id.new_playing_notification_seek_next,
                            R.drawable.notification_fast_forward_unable);
                    final Intent serviceIntent = new Intent("");
                    PendingIntent pendingIntent = PendingIntent.getService(context, 0,
                            serviceIntent, pendingFlags);
                    notificationView.setOnClickPendingIntent(R.id.new_playing_notification_seek_previous,
                            pendingIntent);
                    notificationView.setOnClickPendingIntent(R.id.new_playing_notification_seek_next,
                            pendingIntent);

                    if (decoratedNotificationView != null) {
                        decoratedNotificationView.setTextViewText(R.id.new_playing_notification_title,
                                info.getStationName());
                        decoratedNotificationView.setViewVisibility(R.id.new_playing_notification_content,
                                View.GONE);
                    }
                }
            }
        } else {
            // Non-live items are shown only when local FM is enabled. When it is not, the method
            // returns after the builder, views and deduplication key have already been replaced,
            // and nothing is posted.
            if (!FeatureSwitch.isLocalFmEnabled()) {
                return;
            }

            notificationView.setTextViewText(R.id.new_playing_notification_title,
                    info.getStationName());
            notificationView.setImageViewResource(R.id.new_playing_notification_seek_previous,
                    R.drawable.notification_fast_back_unable);
            notificationView.setImageViewResource(R.id.new_playing_notification_seek_next,
                    R.drawable.notification_fast_forward_unable);
            final Intent serviceIntent = new Intent("");
            PendingIntent pendingIntent = PendingIntent.getService(context, 0, serviceIntent,
                    pendingFlags);
            notificationView.setOnClickPendingIntent(R.id.new_playing_notification_seek_previous,
                    pendingIntent);
            notificationView.setOnClickPendingIntent(R.id.new_playing_notification_seek_next,
                    pendingIntent);

            if (decoratedNotificationView != null) {
                decoratedNotificationView.setTextViewText(R.id.new_playing_notification_title,
                        info.getStationName());
                decoratedNotificationView.setViewVisibility(R.id.new_playing_notification_content,
                        View.GONE);
            }
        }

        // The timestamp is written into the big view only.
        notificationView.setTextViewText(R.id.push_time, getCurrentTimeText());

        // Clears the cover when there is no URL. Otherwise a Glide load starts, and the call below
        // posts at once with whatever bitmap is held at this moment.
        if (TextUtils.isEmpty(coverUrl)) {
            coverBitmap = null;
        } else {
            loadCoverBitmap(coverUrl, info);
        }
        updateNotificationImage(info);
    }

    /**
     * Formats the current time in 12-hour form using the default locale. For example, 14:05
     * becomes "02:05 PM" in English locales.
     */
    public final String getCurrentTimeText() {
        Date now = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        return formatter.format(now);
    }

    /**
     * Posts the notification unless the IS_JUMP_ONLINE_VERSION preference is true or no view
     * exists yet. It rebuilds the builder when removeNotification2 has cleared it. Any exception
     * from building or posting is swallowed.
     */
    public final void updateNotificationImage(LiveStreamInfo info) {
        if (SpUtil.getBoolean(getApplicationContext(), "IS_JUMP_ONLINE_VERSION",
                "IS_JUMP_ONLINE_VERSION", false)) {
            return;
        }

        if (notificationView == null) {
            return;
        }

        if (notificationBuilder == null) {
            notificationBuilder = NotificationFactory.createBuilder(notificationManager,
                    context, info);
        }

        try {
            Notification baseNotification = notificationBuilder.build();
            // Clears auto-cancel so that tapping the notification does not dismiss it.
            baseNotification.flags &= ~Notification.FLAG_AUTO_CANCEL;

            // Shows the stored cover when there is one and the small placeholder otherwise, in
            // both layouts.
            if (coverBitmap != null) {
                notificationView.setImageViewBitmap(R.id.new_playing_notification_small,
                        coverBitmap);
                if (decoratedNotificationView != null) {
                    decoratedNotificationView.setImageViewBitmap(R.id.new_playing_notification_small,
                            coverBitmap);
                }
            } else {
                notificationView.setImageViewResource(R.id.new_playing_notification_small,
                        R.drawable.home_placeholder_icon_small);
                if (decoratedNotificationView != null) {
                    decoratedNotificationView.setImageViewResource(R.id.new_playing_notification_small,
                            R.drawable.home_placeholder_icon_small);
                }
            }

            showPlayingNotification(baseNotification);
        } catch (Exception ignore) {
        }
    }

    /**
     * Receiver for the player callbacks that this service relays. onPlayStatus also passes this
     * service along.
     */
    public interface PlayStateListener {
        void onPlayerEvent(int event, int msg);

        void onPlayStatus(MusicService musicService, int status);
    }

    public boolean isValidIndex(int index) {
        return player.isValid(index);
    }

    /**
     * Returns 0 unless the player is ready and a stream is active.
     */
    public long getPlaybackOffset() {
        long offset = 0;
        if (player.isReady() && isStreamActive()) {
            offset = player.getOffset();
        }
        return offset;
    }

    /**
     * Reads the engine position under the same readiness rule, returning 0 otherwise.
     */
    public long getCurrentPosition2() {
        long position = 0;
        if (player.isReady() && isStreamActive()) {
            position = player.getEngine().getCurrentPosition();
        }
        return position;
    }

    public int getCurrentIndex() {
        return player.getIndex();
    }

}
