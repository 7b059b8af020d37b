/*
 * Shared defaults for the player: one static UI configuration, and a factory that builds a new
 * PlayerActionsImpl on each call. Each controller gets its own playback callback, a favourite
 * delegate built on the IO dispatcher, and two MultiTypeHolder instances.
 */
package app.player.state;

import app.player.ui.PlayerActionsImpl;
import app.player.ui.PlayerUiConfig;

import com.transsion.base.player.action.favorite.DefaultFavoriteActionDelegate;
import com.transsion.core.pool.MultiTypeHolder;

import kotlinx.coroutines.CoroutineCalls;
import kotlinx.coroutines.Dispatchers;

public abstract class PlayerModule {

    /**
     * Created once when the class initialises and shared by every reader.
     */
    public static final PlayerUiConfig player = PlayerUiConfig.Companion.getDEFAULT();

    /**
     * Returns a separate controller each time, and no instance is cached here.
     */
    public static final PlayerActionsImpl createController() {
        return new PlayerActionsImpl(new PlayerPlaybackCallback(),
                new DefaultFavoriteActionDelegate(CoroutineCalls.a(Dispatchers.getIO())), new MultiTypeHolder(23),
                new MultiTypeHolder(24));
    }
}
