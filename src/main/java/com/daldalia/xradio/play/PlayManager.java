/*
 * Keeps one status code that every is… query reads. Every change goes through setStatus, which
 * writes the code at once and then, on the main thread, notifies the listeners and posts the
 * event. There are two back ends. The FM tuner is tracked by fmPlaying. A lazily built ExoPlayer
 * has its own listener that turns player states into status codes. Starting one kind of item first
 * stops the FM tuner or releases the ExoPlayer. Every ExoPlayer call goes through runOnMain, so
 * the player is built and driven on the main thread.
 */
package com.daldalia.xradio.play;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.daldalia.xradio.analytics.AnalyticsInfo;
import com.dorverix.fmplay.TrFmManager;
import com.dorverix.fmplay.TrFmPlayManager;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.transsion.bean.LiveStreamInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.PlayStateEvent;
import unnamed.PlaylistManager;

/**
 * Plays the app's audio: online streams and episodes through the media player, local FM stations
 * (items with a frequency) through the FM tuner. The item played becomes PlaylistManager's current
 * item, next/previous walk its queue, and every change of state goes to the status listeners and
 * as a PlayStateEvent on the event bus. A sleep timer pauses playback when it runs out.
 */
public class PlayManager {
    private static final String TAG = "PlayManager";

    /**
     * The values of status; PREPARING and BUFFERING both count as loading in isLoading.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_PREPARING = 1;
    public static final int STATUS_BUFFERING = 2;
    public static final int STATUS_PLAYING = 3;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_STOPPED = 5;
    public static final int STATUS_ERROR = 6;

    /** Told whenever playback changes state. */
    public interface PlayerStatusListener {
        void onPlayerStatusChange(PlayManager playManager);
    }

    /**
     * volatile for the double-checked locking in getInstance.
     */
    private static volatile PlayManager instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so listeners may add or remove themselves while setStatus iterates on the
     * main thread.
     */
    private final List<PlayerStatusListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Built by streamPlayer and set to null by releaseStreamPlayer. It is null before the first
     * stream, after release, and while FM plays after tune.
     */
    private ExoPlayer player;
    /**
     * Written at once on the caller's thread while notification is deferred, so a listener reads
     * the latest status, which may be newer than the change that queued it.
     */
    private int status = STATUS_IDLE;
    private int errorCode;
    /**
     * Decides whether pause and stopFm act on the tuner. It is set by play, tune and
     * updatePlaying, and cleared by pause, stopFm and updatePlaying(false).
     */
    private boolean fmPlaying;
    private boolean started;
    private LiveStreamInfo current;
    private AnalyticsInfo analyticsInfo;
    /**
     * Wall-clock time reported by getSleepTime only; the pause itself is scheduled from
     * sleepDelay.
     */
    private long sleepAt;
    private long sleepDelay;
    /**
     * Clears both fields before pausing, so getSleepTime returns 0 once the timer has fired. It
     * pauses with the analytics of the last play or prepare.
     */
    private final Runnable sleepRunnable = () -> {
        sleepAt = 0;
        sleepDelay = 0;
        pause(analyticsInfo);
    };

