package com.cloud.tornetra.sdk;

import com.google.android.exoplayer2.PlaybackException;

/** The events of a video ad's playback. */
public interface VideoAdPlaybackListener {
    void onPrepared();

    /** Playback started for the first time (a later pause and resume is not a new start). */
    default void onPlaybackStarted() {
    }

    void onFirstFrameRendered();

    void onIsPlayingChanged(boolean isPlaying);

    void onBufferingChanged(boolean isBuffering);

    void onProgress(long position, long duration, int percent);

    void onVideoSizeChanged(int width, int height);

    void onVolumeChanged(float volume);

    void onVideoClickToPauseOrPlay(boolean isPlay);

    void onComplete();

    void onPlayerError(PlaybackException error);
}
