package app.context;

import com.transsion.fm.player.AudioPlayerDelegateFactory;
import com.transsion.fm.player.IndexedProvider;
import com.transsion.fm.player.PlayerFunction;
import com.transsion.fm.player.PlayerSupplier;

/**
 * Fixed set of player controllers. The fields are final and set only in the constructor.
 */
public final class PlayerControllerHolder {
    public final PlayerFunction primary;
    public final PlayerFunction secondary;
    public final PlayerSupplier settings;
    public final PlayerFunction queue;
    public final AudioPlayerDelegateFactory listener;

    /**
     * primary, secondary and queue share a type, so the compiler does not catch swapped arguments
     * at call sites.
     */
    public PlayerControllerHolder(PlayerFunction primary, PlayerFunction secondary, PlayerSupplier settings, PlayerFunction queue, IndexedProvider indexedProvider, AudioPlayerDelegateFactory listener) {
        this.primary = primary;
        this.secondary = secondary;
        this.settings = settings;
        this.queue = queue;
        this.listener = listener;
    }

    // The names the page and navigation handlers use (as the delegate factory fills them): the
    // page report once a new subject is playing, and the "album not ready yet" notice while an
    // album list is being requested.

    public PlayerSupplier getRefresh() {
        return settings;
    }

    public PlayerSupplier getOnPlaybackStarted() {
        return settings;
    }

    public AudioPlayerDelegateFactory getOnAlbumRequested() {
        return listener;
    }

    /** The page's new play list handed to the player state (secondary: its subject list). */
    public PlayerFunction getOnPlaylistChanged() {
        return secondary;
    }
}
