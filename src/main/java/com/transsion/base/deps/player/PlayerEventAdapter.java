/*
 * Listens to player page lifecycle events and acts on only three of them; every other callback has
 * an empty body. A play error is forwarded to AbstractCollector.reportError. On prepare, a refresh
 * requested through the PlayerSession.pendingRefresh flag is carried out by
 * BasicAudioPlaybackManager.refresh. On completion it reads the playback mode and the current item
 * from BasicAudioPlaybackManager and checks the item id against PlayerSession.lastItemId.
 */
package com.transsion.base.deps.player;

import android.os.Handler;

import androidx.media3.common.MediaItem;

import app.player5.MediaSource;

import com.transsion.player.orplayer.PlayError;

import player.PageLifecycle;

import f10.AbstractCollector;

import media.track.TrackGroup;
import media.track.TrackGroupList;

import app.audio.AudioItem;

public final class PlayerEventAdapter implements PageLifecycle {
    /**
     * Like most callbacks in this adapter, this one ignores its arguments and does nothing; only
     * completion, play error and prepare have bodies.
     */
    @Override // player.PageLifecycle
    public final void canNonSubscriberPlay(boolean z11, int i11, int i12, TrackGroup trackGroup) {
    }

    @Override // player.PageLifecycle
    public final void initPlayer() {
    }

    @Override // player.PageLifecycle
    public final void onAliyunDecodeErrorChangeSoftwareDecoder(MediaSource mediaSource) {
    }

    @Override // player.PageLifecycle
    public final void onBufferedPosition(long j11, MediaSource mediaSource) {
    }

    @Override // player.PageLifecycle
    public final void onCompletion(MediaSource mediaSource) {
        Handler handler = BasicAudioPlaybackManager.handler;
        AudioItem currentItem = BasicAudioPlaybackManager.currentItem;
        // In mode 0 the method returns before the item id is examined.
        if (BasicAudioPlaybackManager.mode == 0) {
            return;
        }
        CharSequence itemId;
        if (currentItem != null) {
            itemId = currentItem.itemId;
        } else {
            itemId = null;
        }
        // A null current item and a null id both become the empty string, so the length checks
        // below pass over the comparison whenever either id is missing.
        if (itemId == null) {
            itemId = "";
        }
        if (itemId.length() > 0 && PlayerSession.lastItemId.length() > 0) {
            itemId.equals(PlayerSession.lastItemId);
        }
    }

    @Override // player.PageLifecycle
    public final void onFocusChange(boolean z11) {
    }

    @Override // player.PageLifecycle
    public final void onIsPlayingChanged(boolean z11) {
    }

    @Override // player.PageLifecycle
    public final void onLoadingBegin(MediaSource mediaSource) {
    }

    @Override // player.PageLifecycle
    public final void onLoadingEnd(MediaSource mediaSource) {
    }

    @Override // player.PageLifecycle
    public final void onLoopingStart() {
    }

    @Override // player.PageLifecycle
    public final void onMediaItemTransition(String str) {
    }

    @Override // player.PageLifecycle
    public final void onMediaItemTransition(String str, MediaItem y_2Var, int i11) {
    }

    @Override // player.PageLifecycle
    public final void onPlayError(PlayError playError, MediaSource mediaSource) {
        // Every play error is reported whatever the media source, which is not used here.
        AbstractCollector.reportError(playError);
    }

    @Override // player.PageLifecycle
    public final void onPlayerRelease(MediaSource mediaSource) {
    }

    @Override // player.PageLifecycle
    public final void onPlayerReset() {
    }

    @Override // player.PageLifecycle
    public final void onPrepare(MediaSource mediaSource) {
        // A prepare with the flag unset does nothing; the flag is cleared before refresh runs, so
        // one request yields one refresh even if refresh leads back into onPrepare.
        if (PlayerSession.pendingRefresh) {
            PlayerSession.pendingRefresh = false;
            BasicAudioPlaybackManager.refresh();
        }
    }

    @Override // player.PageLifecycle
    public final void onProgress(long j11, MediaSource mediaSource) {
    }

    @Override // player.PageLifecycle
    public final void onRenderFirstFrame() {
    }

    @Override // player.PageLifecycle
    public final void onSetDataSource() {
    }

    @Override // player.PageLifecycle
    public final void onTracksAudioBitrateChange(int i11) {
    }

    @Override // player.PageLifecycle
    public final void onTracksChange(TrackGroupList trackGroupList) {
    }

    @Override // player.PageLifecycle
    public final void onTracksVideoBitrateChange(int i11) {
    }

    @Override // player.PageLifecycle
    public final void onTwoStageRadioTransitionToLive(MediaSource mediaSource) {
    }

    @Override // player.PageLifecycle
    public final void onVideoPause(MediaSource mediaSource) {
    }

    @Override // player.PageLifecycle
    public final void onVideoSizeChanged(int i11, int i12) {
    }

    @Override // player.PageLifecycle
    public final void onVideoStart(MediaSource mediaSource) {
    }

    @Override // player.PageLifecycle
    public final void setOnSeekCompleteListener() {
    }
}