    private PlayManager(Context context) {
        // Falls back to the given context when it has no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static PlayManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PlayManager.class) {
                if (instance == null) {
                    instance = new PlayManager(context);
                }
            }
        }
        return instance;
    }

    public static PlayManager create(Context context) {
        return getInstance(context);
    }

    /** The sleep-timer choice changed: the running timer is dropped until a new one is set. */
    public static void onScheduleChanged(Context context) {
        getInstance(context).setSleepTimer(0, 0);
    }

    // ---------------------------------------------------------------- listeners

    public void addPlayerStatusListener(PlayerStatusListener listener) {
        // The contains check keeps a listener registered under several of the alias methods from
        // being told twice.
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removePlayerStatusListener(PlayerStatusListener listener) {
        listeners.remove(listener);
    }

    public void addPlayerListener(PlayerStatusListener listener) {
        addPlayerStatusListener(listener);
    }

    public void removePlayerListener(PlayerStatusListener listener) {
        removePlayerStatusListener(listener);
    }

    public void addStatusListener(PlayerStatusListener listener) {
        addPlayerStatusListener(listener);
    }

    public void removeStatusListener(PlayerStatusListener listener) {
        removePlayerStatusListener(listener);
    }

    /** Other names of addPlayerStatusListener. */
    public void attach(PlayerStatusListener listener) {
        addPlayerStatusListener(listener);
    }

    public void Y(PlayerStatusListener listener) {
        addPlayerStatusListener(listener);
    }

    private void setStatus(int newStatus) {
        status = newStatus;
        runOnMain(() -> {
            for (PlayerStatusListener l : listeners) {
                l.onPlayerStatusChange(this);
            }
            // The event carries no data; subscribers read the state back from this instance.
            EventBus.getDefault().post(new PlayStateEvent());
        });
    }

    // ---------------------------------------------------------------- playing

    public void play(LiveStreamInfo info, AnalyticsInfo analytics) {
        if (info == null) {
            return;
        }
        analyticsInfo = analytics;
        // current and the playlist are updated before a back end is chosen, so an error status
        // still refers to the item that was tried.
        current = info;
        PlaylistManager.getInstance().setCurrentStream(info);
        errorCode = 0;
        started = true;
        // For example, frequency 1005 with isLive false goes to the tuner. A live item with a
        // frequency goes to the stream player.
        if (isFmStation(info)) {
            // The ExoPlayer is released, not just stopped, so the next stream builds a new one.
            releaseStreamPlayer();
            TrFmPlayManager fm = fmPlayer();
            if (fm != null) {
                fm.play(info.getFrequency());
                fm.updatePlaying(true);
                fmPlaying = true;
                setStatus(STATUS_PLAYING);
            } else {
                errorCode = -1;
                setStatus(STATUS_ERROR);
            }
            return;
        }
        // The tuner is stopped only if fmPlaying is set.
        stopFm();
        String url = info.getResourceUrl();
        if (TextUtils.isEmpty(url)) {
            errorCode = -2;
            setStatus(STATUS_ERROR);
            return;
        }
        // PREPARING is announced before the player is even built. The player's listener later
        // moves the status to BUFFERING, PLAYING or PAUSED.
        setStatus(STATUS_PREPARING);
        runOnMain(() -> {
            ExoPlayer p = streamPlayer();
            p.setMediaItem(MediaItem.fromUri(Uri.parse(url)));
            p.prepare();
            p.play();
        });
    }

    /** Plays the current item of the queue. */
    public void play(AnalyticsInfo analytics) {
        play(PlaylistManager.getInstance().getCurrentInfo(), analytics);
    }

    public void playInfo(LiveStreamInfo info, AnalyticsInfo analytics) {
        play(info, analytics);
    }

    public void playWithInfo(LiveStreamInfo info, AnalyticsInfo analytics) {
        play(info, analytics);
    }

    public void playStation(LiveStreamInfo info, AnalyticsInfo analytics) {
        play(info, analytics);
    }

    public void startPlay(LiveStreamInfo info, AnalyticsInfo analytics) {
        play(info, analytics);
    }

    public void playItem(LiveStreamInfo info, AnalyticsInfo analytics) {
        play(info, analytics);
    }

    /** Another name of play(info, analytics). */
    public void R(LiveStreamInfo info, AnalyticsInfo analytics) {
        play(info, analytics);
    }

    /** Loads the item without starting it. */
    public void prepare(LiveStreamInfo info, AnalyticsInfo analytics) {
        // Unlike play, this leaves errorCode and started as they were.
        if (info == null) return;
        analyticsInfo = analytics;
        current = info;
        PlaylistManager.getInstance().setCurrentStream(info);
        // FM items and items without an address are only recorded as current. Nothing is loaded
        // and the status does not change.
        if (isFmStation(info) || TextUtils.isEmpty(info.getResourceUrl())) return;
        stopFm();
        String url = info.getResourceUrl();
        setStatus(STATUS_PREPARING);
        runOnMain(() -> {
            ExoPlayer p = streamPlayer();
            p.setMediaItem(MediaItem.fromUri(Uri.parse(url)));
            // With playWhenReady off, READY maps to STATUS_PAUSED in the player listener, not to
            // PLAYING.
            p.setPlayWhenReady(false);
            p.prepare();
        });
    }

    /** The same item: pause when playing, else go on; another item: play it. */
    public void playOrPause(LiveStreamInfo info, AnalyticsInfo analytics) {
        // Toggles only for the same item (same object, address or positive frequency) while it
        // plays or is paused. The same item when stopped, loading or failed is started again
        // through play.
        if (info != null && isSameItem(info, current) && (isPlaying() || isPaused())) {
            if (isPlaying()) pause(analytics);
            else resume();
        } else {
            play(info, analytics);
        }
    }

    /**
     * reportAsBefore is not used; both overloads behave the same.
     */
    public void playOrPause(LiveStreamInfo info, AnalyticsInfo analytics, boolean reportAsBefore) {
        playOrPause(info, analytics);
    }

    public void togglePlay(LiveStreamInfo info, AnalyticsInfo analytics) {
        playOrPause(info, analytics);
    }

    public void togglePlay(LiveStreamInfo info, AnalyticsInfo analytics, boolean reportAsBefore) {
        playOrPause(info, analytics);
    }

    public void togglePlayPause(LiveStreamInfo info, AnalyticsInfo analytics) {
        playOrPause(info, analytics);
    }

    public void pause(AnalyticsInfo analytics) {
        if (fmPlaying) {
            TrFmPlayManager fm = fmPlayer();
            if (fm != null) {
                fm.pause();
                fm.updatePlaying(false);
            }
            fmPlaying = false;
            setStatus(STATUS_PAUSED);
            return;
        }
        if (player != null) {
            // PAUSED is set before the posted pause runs. onPlayWhenReadyChanged sets it again
            // once the player is READY. With no FM playing and no player, nothing changes.
            runOnMain(() -> player.pause());
            setStatus(STATUS_PAUSED);
        }
    }

    public void resume() {
        // An FM item is resumed by tuning it again through play, which also resets errorCode.
        if (current != null && isFmStation(current)) {
            play(current, analyticsInfo);
            return;
        }
        // An ExoPlayer in STATE_IDLE (after stop or a failure) would not resume with play(), so
        // the item is loaded again through play(current).
        if (player != null && player.getPlaybackState() != Player.STATE_IDLE) {
            runOnMain(() -> player.play());
            setStatus(STATUS_PLAYING);
        } else if (current != null) {
            play(current, analyticsInfo);
        }
    }

    public void stop() {
        stop(new AnalyticsInfo());
    }

    /** Stops the player when the item is the one now playing. */
    public void stopPlaying(LiveStreamInfo info, AnalyticsInfo analytics) {
        // isCurrentPlaying needs STATUS_PLAYING, so a paused item is not stopped here.
        if (isCurrentPlaying(info)) {
            stop(analytics);
        }
    }

    public void stop(AnalyticsInfo analytics) {
        stopFm();
        if (player != null) {
            final ExoPlayer p = player;
            // Stops but keeps the ExoPlayer instance, so getEngine stays non-null until release.
            runOnMain(p::stop);
        }
        started = false;
        setStatus(STATUS_STOPPED);
    }

    public void release() {
        stopFm();
        releaseStreamPlayer();
        started = false;
        // release also cancels a pending sleep timer.
        main.removeCallbacks(sleepRunnable);
        setStatus(STATUS_IDLE);
    }

    public void exit(AnalyticsInfo analytics) {
        // The status goes to STOPPED first and then to IDLE, so listeners see both.
        stop(analytics);
        release();
    }

    public void playNext(AnalyticsInfo analytics, boolean auto) {
        // With auto set, the queue wraps past its end; that is how the end-of-item handler in
        // streamPlayer moves on.
        LiveStreamInfo next = neighbour(1, auto);
        if (next != null) play(next, analytics);
    }

    public void playPrevious(AnalyticsInfo analytics) {
        LiveStreamInfo previous = neighbour(-1, false);
        if (previous != null) play(previous, analytics);
    }

    /** From the notification: the next item of the queue. */
    public void seekNext(AnalyticsInfo analytics, boolean auto) {
        playNext(analytics, auto);
    }

    public void seekPrevious(AnalyticsInfo analytics) {
        playPrevious(analytics);
    }

    /** Jumps 15 s forward or back in the item playing. */
    public void fastSeek(boolean forward) {
        if (player == null) return;
        runOnMain(() -> {
            // Back 15 s from 10000 ms gives -5000, which is clamped to 0. Forward from 170000 ms
            // in a 180000 ms item gives 185000, which is capped to 180000. With a duration of 0 or
            // less there is no upper cap.
            long target = player.getCurrentPosition() + (forward ? 15000 : -15000);
            long duration = player.getDuration();
            if (duration > 0) target = Math.min(target, duration);
            player.seekTo(Math.max(0, target));
        });
    }

    /** An item has been given to the player. */
    public boolean hasStation() {
        return current != null;
    }

    public void seekTo(int millis) {
        // Negative positions become 0; there is no upper bound here.
        if (player != null) runOnMain(() -> player.seekTo(Math.max(0, millis)));
    }

    // ---------------------------------------------------------------- FM

    /** Tunes the FM radio to a station (frequency in tenths of MHz, e.g. 1005). */
    public void tune(int frequency) {
        // Unlike play, this leaves current, the playlist and errorCode alone. Without a tuner it
        // does nothing and sets no status.
        TrFmPlayManager fm = fmPlayer();
        if (fm != null) {
            releaseStreamPlayer();
            fm.play(frequency);
            fm.updatePlaying(true);
            fmPlaying = true;
            started = true;
            setStatus(STATUS_PLAYING);
        }
    }

    public void playFrequency(int frequency) {
        tune(frequency);
    }

    /** Tunes the FM radio to a frequency in MHz (e.g. 100.5). */
    public void tune(float mhz) {
        TrFmPlayManager fm = fmPlayer();
        if (fm != null) {
            releaseStreamPlayer();
            fm.play(mhz);
            fm.updatePlaying(true);
            fmPlaying = true;
            started = true;
            setStatus(STATUS_PLAYING);
        }
    }

    public void playFrequency(float mhz) {
        tune(mhz);
    }

    /** The FM tuner says whether it plays. */
    public void updatePlaying(boolean playing) {
        // Sets the flag and status even when no tuner is available.
        TrFmPlayManager fm = fmPlayer();
        if (fm != null) fm.updatePlaying(playing);
        fmPlaying = playing;
        setStatus(playing ? STATUS_PLAYING : STATUS_PAUSED);
    }

    public boolean isFmPlaying() {
        TrFmPlayManager fm = fmPlayer();
        // Without a tuner, the answer rests on the flag alone.
        return fmPlaying && (fm == null || fm.isPlaying());
    }

    // ---------------------------------------------------------------- sleep timer

    /** Pauses playback delay ms from now (at wall-clock time realTime); 0 cancels. */
    public void setSleepTimer(long realTime, long delay) {
        // The old callback is removed first, so at most one sleep pause is pending.
        main.removeCallbacks(sleepRunnable);
        // For example, (now + 60000, 60000) pauses in 60 s and getSleepTime returns now + 60000.
        // Any delay of 0 or less cancels the timer and sets sleepAt to 0.
        sleepAt = delay > 0 ? realTime : 0;
        sleepDelay = Math.max(0, delay);
        if (sleepDelay > 0) {
            main.postDelayed(sleepRunnable, sleepDelay);
        }
    }

    public void setTimer(long realTime, long delay) {
        setSleepTimer(realTime, delay);
    }

    public void setScheduleTime(long realTime, long delay) {
        setSleepTimer(realTime, delay);
    }

    /** Drops the sleep timer (given the time it had left). */
    public void cancelTimer(long remaining) {
        // The remaining time is not used; the timer is simply cancelled.
        setSleepTimer(0, 0);
    }

    /** Keeps the remaining time of a countdown shown by a screen that goes away. */
    public void saveSleepTimer(long remaining) {
        // For example, remaining 120000 sets sleepAt to now + 120000 and posts the pause 120 s
        // ahead.
        setSleepTimer(System.currentTimeMillis() + remaining, remaining);
    }

    /** Wall-clock time the sleep timer runs out, 0 when none is set. */
    public long getSleepTime() {
        return sleepAt;
    }

    // ---------------------------------------------------------------- state

    public boolean isPlaying() {
        return status == STATUS_PLAYING;
    }

    /** Another name of isPlaying. */
    public boolean B() {
        return isPlaying();
    }

    public boolean isLoading() {
        return status == STATUS_PREPARING || status == STATUS_BUFFERING;
    }

    public boolean isPreparing() {
        return status == STATUS_PREPARING;
    }

    public boolean isBuffering() {
        return status == STATUS_BUFFERING;
    }

    public boolean isPaused() {
        return status == STATUS_PAUSED;
    }

    public boolean isStopped() {
        return status == STATUS_STOPPED;
    }

    public boolean isPrepared() {
        // Reads the ExoPlayer's own state, not status, so it can differ from isPlaying or
        // isPaused.
        return player != null && player.getPlaybackState() == Player.STATE_READY;
    }

    /** Play was asked for and not stopped since. */
    public boolean isStarted() {
        return started;
    }

    public boolean isPlayStarted() {
        return started;
    }

    /** An episode (not a live stream) is playing. */
    public boolean isPlayingNonLive() {
        return isPlaying() && current != null && !current.isLive();
    }

    /** Something saved on the device is playing: a file, or an episode whose download finished. */
    public boolean isLocalPlaying() {
        if (!isPlaying() || current == null || current.getResourceUrl() == null) return false;
        String url = current.getResourceUrl();
        // A plain path or a file: URI counts as local whatever its download state.
        if (url.startsWith("/") || url.startsWith("file:")) return true;
        // A finished download counts when its extra1 holds a LiveStreamInfo with the same resource
        // address.
        for (Progress record : DownloadManager.getInstance().getFinished()) {
            if (record.extra1 instanceof LiveStreamInfo
                    && url.equals(((LiveStreamInfo) record.extra1).getResourceUrl())) return true;
        }
        return false;
    }

    public boolean isActive() {
        return isPlayerActive();
    }

    /** Another name of isPlayerActive. */
    public boolean C() {
        return isPlayerActive();
    }

    /** Something is playing, loading or paused (not stopped or idle). */
    public boolean isPlayerActive() {
        return isPlaying() || isLoading() || isPaused();
    }

    public boolean isError() {
        return status == STATUS_ERROR;
    }

    /** The seek bar can't be dragged: nothing is prepared, it is still loading, or it is live. */
    public boolean isSeekDisabled() {
        // Live items can never be sought, even when prepared.
        return !isPrepared() || isLoading() || (current != null && current.isLive());
    }

    public boolean hasError() {
        return isError();
    }

    /** Code of the last failure: the player's error code, -1 no FM tuner, -2 no address; 0 none. */
    public int getErrorCode() {
        return errorCode;
    }

    public int getStatus() {
        return status;
    }

    public boolean isCurrentPlaying(LiveStreamInfo info) {
        return isPlaying() && isSameItem(info, current);
    }

    public long getDuration() {
        return player != null && player.getDuration() > 0 ? player.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    public long getBufferedPosition() {
        return player != null ? player.getBufferedPosition() : 0;
    }

    /** The media player of streams and episodes; null while nothing streams (or FM plays). */
    public ExoPlayer getEngine() {
        return player;
    }

    // ---------------------------------------------------------------- helpers

    private static boolean isFmStation(LiveStreamInfo info) {
        // Both conditions are needed, so a live item with a frequency still goes to the stream
        // player.
        return info.getFrequency() > 0 && !info.isLive();
    }

    /**
     * Matches by the same object, an equal non-null address of a, or an equal positive frequency.
     * Two distinct items with no address and frequency 0 never match.
     */
    private static boolean isSameItem(LiveStreamInfo a, LiveStreamInfo b) {
        if (a == null || b == null) return false;
        if (a == b) return true;
        if (a.getResourceUrl() != null && a.getResourceUrl().equals(b.getResourceUrl())) return true;
        return a.getFrequency() > 0 && a.getFrequency() == b.getFrequency();
    }

    /** The item step places away from the current one in the queue; wraps round when auto. */
    private LiveStreamInfo neighbour(int step, boolean wrap) {
        // Example with 5 items and the current one at index 4: step +1 gives 5, which becomes 0
        // when wrap is set and null otherwise. If current is not in the queue, index is -1, so
        // step +1 gives 0 and step -1 gives -2, which becomes (−2+5)%5 = 3.
        List<LiveStreamInfo> queue = PlaylistManager.getInstance().getPlaylist();
        if (queue == null || queue.isEmpty()) return null;
        int index = -1;
        for (int i = 0; i < queue.size(); i++) {
            if (isSameItem(queue.get(i), current)) {
                index = i;
                break;
            }
        }
        int target = index + step;
        if (target < 0 || target >= queue.size()) {
            if (!wrap && index >= 0) return null;
            target = (target + queue.size()) % queue.size();
        }
        return queue.get(target);
    }

    private TrFmPlayManager fmPlayer() {
        try {
            // Any RuntimeException is logged and turned into null, which callers treat as "no
            // tuner".
            return TrFmManager.getInstance().getPlayManager();
        } catch (RuntimeException e) {
            Log.w(TAG, "no FM tuner", e);
            return null;
        }
    }

    private void stopFm() {
        // Acts only while fmPlaying is set.
        if (fmPlaying) {
            TrFmPlayManager fm = fmPlayer();
            if (fm != null) {
                fm.stop();
                fm.updatePlaying(false);
            }
            fmPlaying = false;
        }
    }

    private ExoPlayer streamPlayer() {
        if (player == null) {
            // Built only inside runOnMain blocks, so the ExoPlayer is created on the main thread.
            player = new ExoPlayer.Builder(context).build();
            player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    if (state == Player.STATE_BUFFERING) {
                        setStatus(STATUS_BUFFERING);
                    } else if (state == Player.STATE_READY) {
                        // READY maps to PLAYING or PAUSED depending on playWhenReady; prepare's
                        // false gives PAUSED.
                        setStatus(player.getPlayWhenReady() ? STATUS_PLAYING : STATUS_PAUSED);
                    } else if (state == Player.STATE_ENDED) {
                        setStatus(STATUS_STOPPED);
                        // The end of an item moves on to the next one with wrapping.
                        playNext(analyticsInfo, true);
                    }
                }

                @Override
                public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                    // Applied only while READY, so a change during buffering does not overwrite
                    // BUFFERING.
                    if (player.getPlaybackState() == Player.STATE_READY) {
                        setStatus(playWhenReady ? STATUS_PLAYING : STATUS_PAUSED);
                    }
                }

                @Override
                public void onPlayerError(PlaybackException error) {
                    // Holds the media3 error code, which is separate from the -1 and -2 set by
                    // play.
                    errorCode = error.errorCode;
                    Log.w(TAG, "playback failed", error);
                    setStatus(STATUS_ERROR);
                }
            });
        }
        return player;
    }

    private void releaseStreamPlayer() {
        if (player != null) {
            final ExoPlayer p = player;
            // Cleared before the release is posted, so the next streamPlayer call builds a new
            // instance instead of using the released one.
            player = null;
            runOnMain(p::release);
        }
    }

    private void runOnMain(Runnable r) {
        // Runs at once on the main thread, so calls made there take effect in order with no delay.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            main.post(r);
        }
    }
}
