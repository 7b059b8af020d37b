/*
 * Playback contract covering lifecycle calls such as prepare, pause, reset, stopPlayback and
 * release, as well as position, track and state queries. It also covers display, scaling, volume,
 * mute and speed, source and subtitle setup, and listener registration, either one PageLifecycle
 * through setListener or several through addListener and removeListener.
 */
package player;

import android.view.SurfaceView;

import app.player5.MediaSource;

import com.transsion.player.enum_.ScaleMode;

import media.track.TrackFormat;
import media.track.TrackGroup;

public interface Player {
    void addListener(PageLifecycle listener);

    void removeListener(PageLifecycle listener);


    void clearScreen();

    void enableHardwareDecoder(boolean enable);

    long getCurrentPosition();

    MediaSource getCurrentTrack();

    long getDuration();

    TrackFormat getTrackInfo();

    int getVideoHeight();

    int getVideoWidth();

    boolean isComplete();

    boolean isLive();

    boolean isLoading();

    boolean isMute();

    boolean isPlaying();

    boolean isTrackSelected(MediaSource track);

    void pause();

    void prepare();

    void release();

    void reset();

    void seekTo(long position);

    void selectTrack(MediaSource track);

    void setAutoPlay(boolean autoPlay);

    void setDisplay(SurfaceView surfaceView);

    void setListener(PageLifecycle listener);

    void setMute(boolean mute);

    void setScaleMode(ScaleMode mode);

    void setSource(TrackGroup source, int defaultCode);

    void setSpeed(float speed);

    void setSubtitle(long id, String url);

    void setVolume(float volume);

    void stopPlayback();
}
