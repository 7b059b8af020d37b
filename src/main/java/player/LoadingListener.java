/*
 * Bridges the player's loading callbacks to a PlayerHolder. On begin and end it updates the
 * holder's loading flag, then notifies the single listener and every listener in the list, passing
 * holder.source. Progress callbacks are ignored.
 */
package player;

import com.aliyun.player.IPlayer;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LoadingListener implements IPlayer.OnLoadingStatusListener {

    public final PlayerHolder holder;

    public LoadingListener(PlayerHolder playerHolder) {
        this.holder = playerHolder;
    }


    @Override
    public final void onLoadingBegin() {
        PlayerHolder playerHolder = this.holder;
        // The flag is set before any callback runs, so listeners reading holder.loading already
        // see the new state.
        playerHolder.loading = true;
        PageLifecycle pageLifecycle = playerHolder.listener;
        if (pageLifecycle != null) {
            pageLifecycle.onLoadingBegin(playerHolder.source);
        }
        CopyOnWriteArrayList<PageLifecycle> listCopyOnWriteArrayList = playerHolder.listeners;
        // The copy-on-write iterator walks a snapshot, so listeners added or removed during a
        // callback do not change this pass; an object that is both the single listener and in the
        // list is called twice.
        Iterator<PageLifecycle> listenerIterator = listCopyOnWriteArrayList.iterator();
        while (listenerIterator.hasNext()) {
            PageLifecycle playerStateListener = listenerIterator.next();
            playerStateListener.onLoadingBegin(playerHolder.source);
        }
    }


    @Override
    public final void onLoadingEnd() {
        PlayerHolder playerHolder = this.holder;

        playerHolder.loading = false;
        PageLifecycle pageLifecycle = playerHolder.listener;
        if (pageLifecycle != null) {
            pageLifecycle.onLoadingEnd(playerHolder.source);
        }
        CopyOnWriteArrayList<PageLifecycle> listCopyOnWriteArrayList = playerHolder.listeners;

        Iterator<PageLifecycle> listenerIterator = listCopyOnWriteArrayList.iterator();

        while (listenerIterator.hasNext()) {
            PageLifecycle playerStateListener = listenerIterator.next();
            playerStateListener.onLoadingEnd(playerHolder.source);
        }
    }

    /**
     * 加载进度（不做处理）
     *
     * @param i 加载进度
     */
    @Override
    public final void onLoadingProgress(int i, float v) {
    }
}
