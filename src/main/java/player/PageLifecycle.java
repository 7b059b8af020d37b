/*
 * Declares every player event as a default method with an empty body, so a class can implement the
 * interface without overriding anything, and a new event added here needs no change in existing
 * listeners. PlayerHolder keeps one such listener in its listener field and more in its
 * copy-on-write listeners list. Many events carry the MediaSource they concern; others carry only
 * a value such as a size, bitrate, id or flag.
 */
package player;

import androidx.media3.common.MediaItem;

import app.player5.MediaSource;

import com.transsion.player.orplayer.PlayError;

import media.track.TrackGroup;
import media.track.TrackGroupList;

import playinfo.SubscriberPlayInfo;
import playinfo.TracksInfo;

/**
 * The events a player tells its listeners about: data source set, prepare, loading, start,
 * pause, progress, completion, errors, tracks and size changes, release. A listener overrides
 * the events it cares about; the others do nothing.
 */
public interface PageLifecycle {
    default void initPlayer() {
    }

    default void onSetDataSource() {
    }

    default void onPrepare(MediaSource mediaSource) {
    }

    default void onLoadingBegin(MediaSource mediaSource) {
    }

    default void onLoadingEnd(MediaSource mediaSource) {
    }

    default void onVideoStart(MediaSource mediaSource) {
    }

    default void onVideoPause(MediaSource mediaSource) {
    }

    default void onProgress(long progress, MediaSource mediaSource) {
    }

    default void onBufferedPosition(long position, MediaSource mediaSource) {
    }

    default void onCompletion(MediaSource mediaSource) {
    }

    default void onLoopingStart() {
    }

    default void onPlayError(PlayError errorInfo, MediaSource mediaSource) {
    }

    default void onPlayerRelease(MediaSource mediaSource) {
    }

    default void onPlayerReset() {
    }

    default void onRenderFirstFrame() {
    }

    default void onIsPlayingChanged(boolean isPlaying) {
    }

    default void onFocusChange(boolean focus) {
    }

    /**
     * Neither overload forwards to the other, so a listener hears a transition only through the
     * overload it overrides and must override both to hear either call.
     */
    default void onMediaItemTransition(String mediaId) {
    }

    default void onMediaItemTransition(String mediaId, MediaItem mediaItem, int reason) {
    }

    /**
     * The two overloads take different track types (TrackGroupList or TracksInfo); as with the
     * other overloads, each default is empty and independent.
     */
    default void onTracksChange(TrackGroupList trackGroups) {
    }

    default void onTracksChange(TracksInfo tracksInfo) {
    }

    default void onTracksAudioBitrateChange(int bitrate) {
    }

    default void onTracksVideoBitrateChange(int bitrate) {
    }

    default void onVideoSizeChanged(int width, int height) {
    }

    default void onAliyunDecodeErrorChangeSoftwareDecoder(MediaSource mediaSource) {
    }

    default void onTwoStageRadioTransitionToLive(MediaSource mediaSource) {
    }

    /**
     * The width and height come with either a TrackGroup or a SubscriberPlayInfo; a listener must
     * override the overload its player calls.
     */
    default void canNonSubscriberPlay(boolean isPlay, int width, int height, TrackGroup trackGroup) {
    }

    default void canNonSubscriberPlay(boolean isPlay, int width, int height, SubscriberPlayInfo playInfo) {
    }

    default void setOnSeekCompleteListener() {
    }
}
