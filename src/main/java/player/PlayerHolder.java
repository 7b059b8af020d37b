package player;

import app.player5.MediaSource;

import com.aliyun.player.IPlayer;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the video player a surface is attached to; {@code player} is null until one is created.
 * It also keeps the source being played, whether it is loading, and who hears its events: one
 * {@code listener} and the registered {@code listeners}.
 */
public class PlayerHolder {
    public IPlayer player;
    public MediaSource source;
    public boolean loading;
    public PageLifecycle listener;
    public final CopyOnWriteArrayList<PageLifecycle> listeners = new CopyOnWriteArrayList<>();

    /** Starts the held player, once one is created; without one there is nothing to start. */
    public void startPlayback() {
        if (player != null) {
            player.start();
        }
    }
}
