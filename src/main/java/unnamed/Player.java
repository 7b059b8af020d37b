package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.C;
import androidx.media3.exoplayer.ExoPlayer;

import com.daldalia.xradio.play.PlayManager;
import com.transsion.bean.LiveStreamInfo;

import java.util.List;

/**
 * The playback service's view of the player: PlayManager plays streams and episodes through the
 * media3 ExoPlayer (the engine) and FM stations through the tuner. This reads their state, and
 * tells one listener each change of status, each failure, and a start that is still loading
 * after PREPARE_TIMEOUT_MS.
 */
public class Player implements PlayManager.PlayerStatusListener {

    public interface Listener {
        void onPlayTimeout(LiveStreamInfo stationInfo);

        void onPlayStatus(int status);

        void onPlayerEvent(int type, int what);
    }

    /** onPlayerEvent type of a failure; what is PlayManager's error code. */
    public static final int EVENT_ERROR = 1;

    public static final int MODE_NONE = 0;
    public static final int MODE_STREAM = 1;
    public static final int MODE_FM = 2;

    static final long PREPARE_TIMEOUT_MS = 15000;

    private final PlayManager playManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private int lastStatus = -1;

    /** The item whose state was last recorded: a time-out is reported for it. */
    private LiveStreamInfo recordedInfo;

    private final Runnable timeoutCheck = this::checkTimeout;

    public Player(Context context) {
        playManager = PlayManager.getInstance(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
        if (listener != null) {
            playManager.addPlayerStatusListener(this);
        } else {
            playManager.removePlayerStatusListener(this);
        }
    }

    @Override
    public void onPlayerStatusChange(PlayManager manager) {
        int status = manager.getStatus();
        if (status == lastStatus) {
            return;
        }
        lastStatus = status;
        handler.removeCallbacks(timeoutCheck);
        if (status == PlayManager.STATUS_PREPARING) {
            handler.postDelayed(timeoutCheck, PREPARE_TIMEOUT_MS);
        }
        if (listener == null) {
            return;
        }
        listener.onPlayStatus(status);
        if (status == PlayManager.STATUS_ERROR) {
            listener.onPlayerEvent(EVENT_ERROR, manager.getErrorCode());
        }
    }

    /** Still loading PREPARE_TIMEOUT_MS after the start: the listener is told. */
    private void checkTimeout() {
        LiveStreamInfo info = currentInfo();
        if (listener != null && info != null && playManager.isLoading()) {
            listener.onPlayTimeout(info);
        }
    }

    /** Remembers the item whose state was last seen; a time-out is then reported for that item. */
    public void recordState(String title, int playerState, LiveStreamInfo stationInfo) {
        recordedInfo = stationInfo;
    }

    private LiveStreamInfo currentInfo() {
        return recordedInfo != null ? recordedInfo : PlaylistManager.getInstance().getCurrentStation();
    }

    /** The media player of streams and episodes, null while none is loaded. */
    public ExoPlayer getEngine() {
        return playManager.getEngine();
    }

    public boolean isReady() {
        return playManager.isPrepared();
    }

    public boolean isPrepared() {
        return playManager.isPrepared();
    }

    public boolean isIdle() {
        int status = playManager.getStatus();
        return status == PlayManager.STATUS_IDLE || status == PlayManager.STATUS_STOPPED;
    }

    /** A stream or episode (not the FM tuner) is loaded in the engine. */
    public boolean isStreamActive() {
        ExoPlayer engine = getEngine();
        return engine != null && engine.getPlaybackState() != androidx.media3.common.Player.STATE_IDLE;
    }

    public boolean isSeekable() {
        ExoPlayer engine = getEngine();
        return engine != null && engine.isCurrentMediaItemSeekable();
    }

    /** Buffering in the middle of an item. */
    public boolean isBusy() {
        return playManager.isBuffering();
    }

    /** Loading an item that has not started yet. */
    public boolean isLoadingState() {
        return playManager.isPreparing();
    }

    public boolean isPlayingNow() {
        return playManager.isPlaying();
    }

    public int getMode() {
        if (playManager.isFmPlaying()) {
            return MODE_FM;
        }
        return isStreamActive() ? MODE_STREAM : MODE_NONE;
    }

    /** How far behind the live edge a live stream plays, in ms; 0 for anything else. */
    public long getOffset() {
        ExoPlayer engine = getEngine();
        if (engine == null) {
            return 0;
        }
        long offset = engine.getCurrentLiveOffset();
        return offset == C.TIME_UNSET ? 0 : offset;
    }

    /** Position of the current item in the play queue, -1 when it isn't in it. */
    public int getIndex() {
        PlaylistManager playlists = PlaylistManager.getInstance();
        return playlists.indexOfPlayInfo(playlists.getCurrentStation(), playlists.getPlaylist());
    }

    public boolean isValid(int index) {
        List<LiveStreamInfo> queue = PlaylistManager.getInstance().getPlaylist();
        return queue != null && index >= 0 && index < queue.size();
    }

    public void pause() {
        playManager.pause(null);
    }

    public void stop() {
        playManager.stop();
    }

    /** Stops telling the listener; the PlayManager itself is released by its owner. */
    public void release() {
        handler.removeCallbacks(timeoutCheck);
        playManager.removePlayerStatusListener(this);
        listener = null;
        lastStatus = -1;
    }
}
