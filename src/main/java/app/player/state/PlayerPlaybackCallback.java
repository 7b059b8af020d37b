package app.player.state;

import com.transsion.base.deps.player.GlobalAudioPlayer;
import com.transsion.player.player.viewmodel.AudioPlayerViewModel;
import com.transsion.player.player.viewmodel.GlobalViewModelHolder;

import app.callbacks3.PlaybackCallback;
import kotlin.Unit;

/**
 * The player cards' own transport, used when no page controller is bound: onReady toggles play and
 * pause, onFailed stops (pauses) the audio player, and next moves on in the shared play queue.
 */
public final class PlayerPlaybackCallback implements PlaybackCallback {

    @Override
    public void onReady() {
        if (GlobalAudioPlayer.isPlaying()) {
            GlobalAudioPlayer.pausePlayback();
        } else {
            GlobalAudioPlayer.INSTANCE.play();
        }
    }

    @Override
    public void onFailed() {
        GlobalAudioPlayer.pausePlayback();
    }

    @Override
    public void next() {
        AudioPlayerViewModel viewModel = GlobalViewModelHolder.viewModel;
        // Before the shared view model exists there is no queue to move in.
        if (viewModel != null) {
            viewModel.playAdjacent(true, "trigger_play_next", item -> Unit.INSTANCE);
        }
    }
}
