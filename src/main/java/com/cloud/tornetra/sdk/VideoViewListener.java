package com.cloud.tornetra.sdk;

import com.google.android.exoplayer2.PlaybackException;

/**
 * The events an interstitial's video view passes on to its listener: playback state, volume,
 * size and errors, the progress (r/n/v/q/p are the short names its callers override).
 */
public interface VideoViewListener {
    void onIsPlayingChanged(boolean isPlaying);

    void onComplete();

    void onVolumeChanged(float volume);

    void onVideoSizeChanged(int width, int height);

    void onPlayerError(PlaybackException error);

    /** The video is buffering again. */
    void r();

    /** The first frame was drawn. */
    void n();

    /** The view went to or left full screen. */
    void v(boolean nowFullscreen);

    /** A resume is pending (the view is not shown yet). */
    void q(boolean pendingResume);

    /** Progress: the position, the buffered position and the percent played. */
    void p(long currentProgress, long bufferProgress, int duration);
}
